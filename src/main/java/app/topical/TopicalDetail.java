/*
 * Describes a topic with display fields, share info, counters and timestamps. Follow state comes
 * from two places: hasFollow is a plain stored flag, while isJoin asks the local database through
 * isFollow on each call and ignores hasFollow.
 */
package app.topical;

import com.app.ThisAppApplication;

import java.util.List;

import app.topic.model.TopicalFollow;
import db.DbQuery;
import share.ShareInfo;
import user.UserManager;

public class TopicalDetail {
    private int id;
    private String title, remark, banner, face;
    private ShareInfo share;
    private int partake, view, played;
    private long uptime, intime;
    private boolean hasFollow;

    /**
     * 查询是否关注
     */
    private boolean isFollow() {
        // A logged-out user is never reported as following, whatever rows exist.
        if (!UserManager.getInstance().isLoggedIn())
            return false;
        // Matches only on topical_id, so the id must be set first; while id is still 0 it checks
        // rows for topic 0.
        List<TopicalFollow> list = ThisAppApplication.getDatabase().query(new DbQuery<>(TopicalFollow.class).whereEquals("topical_id", id));
        // Any matching row counts, and a null result is treated like no rows.
        if (list != null && list.size() > 0)
            return true;
        return false;
    }


    public String getBanner() {
        return banner;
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

    public ShareInfo getShare() {
        return share;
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
        return hasFollow;
    }

    /**
     * This is not a getter for a field: each call runs a database query, so calling it often, or
     * across a list of topics, repeats that work.
     */
    public boolean isJoin() {
        return isFollow();
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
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

    public void setShare(ShareInfo share) {
        this.share = share;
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
