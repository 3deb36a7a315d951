package app.model;

import java.util.List;

/**
 * A feedback sent from the feedback screen: its text, the picked category ("功能建议", "性能问题"
 * or "其他") and the urls of the uploaded pictures. The class keeps the name its caller uses.
 */
public class NewsItem {
    private String content;
    private String type;
    private List<String> pictures;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
