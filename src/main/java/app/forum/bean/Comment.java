/*
 * Forum comment bean whose getters merge pairs of fields that differ only in letter case, or in
 * being a string or a long. A getter returns the first field that StringUtils2.isEmpty does not
 * reject, or the first non-null one. Several setters write the capitalized field (Text, Author,
 * Content, User) while the getter prefers the lowercase one. A value set here is therefore
 * returned only when the lowercase field is empty. Times arrive either as strings or as epoch
 * seconds, and numeric ones are multiplied by 1000 into milliseconds before formatting.
 */
package app.forum.bean;

import java.util.List;

import app.bean.follow.GeoLocation;
import app.util2.AppHelper;
import util.StringUtils2;
import model.IdEntity;

public class Comment extends IdEntity {

    private int id;
    private String Text;
    private String text;
    private String create_time;// 评论时间
    private String CreatedAt;// 评论时间
    private String quote;// 引用内容
    private int reply;
    /**
     * 回复评论总数
     **/
    private int reply_count;
    private String replyNick;

    private String content;//评论内容

    // 回复列表
    private List<Comment> replies;
    // 引用列表
    private List<Comment> quotes;

    private String Author;
    private String Content;
    private String Intime;

    private String web_username;// 用户域名

    private boolean commentLike;// 是否赞过
    private int likes;// 点赞数
    private int gtype;// 用户类别

    private UserProfile user;
    private UserProfile User;

    private String head_img;//头像地址

    /**
     * A positive long createdAt is read as seconds, multiplied by 1000 and formatted as yyyy-MM-dd
     * HH:mm; e.g. 60 becomes 60000 ms. When it is zero or negative, the string set by setCreatedAt
     * is returned instead.
     */
    public String getCreatedAt() {
        if (createdAt > 0) {
            return AppHelper.formatMillis(createdAt * 1000, "yyyy-MM-dd HH:mm");
        }
        return CreatedAt;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * dateline holds seconds and the result is milliseconds, e.g. 1500 becomes 1500000.
     */
    public long getDateline() {
        return dateline * 1000;
    }

    /**
     * Checks text, then title, then Text; setText writes Text, so its value shows only when text
     * and title are both empty.
     */
    public String getText() {
        if (!StringUtils2.isEmpty(text)) {
            return text;
        }
        if (!StringUtils2.isEmpty(title)) {
            return title;
        }
        return Text;
    }

    public String getWeb_username() {
        return web_username;
    }

    public int getReply() {
        return reply;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getReplyNick() {
        return replyNick;
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public List<Comment> getQuotes() {
        return quotes;
    }

    public boolean isCommentLike() {
        return commentLike;
    }

    public int getLikes() {
        return likes;
    }

    public int getGtype() {
        return gtype;
    }

    /**
     * The lowercase user wins whenever it is non-null; setUser fills only the capitalized User.
     */
    public UserProfile getUser() {
        if (user != null) {
            return user;
        }
        return User;
    }

    public String getQuote() {
        return quote;
    }

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the capitalized field, which getUser reads only when user is null.
     */
    public void setUser(UserProfile user) {
        User = user;
    }

    public void setCommentLike(boolean commentLike) {
        this.commentLike = commentLike;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setWeb_username(String web_username) {
        this.web_username = web_username;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setQuotes(List<Comment> quotes) {
        this.quotes = quotes;
    }

    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    private String author;

    /**
     * Lowercase author is preferred; setAuthor writes Author, the fallback.
     */
    public String getAuthor() {
        if (!StringUtils2.isEmpty(author)) {
            return author;
        }
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    /**
     * Lowercase content is preferred; setContent writes Content, the fallback.
     */
    public String getContent() {
        if (!StringUtils2.isEmpty(content)) {
            return content;
        }
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    private String news_id;//新闻id

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * A numeric Intime is read as seconds, multiplied by 1000 and formatted, e.g. "10" becomes
     * 10000 ms. A value that AppHelper.isNumeric rejects is returned unchanged.
     */
    public String getIntime() {
        if (AppHelper.isNumeric(Intime)) {
            return AppHelper.formatDateTime(Long.valueOf(Intime) * 1000);
        }
        return Intime;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    /**
     * Read only as the second choice in getText and has no setter in this class.
     */
    private String title;

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    private GeoLocation location;

    private int examine_time;

    public int getExamine_time() {
        return examine_time;
    }

    public void setExamine_time(int examine_time) {
        this.examine_time = examine_time;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    /**
     * A long value separate from the string Intime; it is reached only through getLongTime and
     * setLongTime, never through getIntime.
     */
    private long intime;
    private long addtime;
    /**
     * Seconds; getDateline converts it to milliseconds.
     */
    private long dateline;
    /**
     * Seconds; getCreatedAt formats it only when positive.
     */
    private long createdAt;// 评论时间

    public long getLongTime() {
        return intime;
    }

    public void setLongTime(long intime) {
        this.intime = intime;
    }

}
