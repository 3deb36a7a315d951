/*
 * Data holder for a post with a title, content, a video string, two face strings, ids and a list
 * of topic items. The topic list lives in the field topicals, but its accessors are the singular
 * getTopic and setTopic, unlike the plural accessors in PicturePost. Every getter returns the
 * stored value unchanged, and unset fields stay null or 0.
 */
package bean;

import java.util.List;

import topic.TopicItem;

public class Post {
    private int circle_id;
    private String content;
    private String face_2;
    private String face_3;
    private int id;
    private String title;
    private List<TopicItem> topicals;
    private int type;
    private String video;

    public int getCircle_id() {
        return circle_id;
    }

    public String getContent() {
        return content;
    }

    public String getFace_2() {
        return face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same list object that was passed to setTopic, so changes made to that list show
     * through this instance.
     */
    public List<TopicItem> getTopic() {
        return topicals;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public void setFace_3(String face_3) {
        this.face_3 = face_3;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(List<TopicItem> topicals) {
        this.topicals = topicals;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
