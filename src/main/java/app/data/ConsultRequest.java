/*
 * Groups the values of one request in a plain mutable bean: text values such as title, content,
 * tel and email, int identifiers such as areaid, industryid and departmentid, int flags such as
 * nameopen and phoneopen, and a list of ImageAttachment entries. Each getter returns exactly what
 * its setter stored. No member validates, trims or converts anything, so callers must check values
 * themselves.
 */
package app.data;

import java.util.List;

public class ConsultRequest {
    /**
     * Int fields default to 0, so an id that was never set reads the same as an explicit 0, while
     * String fields and the list stay null until set.
     */
    private int xqid;
    private String zb;
    private int areaid;
    private String address;
    private String content;
    private String videourl;
    private String tel;
    private String title;
    private int questionType;
    private String name;
    /**
     * nameopen and phoneopen are plain ints, so any value, not only 0 or 1, is stored and returned
     * unchanged.
     */
    private int nameopen;
    private String qq;
    private int industryid;
    private int departmentid;
    private String yzm;
    private int app;
    /**
     * Held by reference: setImages keeps the caller's list, so later changes to that list show
     * through getImages, and a null list stays null.
     */
    private List<ImageAttachment> images;
    private String email;
    private String nickname;
    private int phoneopen;
    private int leaderid;

    public String getAddress() {
        return address;
    }

    public int getApp() {
        return app;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getContent() {
        return content;
    }

    public int getDepartmentid() {
        return departmentid;
    }

    public String getEmail() {
        return email;
    }

    public List<ImageAttachment> getImages() {
        return images;
    }

    public int getIndustryid() {
        return industryid;
    }

    public int getLeaderid() {
        return leaderid;
    }

    public String getName() {
        return name;
    }

    public int getNameopen() {
        return nameopen;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhoneopen() {
        return phoneopen;
    }

    public String getQq() {
        return qq;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getXqid() {
        return xqid;
    }

    public String getYzm() {
        return yzm;
    }

    public String getZb() {
        return zb;
    }

    /**
     * An empty string is stored as is and stays distinct from a field that was never set and is
     * still null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDepartmentid(int departmentid) {
        this.departmentid = departmentid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImages(List<ImageAttachment> images) {
        this.images = images;
    }

    public void setIndustryid(int industryid) {
        this.industryid = industryid;
    }

    public void setLeaderid(int leaderid) {
        this.leaderid = leaderid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameopen(int nameopen) {
        this.nameopen = nameopen;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneopen(int phoneopen) {
        this.phoneopen = phoneopen;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * questionType is stored as given, and no range check ties it to any fixed set of values.
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public void setZb(String zb) {
        this.zb = zb;
    }
}
