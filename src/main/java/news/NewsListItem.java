/*
 * Serializable summary row for one entry in a news list, carried in NewsResponse.data. The numeric
 * fields are primitives and read 0 when not set, so a missing value cannot be told apart from
 * zero.
 */
package news;

import java.io.Serializable;

public class NewsListItem implements Serializable{

    /**
     * An int here but a String in NewsInfo.id.
     */
    private int id;
    private String screenshot_pic;
    /**
     * A long with no unit fixed by this class.
     */
    private long check_time;
    private int kid;
    private int read_sum;
    private String title;
    /**
     * Plain String with no processing.
     */
    private String lanme;

    public int getId() {
        return id;
    }

    public String getScreenshot_pic() {
        return screenshot_pic;
    }

    public long getCheck_time() {
        return check_time;
    }

    public int getKid() {
        return kid;
    }

    public int getRead_sum() {
        return read_sum;
    }

    public String getTitle() {
        return title;
    }

    public String getLanme() {
        return lanme;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScreenshot_pic(String screenshot_pic) {
        this.screenshot_pic = screenshot_pic;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public void setRead_sum(int read_sum) {
        this.read_sum = read_sum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLanme(String lanme) {
        this.lanme = lanme;
    }

}
