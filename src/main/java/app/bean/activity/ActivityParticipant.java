/*
 * Carries the sign-up details for one activity: contact name, head count, remark, phone and the
 * target activity's numeric ID, each behind a plain getter and setter. Unlike ActivityBrief,
 * ActivityDetail and ActivityOrder, it extends no base class.
 */
package app.bean.activity;

public class ActivityParticipant {
    private String Contact;//联系姓名
    private int People;//参加人数
    private String Remark;//备注
    private int TargetID;//活动ID
    private String Tel;//联系电话

    public String getContact() {
        return Contact;
    }

    public int getPeople() {
        return People;
    }

    public String getRemark() {
        return Remark;
    }

    public int getTargetID() {
        return TargetID;
    }

    public String getTel() {
        return Tel;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public void setPeople(int People) {
        this.People = People;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setTargetID(int TargetID) {
        this.TargetID = TargetID;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }
}
