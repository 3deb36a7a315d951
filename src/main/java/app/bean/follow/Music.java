package app.bean.follow;

import java.io.Serializable;

/**
 * Background music of a short-video post: id and title.
 */
public class Music implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
