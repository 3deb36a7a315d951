package app.bean.follow;

import java.io.Serializable;

/**
 * Pixel size of a post's cover image ("face_size"), used to keep its aspect ratio.
 */
public class FaceSize implements Serializable {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
