/*
 * Result record for one picture upload: picture id, som_uploadPath and an int status.
 */
package news;

public class PicUpload {

    private String pic_id;
    private String som_uploadPath;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int status;

    public String getPic_id() {
        return pic_id;
    }

    public String getSom_uploadPath() {
        return som_uploadPath;
    }

    public int getStatus() {
        return status;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setSom_uploadPath(String som_uploadPath) {
        this.som_uploadPath = som_uploadPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
