/*
 * Draft bean holding a user, reply and quote ids, an int key, a title and two content strings.
 * Content is reached through getContent and setContent. The lowercase content is reached only
 * through getContentV3 and setContentV3, so neither one falls back to the other.
 */
package app.forum.bean;

public class Draft {
    private UserProfile user;
    private String Content;
    private int reply;
    private int quote;
    private int Key;
    private String title;

    public int getReply() {
        return reply;
    }

    public int getQuote() {
        return quote;
    }

    public UserProfile getUser() {
        return user;
    }

    public int getKey() {
        return Key;
    }

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return title;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public void setKey(int key) {
        Key = key;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    /**
     * Independent of Content; read and written only by the V3 accessors.
     */
    private String content;

    public String getContentV3() {
        return content;
    }

    public void setContentV3(String contentV3) {
        this.content = contentV3;
    }
}
