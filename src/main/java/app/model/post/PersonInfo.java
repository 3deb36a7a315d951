/*
 * Carries five strings about one person (IDNumber, city, name, photo, tel) as a serializable bean
 * whose accessors read and write each field directly.
 */
package app.model.post;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class's shape, so adding,
 * removing or retyping fields makes earlier serialized copies unreadable.
 */
public class PersonInfo implements Serializable{
    private String IDNumber;
    private String city;
    private String name;
    private String photo;
    private String tel;

    public String getCity() {
        return city;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTel() {
        return tel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
