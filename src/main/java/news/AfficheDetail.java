package news;

/**
 * A vision notice (detail_affiche): title, editor, source, creation time in seconds and HTML body.
 */
public class AfficheDetail {
    private String title;
    private String editor;
    private String source;
    private String create_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getEditor() {
        return editor;
    }

    public String getSource() {
        return source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
