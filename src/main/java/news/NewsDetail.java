/*
 * Holds one article's detail view: its metadata as a NewsInfo, review count, share URL, title,
 * picture list and first page of Comment objects. Neither this class nor NewsInfo implements
 * Serializable.
 */
package news;

import app.forum.bean.Comment;

import java.util.List;

public class NewsDetail {

    private NewsInfo news_info;
    /**
     * Stored as a String, so numeric use needs parsing and must handle null or non-numeric text.
     */
    private String reviews_num;
    private String share_url;
    private String title;
    /**
     * Both lists are null until set, and their getters return the stored reference, so changes
     * made through a returned list show up here.
     */
    private List<NewsPic> piclist;
    private List<Comment> reviews_first_page;

    public NewsInfo getNews_info() {
        return news_info;
    }

    public String getReviews_num() {
        return reviews_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public List<NewsPic> getPiclist() {
        return piclist;
    }

    public List<Comment> getReviews_first_page() {
        return reviews_first_page;
    }

    public void setNews_info(NewsInfo news_info) {
        this.news_info = news_info;
    }

    public void setReviews_num(String reviews_num) {
        this.reviews_num = reviews_num;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPiclist(List<NewsPic> piclist) {
        this.piclist = piclist;
    }

    public void setReviews_first_page(List<Comment> reviews_first_page) {
        this.reviews_first_page = reviews_first_page;
    }
}
