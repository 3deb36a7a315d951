package share;

import java.io.Serializable;
import java.util.List;

import model.ShareModel;

/**
 * The "share" object of articles, posts, votes and profiles: what a share sends (title,
 * description, link, logo), per-app overrides in "other", and the poster images.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String description;
    private String link;
    private String logo;
    private String news_id;
    private List<ShareOther> other;
    private ShareModel poster;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public List<ShareOther> getOther() {
        return other;
    }

    public void setOther(List<ShareOther> other) {
        this.other = other;
    }

    public ShareModel getPoster() {
        return poster;
    }

    public void setPoster(ShareModel poster) {
        this.poster = poster;
    }
}
