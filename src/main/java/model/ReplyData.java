package model;

import java.util.List;

import app.data.ImageAttachment;

/**
 * The asker's evaluation of a wz reply: verification code (yzm), phone (cxm), post id and title,
 * Base64-encoded content, four star ratings and the attached images.
 */
public class ReplyData {
    private String yzm;
    private String cxm;
    private String content;
    private String title;
    private int tid;
    private int star1;
    private int star2;
    private int star3;
    private int star4;
    private List<ImageAttachment> images;

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public void setCxm(String cxm) {
        this.cxm = cxm;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setStar1(int star1) {
        this.star1 = star1;
    }

    public void setStar2(int star2) {
        this.star2 = star2;
    }

    public void setStar3(int star3) {
        this.star3 = star3;
    }

    public void setStar4(int star4) {
        this.star4 = star4;
    }

    public void setImages(List<ImageAttachment> images) {
        this.images = images;
    }

    public List<ImageAttachment> getImages() {
        return images;
    }
}
