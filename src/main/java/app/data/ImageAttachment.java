/*
 * Pairs an image string with its ext string; both start null and are returned exactly as set.
 */
package app.data;

public class ImageAttachment {
    private String image;
    private String ext;

    public String getExt() {
        return ext;
    }

    public String getImage() {
        return image;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
