/*
 * Groups a topic id and title with a list of NewsArticle items; each accessor reads or writes one
 * field, and the list is kept by reference.
 */
package app.vote2;

import app.article.NewsArticle;

import java.util.List;

/**
 * <p>Title : VoteTopic </p>
 */

public class VoteTopic {

    private int id;
    private String title;
    private List<NewsArticle> news;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NewsArticle> getNews() {
        return news;
    }

    public void setNews(List<NewsArticle> news) {
        this.news = news;
    }

}
