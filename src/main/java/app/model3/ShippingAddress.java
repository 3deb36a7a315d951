/*
 * Mutable record of a shipping address with address, city, contacts, county, defaultX, id, intime,
 * province and tel, each behind a plain getter and setter. Its Gson annotation shows it is built
 * for Gson mapping; the unannotated fields use their own names as keys under Gson's default
 * naming.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public class ShippingAddress {

    private String address;
    private String city;
    private String contacts;
    private String county;
    /**
     * default is a Java keyword and cannot name a field, so Gson maps the JSON key "default" to
     * defaultX. The field can be renamed freely, but the annotation value must keep matching the
     * key.
     */
    @SerializedName("default")
    private int defaultX;
    private int id;
    private long intime;
    private String province;
    private String tel;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCounty() {
        return county;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public String getProvince() {
        return province;
    }

    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
