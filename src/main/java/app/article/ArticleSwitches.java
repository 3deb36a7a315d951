/*
 * Carries four int switch values, one per article feature, for NewsItem's extend field; values are
 * stored as given with no range check.
 */
package app.article;

public class ArticleSwitches {

    /**
     * Underscored field names become the bean property names, such as disable_like, through the
     * matching getters and setters.
     */
    private int disable_like;
    private int disable_comment;
    private int disable_ad;
    private int disable_recommend;

    public int getDisable_like() {
        return disable_like;
    }

    public int getDisable_comment() {
        return disable_comment;
    }

    public int getDisable_ad() {
        return disable_ad;
    }

    public int getDisable_recommend() {
        return disable_recommend;
    }

    public void setDisable_like(int disable_like) {
        this.disable_like = disable_like;
    }

    public void setDisable_comment(int disable_comment) {
        this.disable_comment = disable_comment;
    }

    public void setDisable_ad(int disable_ad) {
        this.disable_ad = disable_ad;
    }

    public void setDisable_recommend(int disable_recommend) {
        this.disable_recommend = disable_recommend;
    }
}
