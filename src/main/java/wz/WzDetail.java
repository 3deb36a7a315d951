package wz;

import java.util.List;

import app.forum.bean.Comment;
import share.ShareInfo;

/**
 * A wz (question to officials) post as WzDetailActivty shows it: the post itself, its counters,
 * its comments and the officials' answers, plain (answer) or grouped with evaluations (answerpj).
 * dateLine is in seconds; rtype is the reply type as a string ("1", "2").
 */
public class WzDetail {
    private int ID;
    private String title;
    private String text;
    private String author;
    private String link;
    private long dateLine;
    private int replies;
    private int likeCount;
    private int shareCount;
    private int is_zp;
    private String rtype;
    private ShareInfo share;
    private List<Comment> commentList;
    private List<WzAnswer> answer;
    private List<WzAnswerGroup> answerpj;

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public long getDateLine() {
        return dateLine;
    }

    public int getReplies() {
        return replies;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getIs_zp() {
        return is_zp;
    }

    public String getRtype() {
        return rtype;
    }

    public ShareInfo getShare() {
        return share;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public List<WzAnswer> getAnswer() {
        return answer;
    }

    public List<WzAnswerGroup> getAnswerpj() {
        return answerpj;
    }
}
