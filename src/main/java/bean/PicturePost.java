/*
 * Data holder for a post that carries pictures: an id, circle id, type, text content, a list of
 * nested Picture entries and a list of topic items. The topic list is stored in a field named
 * topicals but exposed through getTopics and setTopics, so property-based mapping sees the name
 * topics. Lists are stored and returned as the same reference given to the setter.
 */
package bean;

import java.util.List;

import topic.TopicItem;

public class PicturePost {
    /**
     * Nested pair of a picture string and a remark string, one per element of pictures.
     */
    public static class Picture{
        private String picture;
        private String remark;

        public String getPicture() {
            return picture;
        }

        public String getRemark() {
            return remark;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    private int circle_id;
    private String content;
    private int id;
    private List<Picture> pictures;
    private List<TopicItem> topicals;
    private int type;

    public int getCircle_id() {
        return circle_id;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    /**
     * The accessor name differs from the field topicals, so code that reflects on fields rather
     * than methods sees the other name.
     */
    public List<TopicItem> getTopics() {
        return topicals;
    }

    public int getType() {
        return type;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setTopics(List<TopicItem> topicals) {
        this.topicals = topicals;
    }

    public void setType(int type) {
        this.type = type;
    }
}
