/*
 * Holds the eight descriptive fields that VolunteerAccount also has: city, gender, photo, real
 * name, service district, time, type and volunteer name. It lacks facetime, faceurl and integral,
 * and it extends BaseEntity rather than BaseRecord. Values pass through the accessors unchanged.
 */
package app.bean.volunteer;

import model.BaseEntity;

public class VolunteerProfile extends BaseEntity {
    /**
     * Unset fields read as null, not as an empty string.
     */
    private String city;//城市
    private String gender;//性别
    private String photo;//头像
    private String realname;//真实姓名
    private String servicedistrict;//服务街道
    /**
     * Every field is a String, including servicetime, so no time format is enforced here.
     */
    private String servicetime;//可服务时间
    private String servicetype;//可服务项目
    private String zname;//志愿者名称

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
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

    public void setGender(String gender) {
        this.gender = gender;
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
