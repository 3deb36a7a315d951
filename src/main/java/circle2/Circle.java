/*
 * Describes a circle by title, banner, description and face, and keeps the follow state for it in
 * a local database table as CircleMember rows keyed by circle id. isHasFollow queries that table
 * on every call and returns false when no user is logged in. setHasFollow writes through at once:
 * it inserts a row when true and deletes every row for the id when false. Set the id before using
 * the follow methods, because every query and row uses getId().
 */
package circle2;

import com.app.ThisAppApplication;

import java.io.Serializable;
import java.util.List;

import db.DbQuery;
import db.QueryBuilder;

import user.UserManager;

public class Circle implements Serializable {

    private Integer id;
    private String title;
    private String banner;
    private String description;
    private String face;
    private boolean isJoin;

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getFace() {
        return face;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasFollow() {
        return isFollow();
    }

    // The follow state is kept in the local "circle_add" table.
    private boolean isFollow() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return false;
        }
        // The filter is on circle_id alone, so any stored row for this id counts as followed.
        DbQuery<CircleMember> dbQuery = new DbQuery<>(CircleMember.class).where("circle_id", getId());
        List<CircleMember> members = ThisAppApplication.getDatabase().query(dbQuery);
        // A null query result is treated the same as an empty list.
        if (members == null) {
            return false;
        }
        return members.size() > 0;
    }

    private void save() {
        // Each call inserts a new row, so calling it twice leaves two rows for the same id;
        // isFollow still reports true, since it only checks for a non-empty result.
        CircleMember circleMember = new CircleMember();
        circleMember.setCircle_id(getId());
        circleMember.setIsJoin(true);
        ThisAppApplication.getDatabase().save(circleMember);
    }

    private void delete() {
        // Matches on circle_id only, so this also clears the duplicate rows left by repeated
        // saves.
        QueryBuilder dbQuery = new QueryBuilder(CircleMember.class).whereEquals("circle_id", getId());
        ThisAppApplication.getDatabase().delete(dbQuery);
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Unlike the read path, this write is not gated on the user being logged in.
     */
    public void setHasFollow(boolean join) {
        isJoin = join;
        if (join) {
            save();
        } else {
            delete();
        }
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
