/*
 * Holds one post as a mutable bean: id, title, content, intime, like and comment counters, a list
 * of Comment objects, an optional ShareInfo, and a reply int with reply text. Getters return
 * exactly what the setters stored, and no field is derived from another.
 */
package app.data;

import java.util.List;

import app.forum.bean.Comment;
import share.ShareInfo;

public class Post {
    private int id;
    private String title;
    private String content;
    private int reply;
    private long intime;
    private int likeCount;
    /**
     * commentCount is independent of comments: setting the list does not change the count, so a
     * count of 12 can sit beside a list of 3.
     */
    private int commentCount;
    private List<Comment> comments;
    private ShareInfo share;
    /**
     * The reply int and reply_content are set separately, and nothing keeps them in step.
     */
    private String reply_content;

    public int getCommentCount() {
        return commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReply() {
        return reply;
    }

    public String getReply_content() {
        return reply_content;
    }

    public ShareInfo getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
