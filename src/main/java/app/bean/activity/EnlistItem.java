/*
 * Describes one selectable sign-up option with an ID, a title, a unit price, a payment flag and a
 * chosen head count.
 */
package app.bean.activity;

public class EnlistItem {
    private int enlist_id;//ID
    private String enlist_title;//标题
    private float price;//单价
    private int isPayment;//是否必须付款（1 ：必须付款，0：不需要）

    private int people;//已选择人数

    public String getEnlist_title() {
        return enlist_title;
    }

    public int getId() {
        return enlist_id;
    }

    public int getPeople() {
        return people;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Only the exact value 1 yields true. 0, and any other number such as 2 or -1, returns false.
     */
    public boolean isIsPayment() {
        return isPayment == 1;
    }

    public void setId(int enlist_id) {
        this.enlist_id = enlist_id;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
