/*
 * Plain data holder for a short summary of an activity: base and joined counts, icon, state, tag,
 * title and type, each written and read through a matching setter and getter with no checks. Its
 * identity comes from the IdEntity parent, and ActivityOrder nests it as the summary of the
 * ordered activity.
 */
package app.bean.activity;

import model.IdEntity;

public class ActivityBrief extends IdEntity {
    private int BaseCount;//基础参与人数
    private String Face;//活动图标
    private int JoinCount;//参与人数
    private int State;//状态
    private String Tag;//标签
    private String Title;//标题
    private int Type;//活动类型

    /**
     * Returns the stored value unchanged. Nothing in this class adds BaseCount and JoinCount
     * together, so any combined figure has to be worked out by the caller.
     */
    public int getBaseCount() {
        return BaseCount;
    }

    public String getFace() {
        return Face;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public int getState() {
        return State;
    }

    public String getTag() {
        return Tag;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setBaseCount(int BaseCount) {
        this.BaseCount = BaseCount;
    }

    public void setFace(String Face) {
        this.Face = Face;
    }

    public void setJoinCount(int JoinCount) {
        this.JoinCount = JoinCount;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
