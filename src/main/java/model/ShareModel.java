/*
 * Holds share poster data as plain Serializable fields, each read and written through its own
 * getter and setter with no checks.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "poster" of a share: small and large images, a title and the poster banners.
 */
public class ShareModel implements Serializable {
    private String small;
    private String large;
    private String title;
    private ArrayList<String> banners;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getBanners() {
        return banners;
    }

    /**
     * The list reference is stored and returned as given, so changing it elsewhere changes this
     * model's banners too.
     */
    public void setBanners(ArrayList<String> banners) {
        this.banners = banners;
    }
}
