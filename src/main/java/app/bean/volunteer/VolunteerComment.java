/*
 * Carries one comment on top of BaseEntity: its time, count, text, author ID and author nickname.
 * The setters take capitalised parameter names but write the lowercase fields, so each getter
 * returns exactly what its setter received.
 */
package app.bean.volunteer;

import model.BaseEntity;

public class VolunteerComment extends BaseEntity {
    /**
     * Kept as text; no date parsing is done here.
     */
    private String addtime;//评论时间
    private int cnum;//评论条数
    private String content;//评论内容
    private int lid;//评论人ID
    private String uname;//评论人昵称

    public String getAddtime() {
        return addtime;
    }

    public int getCnum() {
        return cnum;
    }

    public String getContent() {
        return content;
    }

    public int getLid() {
        return lid;
    }

    public String getUname() {
        return uname;
    }

    public void setAddtime(String Addtime) {
        this.addtime = Addtime;
    }

    public void setCnum(int Cnum) {
        this.cnum = Cnum;
    }

    public void setContent(String Content) {
        this.content = Content;
    }

    public void setLid(int Lid) {
        this.lid = Lid;
    }

    public void setUname(String Uname) {
        this.uname = Uname;
    }
}
