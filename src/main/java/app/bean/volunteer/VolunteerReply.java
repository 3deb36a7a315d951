/*
 * Carries one reply on top of BaseRecord. It has the same five fields and capitalised setter
 * parameters as VolunteerComment (time, count, text, author ID and nickname), but a different base
 * class.
 */
package app.bean.volunteer;

import model.BaseRecord;

public class VolunteerReply extends BaseRecord {
    /**
     * Stored as given; no date parsing or ordering happens in this class.
     */
    private String addtime;//回复时间
    private int cnum;//回复条数
    private String content;//回复内容
    private int lid;//回复人ID
    private String uname;//回复人昵称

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
