/*
 * A mutable holder for one volunteer application form: personal details, contact data, service
 * preferences, login fields and an image list. Each field sits behind a getter and setter that
 * only read or assign. No constructor is declared, so ints start at 0 and Strings and the list
 * start at null, and no method checks required fields, formats or ranges.
 */
package app.bean.volunteer;

import app.data.ImageAttachment;
import java.util.List;

public class VolunteerApplication {

    /**
     * area and city are ints while servicedistrict is a String; the class does not relate the
     * three.
     */
    private int area;//区
    private String birthcountry;//出生国
    private int city;//市
    private String email;
    /**
     * gender, nationals, spoliticalstatus and typex are bare ints with no range check; an unset
     * one reads as 0, which cannot be told apart from a stored 0.
     */
    private int gender;// 性别
    /**
     * Kept as a String, so leading zeros and non-digit characters pass through unchanged.
     */
    private String idcardcode;//身份证号
    private String idcardcountry;//身份证国籍
    private String merit;
    private String mobile;//联系方式
    private int nationals;
    /**
     * Stored and returned exactly as set; the class applies no transformation to it.
     */
    private String password;
    /**
     * The setter keeps the caller's list reference and the getter returns that same object, so
     * later changes to the list show through this bean.
     */
    private List<ImageAttachment> photo;
    private String realname;//真实姓名
    /**
     * serviceday and serviceweek are separate free-form strings; neither is parsed or checked
     * against the other.
     */
    private String serviceday;//周几时间
    private String servicedistrict;
    private String serviceobject;//服务对象
    private String servicetype;//服务种类
    private String serviceweek;//服务时间
    private int spoliticalstatus;
    private int typex;
    private String username;
    /**
     * zid and zname are set independently, so nothing keeps the name matching the number.
     */
    private int zid;//Z_ID
    private String zname;

    public int getArea() {
        return area;
    }
    public String getBirthcountry() {
        return birthcountry;
    }
    public int getCity() {
        return city;
    }
    public String getEmail() {
        return email;
    }
    public int getGender() {
        return gender;
    }
    public String getIdcardcode() {
        return idcardcode;
    }
    public String getIdcardcountry() {
        return idcardcountry;
    }
    public String getMerit() {
        return merit;
    }
    public String getMobile() {
        return mobile;
    }
    public int getNationals() {
        return nationals;
    }
    public String getPassword() {
        return password;
    }
    public List<ImageAttachment> getPhoto() {
        return photo;
    }
    public String getRealname() {
        return realname;
    }
    public String getServiceday() {
        return serviceday;
    }
    public String getServicedistrict() {
        return servicedistrict;
    }
    public String getServiceobject() {
        return serviceobject;
    }
    public String getServicetype() {
        return servicetype;
    }
    public String getServiceweek() {
        return serviceweek;
    }
    public int getSpoliticalstatus() {
        return spoliticalstatus;
    }
    public int getTypex() {
        return typex;
    }
    public String getUsername() {
        return username;
    }
    public int getZid() {
        return zid;
    }
    public String getZname() {
        return zname;
    }
    /**
     * Every setter below assigns its argument directly, accepting null strings and any int.
     */
    public void setArea(int area) {
        this.area = area;
    }
    public void setBirthcountry(String birthcountry) {
        this.birthcountry = birthcountry;
    }
    public void setCity(int city) {
        this.city = city;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public void setIdcardcode(String idcardcode) {
        this.idcardcode = idcardcode;
    }
    public void setIdcardcountry(String idcardcountry) {
        this.idcardcountry = idcardcountry;
    }
    public void setMerit(String merit) {
        this.merit = merit;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setNationals(int nationals) {
        this.nationals = nationals;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setPhoto(List<ImageAttachment> photo) {
        this.photo = photo;
    }
    public void setRealname(String realname) {
        this.realname = realname;
    }
    public void setServiceday(String serviceday) {
        this.serviceday = serviceday;
    }
    public void setServicedistrict(String servicedistrict) {
        this.servicedistrict = servicedistrict;
    }
    public void setServiceobject(String serviceobject) {
        this.serviceobject = serviceobject;
    }
    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }
    public void setServiceweek(String serviceweek) {
        this.serviceweek = serviceweek;
    }
    public void setSpoliticalstatus(int spoliticalstatus) {
        this.spoliticalstatus = spoliticalstatus;
    }
    public void setTypex(int typex) {
        this.typex = typex;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setZid(int zid) {
        this.zid = zid;
    }
    public void setZname(String zname) {
        this.zname = zname;
    }


}
