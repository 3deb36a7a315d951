package comment;

/**
 * Counts returned by the stats endpoint for one item: comments, likes ("hots"), views
 * and shares.
 */
public class CommentCountInfo {
    private int commentCount;
    private int hots;
    private int view;
    private int shareCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getShareCount() {
        return shareCount;
    }
}
