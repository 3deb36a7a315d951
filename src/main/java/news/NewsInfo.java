/*
 * Flat holder for one article's metadata, held by NewsDetail. All eleven fields are Strings,
 * including the id and both time fields, and the class does no parsing or validation, so callers
 * must convert and check values themselves.
 */
package news;

public class NewsInfo {

    private String title;
    /**
     * Kept as raw text; this class fixes no date format for either time field.
     */
    private String create_time;
    private String source;
    private String shoot_time;
    private String author;
    private String summary;
    /**
     * Same field name as in NewsListItem, so data can be copied by name between the two.
     */
    private String screenshot_pic;
    private String author_upload;
    private String summary_video;
    /**
     * A String here while NewsListItem.id is an int, so matching the two needs a conversion.
     */
    private String id;
    private String check_admin;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSource() {
        return source;
    }

    public String getShoot_time() {
        return shoot_time;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String getScreenshot_pic() {
        return screenshot_pic;
    }

    public String getAuthor_upload() {
        return author_upload;
    }

    public String getSummary_video() {
        return summary_video;
    }

    public String getId() {
        return id;
    }

    public String getCheck_admin() {
        return check_admin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShoot_time(String shoot_time) {
        this.shoot_time = shoot_time;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setScreenshot_pic(String screenshot_pic) {
        this.screenshot_pic = screenshot_pic;
    }

    public void setAuthor_upload(String author_upload) {
        this.author_upload = author_upload;
    }

    public void setSummary_video(String summary_video) {
        this.summary_video = summary_video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCheck_admin(String check_admin) {
        this.check_admin = check_admin;
    }
}
