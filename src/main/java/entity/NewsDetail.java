package entity;

/**
 * A published or drafted video post as the video editor reloads it: id, type, title, content,
 * cover (face) and video URL.
 */
public class NewsDetail {
    private int id;
    private int type;
    private String title;
    private String content;
    private String face;
    private String video;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public String getVideo() {
        return video;
    }
}
