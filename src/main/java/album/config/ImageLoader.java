/*
 * Contract for drawing an image into an ImageView, either from an AlbumFile or from a path string.
 */
package album.config;

import android.widget.ImageView;

import com.torvitix.album.AlbumFile;

public interface ImageLoader {
    /**
     * No-op fallback loader; both methods leave the view untouched.
     */
    ImageLoader EMPTY = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, AlbumFile albumFile) {}

        @Override
        public void loadImagePath(ImageView imageView, String imagePath) {

        }

    };

    void loadImage(ImageView imageView, AlbumFile albumFile);

    void loadImagePath(ImageView imageView, String imagePath);
}
