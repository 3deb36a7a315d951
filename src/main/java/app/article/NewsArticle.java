/*
 * Serializable article model annotated for the news table; most members are plain accessors, while
 * a few getters derive values: the release time falls back to the insert time, the title passes
 * through a tag-stripping step, the video URL is chosen between two fields, and the topic prefers
 * the user. Hashing uses type and id, and equals adds the stripped title while refusing several
 * flagged kinds of entry outright.
 */
package app.article;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import db.DbIgnore;
import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

import app.util2.AppHelper;
import util.StringUtils2;

import app.model5.ContentItem;
import circle2.Circle;
import app.bean.follow.GeoLocation;
import app.bean.follow.Topic;
import app.model4.FeedItem;
import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import post.Content;
import app.vote2.VoteCandidate;
import com.app.bean.user.UserEntity;
import share.ShareInfo;
import wzinfo.WzInfoDetail;
import wzinfo.WzInfo;

@DbTable("news")
public class NewsArticle implements Serializable {

    /**
     * Together with type, drives hashCode and equals; an id of 0 makes equals reject any other
     * object.
     */
    private int id;
    @DbIgnore
    private String searchKey;
    private int view;
    private int commentCount;
    private int original;

    /**
     * Defaults to -1 rather than 0; hashCode folds it in as text, so a fresh object with id 7
     * hashes the string "-17".
     */
    private int type = -1;

    @DbIgnore
    private int gtype;
    private String source;
    /**
     * Fallback for getReleaseTime when releaseTime is not positive.
     */
    private long intime;
    private long releaseTime;
    private String link;
    private String mType;
    private String title;
    private String icon;
    private String face_1;
    private String face_2;
    /**
     * Doubles as a video source: getVideoUrl falls back to it when it holds ".mp4".
     */
    private String face_3;
    private String banner;
    /**
     * Read raw by getVideo and filtered by getVideoUrl; written only by setVideoUrl.
     */
    private String video;
    @DbIgnore
    private String content;
    private int reply_count;
    private String description;

    private String tag;
    private Content cont;
    private int readable;
    /**
     * When set, getTopic returns this instead of topic.
     */
    private UserProfile user;
    private boolean isLikeClick;
    private int likeCount;

    private int enable_content;

    @DbIgnore
    private ArticleExtend extend;

    /**
     * A list of further NewsArticle objects, so one article can carry others of its own type.
     */
    private List<NewsArticle> news;

    /**
     * Typed as Object, so callers must cast on read.
     */
    @DbIgnore
    private Object mCspAd;
    private FeedItem mOlympicGames;

    @DbIgnore
    private List<VoteCandidate> items;
    private int partake;

    private int item_id;
    private int recommend;
    private int hots;
    private int sort;
    /**
     * Returned by getTopic only while user is null.
     */
    private UserEntity topic;

    /**
     * When true on either side, equals returns false for any other object.
     */
    private boolean ad;
    private String param;
    private boolean isPlayRear;
    @DbIgnore
    private GeoLocation location;

    /**
     * The only field carrying ColumnAnnotation, with ColumnMode.AUTO_INCREMENT; id, not pid, is
     * what hashCode and equals use.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    @DbIgnore
    private Circle circle;
    @DbIgnore
    private List<Topic> topicals;
    private int group;
    @DbIgnore
    private int column_id;
    private int group_id;

    private int headOrTop;
    /**
     * Either this flag or haveDouble set on either side makes equals return false, so such entries
     * are never merged with look-alikes.
     */
    private boolean haveDivision;
    private boolean haveDouble;

    private List<ContentItem> ads;

    @DbIgnore
    private List<Comment> replies;

    @DbIgnore
    private ShareInfo share;

    private int shareCount;

    @DbIgnore
    private String url_listpage;

    /**
     * Defaults to 1, unlike the other int fields, which start at 0.
     */
    @DbIgnore
    private int page = 1;
    @DbIgnore
    private int urlPageIndex;
    @DbIgnore
    private boolean footMarkTime;
    @DbIgnore
    private boolean commentLike;

    public List<ContentItem> getAds() {
        return ads;
    }

    public void setAds(List<ContentItem> ads) {
        this.ads = ads;
    }

    public int getUrlPageIndex() {
        return urlPageIndex;
    }

