/*
 * Serializable data holder for one post: its text, media links, author, topics, location, music,
 * counters, comments, circle and draft flag. Fields are set through plain setters or one of two
 * constructors. Several getters read from two fields and return the first that is set (face_2 over
 * face, face_3 over video, hots over likes). face_2, face_3 and hots have no setter here, so
 * within this class only direct field population can make those fallbacks take effect.
 */
package post;

import app.article.ArticleExtend;
import app.bean.follow.FaceSize;
import app.bean.follow.FollowableUser;
import app.bean.follow.GeoLocation;
import app.bean.follow.Music;
import app.bean.follow.Topic;
import app.forum.bean.Comment;

import circle2.Circle;

import share.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a Post also serializes its nested objects and lists, so every non-null
 * field value must be serializable or writing the post fails.
 */
public class Post implements Serializable {

    private int id;
    private String title;
    private String url;
    private String face;
    private int enable_content;
    private String video;
    private String share_desc;
    private ShareInfo share;
    private FollowableUser user;
    private List<Topic> topics;
    private int type;
    /**
     * Read by getFace ahead of face; no setter in this class assigns it.
     */
    private String face_2;
    /**
     * Read by getVideo ahead of video, although its name matches the face fields; no setter here
     * assigns it.
     */
    private String face_3;
    private FaceSize face_size;
    private GeoLocation location;

    private Music music;

    private Content cont;
    private long intime;
    private int played;
    private int liked;
    private int likes;
    private int commentCount;
    private List<Comment> comments;
    private Circle circle;
    private int shareCount;
    private int view;
    /**
     * Read by getLikes ahead of likes whenever positive; never set inside this class.
     */
    private int hots;
    private boolean isDrafts;
    private ArticleExtend extend;

    /**
     * Sets only title, face and url; every other field stays at its Java default (0, null or
     * false).
     */
    public Post(String title, String face, String url) {
        this.title = title;
        this.url = url;
        this.face = face;
    }

    public Circle getCircle() {
        return circle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Content getCont() {
        return cont;
    }

    public int getEnable_content() {
        return enable_content;
    }

    public ArticleExtend getExtend() {
        return extend;
    }

    // face_2, when present, takes precedence over face
    public String getFace() {
        if (face_2 != null) return face_2;
        return face;
    }

    public FaceSize getFace_size() {
        return face_size;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public int getLiked() {
        return liked;
    }

    // hots, when positive, takes precedence over likes
    public int getLikes() {
        // For example, hots 5 and likes 9 give 5; hots 0 and likes 9 give 9.
        if (hots > 0) return hots;
        return likes;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public Music getMusic() {
        return music;
    }

    public int getPlayed() {
        return played;
    }

    public ShareInfo getShare() {
        return share;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getTitle() {
        return title;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public FollowableUser getUser() {
        return user;
    }

    // face_3, when present, takes precedence over video
    public String getVideo() {
        if (face_3 != null) return face_3;
        return video;
    }

    public int getView() {
        return view;
    }

    public boolean isDrafts() {
        return isDrafts;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setCont(Content cont) {
        this.cont = cont;
    }

    public void setDrafts(boolean drafts) {
        isDrafts = drafts;
    }

    public void setEnable_content(int enable_content) {
        this.enable_content = enable_content;
    }

    public void setExtend(ArticleExtend extend) {
        this.extend = extend;
    }

    /**
     * Writes only face, so getFace keeps returning face_2 whenever that is non-null.
     */
    public void setFace(String face) {
        this.face = face;
    }

    public void setFace_size(FaceSize face_size) {
        this.face_size = face_size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /**
     * Changes what getLikes reports only while hots is zero or negative.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(FollowableUser user) {
        this.user = user;
    }

    /**
     * Writes only video, so getVideo keeps returning face_3 whenever that is non-null.
     */
    public void setVideo(String video) {
        this.video = video;
    }

    public void setView(int view) {
        this.view = view;
    }

    /**
     * No-argument constructor that leaves every field at its Java default.
     */
    public Post() {
    }


}
