/*
 * Describes a topic and keeps its follow state in the local database instead of a field.
 * setHasFollow saves or deletes TopicalFollow rows keyed by id, and isHasFollow reads them back
 * through isFollow, so setId must come before either call.
 */
package app.topical;

import com.app.ThisAppApplication;

import java.io.Serializable;
import java.util.List;

import app.topic.model.TopicalFollow;
import db.DbQuery;
import db.QueryBuilder;
import user.UserManager;

public class TopicalEntry implements Serializable {
    private int id;
    private String title, remark, face;
    private int partake, view, played;
    private long uptime, intime;
    private boolean isJoin;


    /**
     * 插入数据库
     */
    private void save() {
        // Adds a row on every call with no existence check, so two calls with true leave two rows.
        TopicalFollow follow = new TopicalFollow();
        follow.setTopical_id(id);
        ThisAppApplication.getDatabase().save(follow);
    }

    /**
     * 删除
     */
    private void delete() {
        // Removes every TopicalFollow row with this topical_id, including duplicates left by
        // repeated saves.
        ThisAppApplication.getDatabase().delete(new QueryBuilder(TopicalFollow.class
        ).whereEquals("topical_id", id));
    }

    /**
     * 查询是否关注
     */
    private boolean isFollow() {
        // Login is checked only when reading; save and delete run regardless, so while logged out
        // a saved follow still reads back as false.
        if (!UserManager.getInstance().isLoggedIn())
            return false;
        List<TopicalFollow> list = ThisAppApplication.getDatabase().query(new DbQuery<>(TopicalFollow.class).whereEquals("topical_id", id));
        if (list != null && list.size() > 0)
            return true;
        return false;
    }

    public String getFace() {
        return face;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public int getPartake() {
        return partake;
    }

    public int getPlayed() {
        return played;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public long getUptime() {
        return uptime;
    }

    public int getView() {
        return view;
    }

    public boolean isHasFollow() {
        return isFollow();
    }

    public void setFace(String face) {
        this.face = face;
    }

    // 关注状态写入数据库
    public void setHasFollow(boolean isJoin) {
        // The isJoin field is kept in step, but isHasFollow reads the database, not this field.
        this.isJoin = isJoin;
        if (isJoin) {
            save();
        } else {
            delete();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setPartake(int partake) {
        this.partake = partake;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public void setView(int view) {
        this.view = view;
    }
}
