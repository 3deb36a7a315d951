/*
 * Records what happened to one news item, identified by news_id and url: whether it was liked,
 * left, shared or reported. Each is a boolean that stays false until set.
 */
package app.event;

public class NewsAction {
    /**
     * Accessed through getNewsId and setNewsId, whose names differ from the field name news_id.
     */
    private String news_id;
    private String url;
    private boolean like;
    private boolean leave;
    private boolean share;
    private boolean reporting;

    public String getNewsId() {
        return news_id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLeave() {
        return leave;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isReporting() {
        return reporting;
    }

    public boolean isShare() {
        return share;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setNewsId(String news_id) {
        this.news_id = news_id;
    }

    public void setReporting(boolean reporting) {
        this.reporting = reporting;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
