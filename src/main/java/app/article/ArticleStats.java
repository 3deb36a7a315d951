/*
 * Mutable holder for an article's counters and its loaded comments; every field is set and read
 * through plain accessors with no cross-checks between them.
 */
package app.article;

import java.util.List;

import app.forum.bean.Comment;

public class ArticleStats {

    private int id;
    private int view;
    private int likeCount;
    /**
     * Stored independently of comments, so it can differ from comments.size(); nothing here keeps
     * the two in step.
     */
    private int commentCount;
    private List<Comment> comments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
