package post;

import java.io.Serializable;

/**
 * The article a post or news item links to; an id of 0 means the item is a plain news video.
 */
public class Content implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