    public void setUrlPageIndex(int urlPageIndex) {
        this.urlPageIndex = urlPageIndex;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isFootMarkTime() {
        return footMarkTime;
    }

    public void setFootMarkTime(boolean footMarkTime) {
        this.footMarkTime = footMarkTime;
    }

    /** Release time, falling back to the insert time when unset. */
    public long getReleaseTime() {
        // A value counts as set only when positive. Example: releaseTime 0 and intime 1500 give
        // 1500; when both are 0 or below, releaseTime comes back unchanged, e.g. -5 with intime 0
        // gives -5, so callers may still see zero or negatives.
        if (this.releaseTime > 0) {
            return this.releaseTime;
        } else if (this.intime > 0) {
            return this.intime;
        } else {
            return this.releaseTime;
        }
    }

    public boolean isPlayRear() {
        return isPlayRear;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setPlayRear(boolean playRear) {
        isPlayRear = playRear;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public int getHots() {
        return hots;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public Content getCont() {
        return cont;
    }

    public int getEnable_content() {
        return enable_content;
    }

    public void setCont(Content cont) {
        this.cont = cont;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public int getColumn_id() {
        return column_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setEnable_content(int enable_content) {
        this.enable_content = enable_content;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeadOrTop() {
        return headOrTop;
    }

    public void setHeadOrTop(int headOrTop) {
        this.headOrTop = headOrTop;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public int getType() {
        return type;
    }

    public boolean isLikeClick() {
        return isLikeClick;
    }

    public void setLikeClick(boolean likeClick) {
        isLikeClick = likeClick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    /**
     * Stores the raw value; the fallback to intime is applied only on read, so storing 0
     * re-exposes intime.
     */
    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getLink() {
        return link;
    }
    public String getIcon() {
        return icon;
    }
    public void setLink(String link) {
        this.link = link;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getTitle() {
        // Values StringUtils2.isEmpty accepts are returned untouched; any other title goes through
        // AppHelper.stripTags on every call, while the stored field keeps the raw text set by
        // setTitle. equals compares these processed titles.
        if (StringUtils2.isEmpty(title)) {
            return title;
        } else {
            return AppHelper.stripTags(title);
        }
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getFace_1() {
        return face_1;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public void setFace_3(String face_3) {
        this.face_3 = face_3;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUrl() {
        // Checks video first and face_3 second, taking the first that is non-empty and contains
        // ".mp4" anywhere in the string. Example: video "clip.m3u8" and face_3 "clip.mp4" give
        // "clip.mp4"; with neither matching the result is "", never null.
        if (!StringUtils2.isEmpty(video) && video.contains(".mp4")) {
            return video;
        } else if (!StringUtils2.isEmpty(face_3) && face_3.contains(".mp4")) {
            return face_3;
        } else {
            return "";
        }
    }

    /**
     * Writes the same video field getVideo returns; there is no separate setVideo.
     */
    public void setVideoUrl(String video) {
        this.video = video;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getPartake() {
        return partake;
    }

    public void setPartake(int partake) {
        this.partake = partake;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReadable() {
        return readable;
    }

    public void setReadable(int readable) {
        this.readable = readable;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public ArticleExtend getExtend() {
        return extend;
    }

    public void setExtend(ArticleExtend extend) {
        this.extend = extend;
    }

    public List<NewsArticle> getNews() {
        return news;
    }

    public void setNews(List<NewsArticle> news) {
        this.news = news;
    }

    public Object getmCspAd() {
        return mCspAd;
    }

    public void setmCspAd(Object mCspAd) {
        this.mCspAd = mCspAd;
    }

    public List<VoteCandidate> getItems() {
        return items;
    }

    public void setItems(List<VoteCandidate> items) {
        this.items = items;
    }

    public FeedItem getmOlympicGames() {
        return mOlympicGames;
    }

    public void setmOlympicGames(FeedItem mOlympicGames) {
        this.mOlympicGames = mOlympicGames;
    }

    public boolean isHaveDivision() {
        return haveDivision;
    }

    public void setHaveDivision(boolean haveDivision) {
        this.haveDivision = haveDivision;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHaveDouble() {
        return haveDouble;
    }

    public void setHaveDouble(boolean haveDouble) {
        this.haveDouble = haveDouble;
    }

    public String getUrl_listpage() {
        return url_listpage;
    }

    public void setUrl_listpage(String url_listpage) {
        this.url_listpage = url_listpage;
    }

    public Circle getCircle() {
        return circle;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public UserEntity getTopic() {
        // A non-null user always wins, so setTopic has no visible effect through this getter until
        // user is null; returning user as a UserEntity compiles only because UserProfile is
        // assignable to it.
        if(this.user!=null) return this.user;
        return topic;
    }

    public void setTopic(UserEntity topic) {
        this.topic = topic;
    }

    public List<Topic> getTopicals() {
        return topicals;
    }

    public void setTopicals(List<Topic> topicals) {
        this.topicals = topicals;
    }

    public WzInfoDetail getWzinfo() {
        return wzinfo;
    }

    public void setWzinfo(WzInfoDetail wzinfo) {
        this.wzinfo = wzinfo;
    }

    public void setWzinfoData(List<WzInfo> wzinfoData) {
        this.wzinfoData = wzinfoData;
    }

    public List<WzInfo> getWzinfoData() {
        return wzinfoData;
    }

    public boolean isCommentLike() {
        return commentLike;
    }

    public void setCommentLike(boolean commentLike) {
        this.commentLike = commentLike;
    }

    @DbIgnore
    private WzInfoDetail wzinfo;
    @DbIgnore
    private List<WzInfo> wzinfoData;

    /**
     * Base-131 hash over the characters of type followed by id.
     */
    @Override
    public int hashCode() {
        // Concatenating without a separator lets different pairs share a text: type 1 with id 23
        // and type 12 with id 3 both give "123". Such collisions are harmless since equals still
        // compares type and id separately.
        String str = this.type + "" + this.id;
        char[] val = str.toCharArray();
        int h = 0;
        for (char ch : val) {
            // Worked example: type 2, id 5 gives "25"; h goes 0, then 50 for '2', then 131*50+53 =
            // 6603. Long strings wrap silently in int arithmetic.
            h = 131 * h + ch;
        }
        // Depends only on type and id, both mutable; changing either while the object is a HashSet
        // element or HashMap key leaves it in the wrong bucket. Equal objects share type and id,
        // so the title check in equals keeps hashing consistent.
        return h;
    }

    /**
     * Dividers, type 1 entries, entries without id, double entries,
     * gtype -100011 entries and ads never equal anything but themselves.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity comes first, so even the flagged kinds below still equal themselves.
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class match: a RelevantNewsArticle never equals a NewsArticle, even with identical
        // fields.
        if (getClass() != obj.getClass()) return false;

        NewsArticle newsArticle = (NewsArticle) obj;
        boolean isDivision = this.isHaveDivision();
        boolean divisionTo = newsArticle.isHaveDivision();
        if (isDivision || divisionTo) return false;

        // Despite the variable names, these only test whether each side is type 1.
        boolean sameType = this.getType() == 1;
        boolean sameTypeTo = newsArticle.getType() == 1;
        if (sameType || sameTypeTo) return false;

        // Tests for id 0 on either side, so articles without an id are never merged.
        boolean sameID = this.getId() == 0;
        boolean sameIDTo = newsArticle.getId() == 0;
        if (sameID || sameIDTo) return false;

        boolean doubles = this.isHaveDouble();
        boolean doublesTo = newsArticle.isHaveDouble();
        if (doubles || doublesTo) return false;

        // Either side with gtype -100011 is rejected, whatever the other fields hold.
        boolean isVS = this.getGtype() == -100011;
        boolean isVSTo = newsArticle.getGtype() == -100011;
        if (isVS || isVSTo) return false;

        boolean isAD = this.isAd();
        boolean isADTo = newsArticle.isAd();
        if (isAD || isADTo) return false;

        // Reached only when both sides pass every exclusion; the order of those checks does not
        // change the outcome since each returns false. Example: two ordinary articles of type 2,
        // id 5 with titles that match after stripTags are equal; marking one as ad makes them
        // unequal.
        return getType() == newsArticle.getType() &&
                getId() == newsArticle.getId() &&
                Objects.equals(getTitle(), newsArticle.getTitle());
    }
}
