package app.bean.follow;

import java.io.Serializable;

/**
 * Where a post, comment or profile was sent from ("location" in the JSON): the city.
 */
public class GeoLocation implements Serializable {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
