package app.article;

/**
 * The text that a column's "/channels/{type}/{id}/broadcast" request returns for reading aloud.
 */
public class BroadcastMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
