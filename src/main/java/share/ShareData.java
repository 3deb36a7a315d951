package share;

import java.util.ArrayList;

/**
 * Argument of the web page's share() bridge call, as JSON: a banner, link, title, desc and the
 * poster images.
 */
public class ShareData {
    private String banner;
    private String link;
    private String title;
    private String desc;
    private ArrayList<String> posters;

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getPosters() {
        return posters;
    }
}
