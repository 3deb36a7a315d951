/*
 * A destination: address text plus latitude and longitude, serializable and mapped from JSON by
 * Gson.
 */
package address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place to navigate to: its address text and its longitude and latitude.
 */
public class AddressInfo implements Serializable {
    private String address;
    private double lat;
    /**
     * The JSON key is "long", a Java keyword, so the field is named lng and this annotation maps
     * it; the accessors are getLong and setLong.
     */
    @SerializedName("long")
    private double lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLong() {
        return lng;
    }

    public void setLong(double lng) {
        this.lng = lng;
    }
}
