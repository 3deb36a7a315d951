/*
 * Serializable article view model whose fields are filled and read through plain accessors, with
 * the title getter stripping tags on read as NewsArticle does. Several fields differ only by
 * letter case or carry capitalised names, so the accessor, not the field name, decides which value
 * a caller gets. Release time is held as a String here, and related articles are NewsArticle
 * objects.
 */
package app.article;

import com.app.bean.user.UserEntity;

import share.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

public class NewsItem implements Serializable {

    private int id;
    private String title;
    private String source;
    private String Href;
    private String Banner;
    private String face_1;
    private String face_2;
    private String face_3;
    private String video;
    private String content;
    /**
     * Written by setType; no getter for it exists in this class.
     */
    private String mType;
    private ShareInfo share;
    /**
     * Declared as ArrayList, so setFace accepts only that implementation, not any List.
     */
    private ArrayList<String> Face;
    /**
     * Uses ArticleSwitches, not the ArticleExtend type that NewsArticle's extend field holds.
     */
    private ArticleSwitches extend;
    /**
     * Keeps the capital C; getCommentCount and setCommentCount reach it.
     */
    private int CommentCount;
    /**
     * View with a capital V is what setView writes and getView reads.
     */
    private int View;
    private int readable;
    private int video_duration;
    /**
     * Separate from View: only getDetailView reads this lower-case field, and no method in this
     * class assigns it, so a value set through setView never shows up there.
     */
    private int view;
    private int likeCount;
    private String link;
    private String tag;
    private UserEntity user;
    /**
     * A String, unlike NewsArticle's long releaseTime, and returned exactly as stored with no
     * fallback.
     */
    private String releaseTime;
    /**
     * Related entries as NewsArticle objects; stored as given.
     */
    private List<NewsArticle> Relevant;

    /**
     * Capitalised boolean names give the accessors isIsCollection and isIsAd.
     */
    private boolean IsCollection;
    private boolean IsAd;

    public String getBanner() {
        return Banner;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getContent() {
        return content;
    }

    public int getDetailView(){
        return this.view;
    }

    public ArticleSwitches getExtend() {
        return extend;
    }

    public ArrayList<String> getFace() {
        return Face;
    }

    public String getFace_1() {
        return face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public String getHref() {
        return Href;
    }

    /**
     * ID in upper case: getID and setID, not getId, reach the id field.
     */
    public int getID() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLink() {
        return link;
    }

    public int getReadable() {
        return readable;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public List<NewsArticle> getRelevant() {
        return Relevant;
    }

    public ShareInfo getShare() {
        return share;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        // Same rule as NewsArticle.getTitle: values StringUtils2.isEmpty accepts come back
        // untouched, others pass through AppHelper.stripTags on each call, leaving the stored
        // title raw.
        if (StringUtils2.isEmpty(title)) {
            return title;
        } else {
            return AppHelper.stripTags(title);
        }
    }

    public UserEntity getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public int getView() {
        return View;
    }

    public boolean isIsAd() {
        return IsAd;
    }

    public boolean isIsCollection() {
        return IsCollection;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtend(ArticleSwitches extend) {
        this.extend = extend;
    }

    public void setFace(ArrayList<String> face) {
        Face = face;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public void setFace_3(String face_3) {
        this.face_3 = face_3;
    }

    public void setHref(String href) {
        Href = href;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setIsAd(boolean isAd) {
        IsAd = isAd;
    }

    public void setIsCollection(boolean isCollection) {
        IsCollection = isCollection;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReadable(int readable) {
        this.readable = readable;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRelevant(List<NewsArticle> relevant) {
        Relevant = relevant;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public void setView(int view) {
        View = view;
    }
}
