package app.file;

import java.io.Serializable;
import java.util.List;

import circle2.Circle;
import topic.TopicItem;

/**
 * A short video being published: the post's id (when an existing one is edited), title, text,
 * circle and topics, the local and uploaded paths of the video and its cover (y_ for the
 * originals), its size and duration, the upload signature and whether it is kept as a draft.
 * Also handed between the editor and the publish screen on the event bus.
 */
public class VideoPost implements Serializable {
    private int id;
    private String title;
    private String content;
    private Circle circle;
    private List<TopicItem> topic;
    private String videoPath;
    private String cover;
    private String y_videoPath;
    private String y_cover;
    private int width;
    private int height;
    private long time;
    private String cosSignature;
    private boolean saveDrat;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Circle getCircle() {
        return circle;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public List<TopicItem> getTopic() {
        return topic;
    }

    public void setTopic(List<TopicItem> topic) {
        this.topic = topic;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getY_videoPath() {
        return y_videoPath;
    }

    public void setY_videoPath(String y_videoPath) {
        this.y_videoPath = y_videoPath;
    }

    public String getY_cover() {
        return y_cover;
    }

    public void setY_cover(String y_cover) {
        this.y_cover = y_cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCosSignature() {
        return cosSignature;
    }

    public void setCosSignature(String cosSignature) {
        this.cosSignature = cosSignature;
    }

    public boolean isSaveDrat() {
        return saveDrat;
    }

    public void setSaveDrat(boolean saveDrat) {
        this.saveDrat = saveDrat;
    }
}
