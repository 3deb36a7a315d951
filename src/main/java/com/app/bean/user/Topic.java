package com.app.bean.user;

import java.io.Serializable;

/**
 * The self-media account ("topic") of a user profile: its id, name and home page link.
 */
public class Topic implements Serializable {
    private int id;
    private String name;
    private String home;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }
}
