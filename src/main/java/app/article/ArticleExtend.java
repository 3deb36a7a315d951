/*
 * Serializable bag of extra article attributes, filled and read only through plain getters and
 * setters that store and return references as given, with no validation or copying.
 */
package app.article;

import java.io.Serializable;
import java.util.List;

import app.bean.follow.Topic;

/**
 * NewsArticle holds one of these in its extend field.
 */
public class ArticleExtend implements Serializable{

    private int load;
    private int duration;
    private String style;
    /**
     * Held as given; a null list stays null and is returned as null.
     */
    private List<String> pictures;
    private String broadcast;
    private boolean noUser;
    /**
     * Exposed under the accessor names getTopicials and setTopicials, so bean-property tools see
     * it as topicials rather than topicals.
     */
    private List<Topic> topicals;

    public int getLoad() {
        return load;
    }

    public int getDuration() {
        return duration;
    }

    public String getStyle() {
        return style;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public List<Topic> getTopicials() {
        return topicals;
    }

    public void setTopicials(List<Topic> topicals) {
        this.topicals = topicals;
    }

    public boolean isNoUser() {
        return noUser;
    }

    public void setNoUser(boolean noUser) {
        this.noUser = noUser;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }
}
