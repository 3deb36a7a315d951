/*
 * Shows one image full-screen through the config's image engine, at the size handed to bindPreview
 * when one is known.
 */
package app.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.app.picture.lib.entity.LocalMedia;

/**
 * Preview page of an image; a tap closes the preview.
 */
public class ImagePreviewHolder extends PreviewViewHolder {
    private int width;
    private int height;

    public ImagePreviewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void bindPreview(LocalMedia media, int w, int h) {
        width = w;
        height = h;
    }

    @Override
    protected void onBind() {
        photoView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBackPressed();
            }
        });
    }

    @Override
    protected void loadMedia(LocalMedia media) {
        // Without an image engine the view keeps whatever it showed.
        if (config.imageEngine == null) {
            return;
        }
        String path = media.getMediaPath();
        // Both sides must be positive for a resized load; a size of 0 x 800, for instance, loads
        // the image at full size.
        if (width > 0 && height > 0) {
            config.imageEngine.loadResizedImage(photoView.getContext(), photoView, path, width, height);
        } else {
            config.imageEngine.loadImage(photoView.getContext(), path, photoView);
        }
    }
}
