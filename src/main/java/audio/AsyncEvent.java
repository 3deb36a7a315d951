package audio;

/**
 * One audio track of the listen-news player: the article id, title, mp3 url, channel type and
 * the list page it came from. The player service also posts it on EventBus so that players show
 * the current title.
 */
public class AsyncEvent {
    private int id;
    private String title;
    private String url;
    private int type;
    private int page;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
