package app.bean.follow;

import java.io.Serializable;

/**
 * A topic that a post or article belongs to ("topics"/"topicals" in the JSON): id and title.
 */
public class Topic implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
