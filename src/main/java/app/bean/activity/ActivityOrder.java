/*
 * Describes one order placed for an activity. It pairs an ActivityBrief summary with the contact,
 * party size, unit price, total, remark, phone and payment flag. All members are plain get/set
 * pairs with no checks, and identity comes from IdEntity.
 */
package app.bean.activity;

import model.IdEntity;

public class ActivityOrder extends IdEntity {
    private ActivityBrief Activity;//活动信息
    private String Contact;//联系人姓名
    private boolean IsPayment;//是否支付
    private int People;//人数
    private float Price;//单价
    private String Remark;//备注
    /**
     * Total is stored apart from Price and People and nothing here computes it. Setting Price to
     * 20 and People to 3 leaves Total at whatever value was last set, not 60.
     */
    private float Total;//总额
    private String Tel;

    public ActivityBrief getActivity() {
        return Activity;
    }

    public String getContact() {
        return Contact;
    }

    public int getPeople() {
        return People;
    }

    public float getPrice() {
        return Price;
    }

    public String getRemark() {
        return Remark;
    }

    public String getTel() {
        return Tel;
    }

    public float getTotal() {
        return Total;
    }

    public boolean isIsPayment() {
        return IsPayment;
    }

    public void setActivity(ActivityBrief Activity) {
        this.Activity = Activity;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public void setIsPayment(boolean IsPayment) {
        this.IsPayment = IsPayment;
    }

    public void setPeople(int People) {
        this.People = People;
    }

    public void setPrice(float Price) {
        this.Price = Price;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public void setTotal(float Total) {
        this.Total = Total;
    }
}
