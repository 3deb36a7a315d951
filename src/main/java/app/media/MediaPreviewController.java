/*
 * Declares an image-loading backend for previews: one-time init and resume, plus loading plain,
 * animated GIF, resized and rounded images from a URL into an ImageView.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;

public interface MediaPreviewController {

    void init(Context context);

    void resume(Context context);

    void loadImage(Context context, String url, ImageView imageView);

    void loadGif(Context context, String url, ImageView imageView);

    void loadResizedImage(Context context, ImageView imageView, String url, int width, int height);

    void loadRoundImage(Context context, String url, ImageView imageView);
}
