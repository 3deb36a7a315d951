package wiki;

import java.io.Serializable;

import share.ShareInfo;

/**
 * One encyclopedia (wiki) entry as the detail screen shows it: id, title, the html content, the
 * sharing data and the comment count, which the screen updates once the count is loaded.
 */
public class WikiDetailInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    private ShareInfo share;
    private int commentCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ShareInfo getShare() {
        return share;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
