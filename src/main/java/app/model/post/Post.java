/*
 * Holds one post as a mutable bean whose accessors mostly read and write a single field directly.
 * The exception is the list of relevant articles, which lives in two fields: setRelevant writes
 * Relevant, while getRelevant prefers relevant and falls back to Relevant. The flag hasCollection
 * is reached through isCollection and setCollection, and topicals through getTopicials and
 * setTopicials, so those accessor names differ from their fields. intime is stored as long but set
 * only from an int.
 */
package app.model.post;

import app.article.ArticleSwitches;
import app.article.RelevantNewsArticle;
import app.bean.follow.GeoLocation;
import app.bean.follow.Topic;
import share.ShareInfo;
import circle2.Circle;
import com.app.bean.user.UserEntity;

import java.util.List;

public class Post {
    /**
     * Capitalised twin of relevant, and the only field setRelevant writes; getRelevant returns it
     * only when relevant is null or empty.
     */
    private List<RelevantNewsArticle> Relevant;

    private Circle circle;

    private int commentCount;

    /**
     * Starts as the empty string rather than null, so getContent returns non-null unless
     * setContent is passed null.
     */
    private String content = "";

    private ArticleSwitches extend;

    private String face;

    private String face_1;

    private String face_2;

    /**
     * Exposed as isCollection and setCollection, not by a name matching this field.
     */
    private boolean hasCollection;

    private int id;

    /**
     * Declared long, but setIntime accepts only an int, so every value set through this class lies
     * within int range.
     */
    private long intime;

    private int likeCount;

    private boolean limited;

    private GeoLocation location;

    private List<AtlasPicture> pictures;

    private int readable;

    private long releaseTime;

    /**
     * No method in this class assigns this field; getRelevant is its only reader here.
     */
    private List<RelevantNewsArticle> relevant;

    private ShareInfo share;

    private String title;

    private UserEntity topic;

    /**
     * Reached through getTopicials and setTopicials, whose spelling differs from this field's.
     */
    private List<Topic> topicals;

    private int type;

    private String video;

    private int video_duration;

    private int view;

    public Circle getCircle() {
        return circle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public ArticleSwitches getExtend() {
        return extend;
    }

    public String getFace() {
        return face;
    }

    public String getFace_1() {
        return face_1;
    }

    public String getFace_2() {
        return face_2;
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

    public GeoLocation getLocation() {
        return location;
    }

    public List<AtlasPicture> getPictures() {
        return pictures;
    }

    public int getReadable() {
        return readable;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public List<RelevantNewsArticle> getRelevant() {
        // A non-empty relevant always wins. For example, with relevant empty and Relevant holding
        // three articles, the three are returned, and with both null the result is null.
        if (relevant != null && relevant.size() > 0) {
            return relevant;
        }
        return Relevant;
    }

    public ShareInfo getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public UserEntity getTopic() {
        return topic;
    }

    public List<Topic> getTopicials() {
        return topicals;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public int getView() {
        return view;
    }

    public boolean isCollection() {
        return hasCollection;
    }

    public boolean isLimited() {
        return limited;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtend(ArticleSwitches extend) {
        this.extend = extend;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(int intime) {
        // Widening int to long keeps the value exactly, so a negative int stays negative.
        this.intime = (long)intime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public void setPictures(List<AtlasPicture> pictures) {
        this.pictures = pictures;
    }

    public void setReadable(int readable) {
        this.readable = readable;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRelevant(List<RelevantNewsArticle> relevant) {
        // Writes Relevant, not relevant, so a list passed here is returned by getRelevant only
        // while relevant is null or empty.
        this.Relevant = relevant;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(UserEntity topic) {
        this.topic = topic;
    }

    public void setTopicials(List<Topic> topicials) {
        this.topicals = topicials;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public void setView(int view) {
        this.view = view;
    }
}
