/*
 * Mutable record that ties a Goods object (commodity) to a coupon string, together with id, intime
 * and status; every field has a plain getter and setter.
 */
package app.model3;

public class CouponRecord {

    private Goods commodity;
    private String coupon;
    private int id;
    private long intime;
    private int status;

    /**
     * Returns the stored Goods reference itself, so changes made through it show up in this
     * record.
     */
    public Goods getCommodity() {
        return commodity;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public int getStatus() {
        return status;
    }

    public void setCommodity(Goods commodity) {
        this.commodity = commodity;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
