/*
 * Holds one feed entry as five mutable fields (content, an HTML flag, key, link and title), read
 * and written only through plain getters and setters, and it is Serializable.
 */
package app.model4;

import java.io.Serializable;

public class FeedItem implements Serializable {

    private String Content;
    /**
     * Defaults to false until setIsHtml is called; the class never inspects Content itself, so
     * this flag is the only record of whether Content holds markup.
     */
    private boolean IsHtml;
    private String Key;
    private String Link;
    private String Title;

    public String getContent() {
        return Content;
    }

    public boolean isIsHtml() {
        return IsHtml;
    }

    public String getKey() {
        return Key;
    }

    public String getLink() {
        return Link;
    }

    public String getTitle() {
        return Title;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setIsHtml(boolean IsHtml) {
        this.IsHtml = IsHtml;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
