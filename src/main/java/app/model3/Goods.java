/*
 * Mutable, Serializable item description with banners, content, currency, face, id, price,
 * surplus, title and type, all read and written through plain getters and setters with no
 * validation.
 */
package app.model3;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

    /**
     * The field is declared as List, which is not itself Serializable, so serializing a Goods
     * succeeds only when the list stored here is a serializable implementation such as ArrayList.
     */
    private List<String> banners;
    private String content;
    /**
     * This is the only float field; price and surplus are whole ints.
     */
    private float currency;
    private String face;
    private int id;
    private int price;
    private int surplus;
    private String title;
    private int type;

    public List<String> getBanners() {
        return banners;
    }

    public String getContent() {
        return content;
    }

    public float getCurrency() {
        return currency;
    }

    public String getFace() {
        return face;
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

    public int getType() {
        return type;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrency(float currency) {
        this.currency = currency;
    }

    public void setFace(String face) {
        this.face = face;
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

    public void setType(int type) {
        this.type = type;
    }
}
