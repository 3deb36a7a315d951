package app.bean;

import java.util.List;

/**
 * A convenience service or a group of them: a group has an id, a title and its services in
 * "array"; a service has a title, an icon (imgUrl) and the url it opens. "group" marks the
 * header rows that the list inserts before each group's services.
 */
public class ConvenientServiceItem {
    private int id;
    private String title;
    private String imgUrl;
    private String url;
    private List<ConvenientServiceItem> array;
    private boolean group;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public List<ConvenientServiceItem> getArray() {
        return array;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
