package app.video;

import java.io.Serializable;

/**
 * The video of a special topic page: its source url, the poster image (whose url may carry the
 * size as w and h) and the duration in whole seconds, as text.
 */
public class VideoInfo implements Serializable {
    private String src;
    private String poster;
    private String duration;

    public String getSrc() {
        return src;
    }

    public String getPoster() {
        return poster;
    }

    public String getDuration() {
        return duration;
    }
}
