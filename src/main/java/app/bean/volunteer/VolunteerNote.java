/*
 * Holds a short entry made of a content string, a pid and a uname. It has no base class, and each
 * accessor only reads or writes its field.
 */
package app.bean.volunteer;

public class VolunteerNote {
    private String content;
    private int pid;
    private String uname;

    public String getContent() {
        return content;
    }

    public int getPid() {
        return pid;
    }

    public String getUname() {
        return uname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

}
