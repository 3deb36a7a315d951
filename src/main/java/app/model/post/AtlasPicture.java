package app.model.post;

import java.io.Serializable;

/**
 * One picture of an atlas (picture set) post: its url ("picture") and caption ("remark"). Type 1
 * marks the extra page that the atlas viewer adds for the recommended articles.
 */
public class AtlasPicture implements Serializable {
    private String picture;
    private String remark;
    private int type;

    public String getPicture() {
        return picture;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
