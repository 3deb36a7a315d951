/*
 * A serializable bean tagged with DbTable naming volunteer_list, with p_id marked AUTO_INCREMENT
 * through ColumnAnnotation. Every other field is a plain string with an unchecked getter and
 * setter.
 */
package app.bean.volunteer;

import java.io.Serializable;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable(value = "volunteer_list")
public class VolunteerActivityItem implements Serializable {
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int p_id;
    private String p_name;
    private String p_pic;
    private String p_starttime;
    private String p_endtime;
    private String p_introduction;
    private String p_publish;
    /**
     * Its accessors are named getmType and setmType, keeping the lower-case m right after get and
     * set.
     */
    private String mType;

    public String getP_endtime() {
        return p_endtime;
    }

    public int getP_id() {
        return p_id;
    }

    public String getP_introduction() {
        return p_introduction;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_pic() {
        return p_pic;
    }

    public String getP_publish() {
        return p_publish;
    }

    public String getP_starttime() {
        return p_starttime;
    }

    public String getmType() {
        return mType;
    }

    public void setP_endtime(String p_endtime) {
        this.p_endtime = p_endtime;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setP_introduction(String p_introduction) {
        this.p_introduction = p_introduction;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setP_pic(String p_pic) {
        this.p_pic = p_pic;
    }

    public void setP_publish(String p_publish) {
        this.p_publish = p_publish;
    }

    public void setP_starttime(String p_starttime) {
        this.p_starttime = p_starttime;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
