package app.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import app.picker.config.PictureConfig;

/**
 * Grid cell of an image: the base cell as it is.
 */
public class ImageViewHolder extends MediaViewHolder {

    public ImageViewHolder(@NonNull View itemView, PictureConfig config) {
        super(itemView, config);
    }
}
