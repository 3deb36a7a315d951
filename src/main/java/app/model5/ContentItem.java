/*
 * Holds one content entry that merges two sets of fields: capitalised Banner, Param, Title and
 * Type, and lowercase counterparts plus counts, text, and attached articles, news and comments.
 * The getters for banner, param, title and type prefer the capitalised value when it is set and
 * fall back to the lowercase one. The setters only write the lowercase fields.
 */
package app.model5;

import java.io.Serializable;
import java.util.List;

import advert.AdvertRecord;
import app.article.NewsArticle;
import app.forum.bean.Comment;
import util.StringUtils2;
import db.DbIgnore;

public class ContentItem implements Serializable {
    /**
     * These four capitalised fields have no setters here, so setBanner, setParam, setTitle and
     * setType cannot override a non-empty capitalised value already present.
     */
    private String Banner;
    private String Param;
    private String Title;
    private int Type;
    private int id, type, view, original,likeCount,partake;
    private String title, description, explain, param, banner;

    /**
     * The three list fields are marked DbIgnore, unlike the rest of the class.
     */
    @DbIgnore
    private List<NewsArticle> articles;
    @DbIgnore
    private List<NewsArticle> news;
    @DbIgnore
    private List<Comment> comments;

    /**
     * Here extend holds an AdvertRecord, not the SelfieSpecial used by AdEntry.
     */
    private AdvertRecord extend;

    private Validity validity;

    /**
     * This is only a stored flag; nothing in this class queries follow state.
     */
    private boolean hasFollow;


    public List<NewsArticle> getArticles() {
        return articles;
    }

    // 大写字段非空时优先返回
    public String getBanner() {
        if (!StringUtils2.isEmpty(Banner))
            return Banner;
        return banner;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }

    public String getExplain() {
        return explain;
    }

    public AdvertRecord getExtend() {
        return extend;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<NewsArticle> getNews() {
        return news;
    }

    public int getOriginal() {
        return original;
    }

    /**
     * Follows the same rule as getBanner: a Param that StringUtils2 treats as empty yields the
     * lowercase param.
     */
    public String getParam() {
        if (!StringUtils2.isEmpty(Param))
            return Param;
        return param;
    }

    public int getPartake() {
        return partake;
    }

    public String getTitle() {
        if (!StringUtils2.isEmpty(Title))
            return Title;

        return title;
    }

    /**
     * Only a positive Type wins, so Type 0 or a negative Type with type 3 returns 3, while Type 5
     * with type 3 returns 5.
     */
    public int getType() {
        if (Type > 0)
            return Type;
        return type;
    }

    public Validity getValidity() {
        return validity;
    }

    public int getView() {
        return view;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setArticles(List<NewsArticle> articles) {
        this.articles = articles;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setExtend(AdvertRecord extend) {
        this.extend = extend;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNews(List<NewsArticle> news) {
        this.news = news;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPartake(int partake) {
        this.partake = partake;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    public void setView(int view) {
        this.view = view;
    }
}
