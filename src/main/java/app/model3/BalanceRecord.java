/*
 * Mutable record of amount, id, intime, remark and user_id, each read and written through a plain
 * getter and setter with no checks.
 */
package app.model3;

public class BalanceRecord {

    private int amount;
    private int id;
    /**
     * Kept as a long, unlike the int fields, so it can hold values beyond the int range.
     */
    private long intime;
    private String remark;
    private int user_id;

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public String getRemark() {
        return remark;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
