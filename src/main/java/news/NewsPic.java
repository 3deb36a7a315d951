/*
 * Describes one article picture by id, original URL, description and thumbnail. NewsDetail holds a
 * list of these, and the class is not Serializable.
 */
package news;

public class NewsPic {

    private String id;
    private String pic_oriurl;
    private String pic_desc;
    private String pic_thumb;

    public String getId() {
        return id;
    }

    public String getPic_oriurl() {
        return pic_oriurl;
    }

    public String getPic_desc() {
        return pic_desc;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic_oriurl(String pic_oriurl) {
        this.pic_oriurl = pic_oriurl;
    }

    public void setPic_desc(String pic_desc) {
        this.pic_desc = pic_desc;
    }

    public void setPic_thumb(String pic_thumb) {
        this.pic_thumb = pic_thumb;
    }
}
