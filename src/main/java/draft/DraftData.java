package draft;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import topic.TopicItem;

/**
 * The article being written in the editor: title, content, type, id (positive when an existing
 * article is edited), circle, topics, the two exclusive covers (face_1 small, face_2 large) and the
 * release time in seconds. Sent whole as the JSON body of the draft and publish requests and handed
 * to the cover screen as the "_data" extra.
 */
public class DraftData implements Serializable {
    private int id;
    private int type;
    private String title;
    private String content;
    private int circle_id;
    private List<TopicItem> topicals = new ArrayList<>();
    private String face_1;
    private String face_2;
    private long releaseTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public List<TopicItem> getTopicals() {
        return topicals;
    }

    public void setTopicals(List<TopicItem> topicals) {
        this.topicals = topicals;
    }

    public String getFace_1() {
        return face_1;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }
}
