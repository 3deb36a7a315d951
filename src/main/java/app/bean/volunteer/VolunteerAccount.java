/*
 * Holds a volunteer's account details on top of BaseRecord: city, face image and time, gender,
 * points, photo, real name, service district, times and types, and volunteer name. Every accessor
 * stores or returns its field unchanged; none of them validates, trims or converts.
 */
package app.bean.volunteer;

import model.BaseRecord;

public class VolunteerAccount extends BaseRecord {
    private String city;//城市
    /**
     * A long with no unit conversion here. It defaults to 0 until setFacetime is called.
     */
    private long facetime;//面像时间
    private String faceurl;//面像
    private String gender;//性别
    /**
     * Kept as a String rather than a number. Any arithmetic on it needs the caller to parse it
     * first and to handle text that does not parse.
     */
    private String integral;//志愿者积分
    private String photo;//头像
    private String realname;//真实姓名
    private String servicedistrict;//服务街道
    /**
     * servicetime and servicetype are single Strings. If either holds several entries, splitting
     * them is left to the caller.
     */
    private String servicetime;//可服务时间
    private String servicetype;//可服务项目
    private String zname;//志愿者名称

    public String getCity() {
        return city;
    }

    public long getFacetime() {
        return facetime;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getGender() {
        return gender;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRealname() {
        return realname;
    }

    public String getServicedistrict() {
        return servicedistrict;
    }

    public String getServicetime() {
        return servicetime;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getZname() {
        return zname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFacetime(long facetime) {
        this.facetime = facetime;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setServicedistrict(String servicedistrict) {
        this.servicedistrict = servicedistrict;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }


}
