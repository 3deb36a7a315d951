/*
 * Holds one volunteer activity's details as flat fields: name, picture, text, address, coordinate,
 * start and end times, join values, contact, QR code and publish data, plus error and status. It
 * has no base type, and every accessor reads or writes one field directly. VolunteerLiveActivity
 * repeats these same fields and adds p_canlive. The two share no code, so a change to one is not
 * reflected in the other.
 */
package app.bean.volunteer;

public class VolunteerActivity {

    /**
     * error and status sit beside the activity fields in the same object. Nothing here sets either
     * of them from the other fields.
     */
    private String error;
    private String p_address;
    private String p_content;
    /**
     * The coordinate is one String. Splitting it into numeric parts is left to whoever reads it.
     */
    private String p_coordinate;
    /**
     * Start and end times are raw Strings. They are not parsed and not compared against each
     * other.
     */
    private String p_endtime;
    private int p_id;
    private String p_introduction;
    private int p_join;
    private String p_joinrequire;
    private int p_jtype;
    private String p_linkman;
    private int p_ly;
    /**
     * p_join and p_max are separate ints. No code here checks one against the other.
     */
    private int p_max;
    private String p_name;
    private String p_pic;
    private String p_publish;
    private String p_qrcode;
    private String p_starttime;
    private String p_type;
    private int status;

    public String getError() {
        return error;
    }

    public String getP_address() {
        return p_address;
    }

    public String getP_content() {
        return p_content;
    }

    public String getP_coordinate() {
        return p_coordinate;
    }

    public String getP_endtime() {
        return p_endtime;
    }

    public int getP_id() {
        return p_id;
    }

    public String getP_introduction() {
        return p_introduction;
    }

    public int getP_join() {
        return p_join;
    }

    public String getP_joinrequire() {
        return p_joinrequire;
    }

    public int getP_jtype() {
        return p_jtype;
    }

    public String getP_linkman() {
        return p_linkman;
    }

    public int getP_ly() {
        return p_ly;
    }

    public int getP_max() {
        return p_max;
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

    public String getP_qrcode() {
        return p_qrcode;
    }

    public String getP_starttime() {
        return p_starttime;
    }

    public String getP_type() {
        return p_type;
    }

    public int getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setP_address(String p_address) {
        this.p_address = p_address;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }

    public void setP_coordinate(String p_coordinate) {
        this.p_coordinate = p_coordinate;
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

    public void setP_join(int p_join) {
        this.p_join = p_join;
    }

    public void setP_joinrequire(String p_joinrequire) {
        this.p_joinrequire = p_joinrequire;
    }

    public void setP_jtype(int p_jtype) {
        this.p_jtype = p_jtype;
    }

    public void setP_linkman(String p_linkman) {
        this.p_linkman = p_linkman;
    }

    public void setP_ly(int p_ly) {
        this.p_ly = p_ly;
    }

    public void setP_max(int p_max) {
        this.p_max = p_max;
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

    public void setP_qrcode(String p_qrcode) {
        this.p_qrcode = p_qrcode;
    }

    public void setP_starttime(String p_starttime) {
        this.p_starttime = p_starttime;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
