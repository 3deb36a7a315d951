package program;

import java.io.Serializable;

/**
 * The host of a live broadcast: name and logo.
 */
public class Anchor implements Serializable {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
