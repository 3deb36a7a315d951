package specials;

import java.util.List;

import app.article.NewsArticle;
import app.video.VideoInfo;
import column.ColumnItem;
import column.ColumnTheme;
import share.ShareInfo;

/**
 * A special topic page: title ("t" is the short title), description, cover ("face"), the
 * template that picks its layout and the template's colours, its share, whether users may
 * publish to it, its executive editor, editor and time (intime, seconds), its video, and its articles, either as one list ("items") or grouped in "columns".
 */
public class ApiConfig {
    private int id;
    private String title;
    private String t;
    private String description;
    private String face;
    private int template;
    private ColumnTheme template_config;
    private int enable_publishing;
    private ShareInfo share;
    private List<NewsArticle> items;
    private List<ColumnItem> columns;
    private String executive;
    private String editor;
    private long intime;
    private VideoInfo video;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getT() {
        return t;
    }

    public String getDescription() {
        return description;
    }

    public String getFace() {
        return face;
    }

    public int getTemplate() {
        return template;
    }

    public ColumnTheme getTemplate_config() {
        return template_config;
    }

    public int getEnable_publishing() {
        return enable_publishing;
    }

    public ShareInfo getShare() {
        return share;
    }

    public List<NewsArticle> getItems() {
        return items;
    }

    public List<ColumnItem> getColumns() {
        return columns;
    }

    public String getExecutive() {
        return executive;
    }

    public String getEditor() {
        return editor;
    }

    public long getIntime() {
        return intime;
    }

    public VideoInfo getVideo() {
        return video;
    }
}
