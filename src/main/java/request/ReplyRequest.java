package request;

import java.util.List;

import app.data.ImageAttachment;

/**
 * Body of an official reply to a topic or question: the topic id, its title, the reply text,
 * who replies and their phone, the type, and the attached images once they are encoded.
 */
public class ReplyRequest {
    private int tid;
    private String title;
    private String content;
    private String replyname;
    private String phone;
    private Integer type;
    private List<ImageAttachment> images;

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<ImageAttachment> getImages() {
        return images;
    }

    public void setImages(List<ImageAttachment> images) {
        this.images = images;
    }
}
