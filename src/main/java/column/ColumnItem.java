package column;

import java.util.List;

import app.article.NewsArticle;

/**
 * One column (group) of a special topic: its id, title and articles, and the tab icons
 * ("icon", and "icon_on" when selected).
 */
public class ColumnItem {
    private int id;
    private String title;
    private List<NewsArticle> items;
    private String icon;
    private String icon_on;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<NewsArticle> getItems() {
        return items;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_on() {
        return icon_on;
    }
}
