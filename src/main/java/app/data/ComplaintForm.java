package app.data;

/**
 * The text fields of a complaint or tip-off: title, content, contact name, phone and the url of
 * the uploaded video (empty when none). Sent as a JSON body, or field by field beside the images.
 */
public class ComplaintForm {
    private String title;
    private String content;
    private String contact;
    private String tel;
    private String video_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
