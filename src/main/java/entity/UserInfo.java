package entity;

/**
 * What the rich editor page hands back as JSON: the article's title and content.
 */
public class UserInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
