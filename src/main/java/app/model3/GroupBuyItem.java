/*
 * Mutable record with face, group_id, id, price, surplus and title, each behind a plain getter and
 * setter. It repeats five of Goods' field names, but it is a separate type that does not implement
 * Serializable rather than a subclass, and it adds group_id.
 */
package app.model3;

public class GroupBuyItem {

    private String face;
    private int group_id;
    private int id;
    private int price;
    private int surplus;
    private String title;

    public String getFace() {
        return face;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getSurplus() {
        return surplus;
    }

    public String getTitle() {
        return title;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
