/*
 * Loads an image URL into an ImageView with Glide, centre-cropped and then rounded, without the
 * fade animation.
 */
package app.audio;

import android.content.Context;
import android.widget.ImageView;

import app.resources.R;

/**
 * 加载图片
 */

public final class ImageLoader {
    public static final int placeholderRes = R.drawable.ic_image_loading;

    public static void loadImage(Context context, String imageUrl, ImageView view) {
        // The placeholder drawable is used only on error; the crop runs before the rounding, so
        // the corners are cut from the cropped bitmap.
        com.bumptech.glide.Glide.with(context).load(imageUrl).dontAnimate()
                .error(placeholderRes)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform()).into(view);

    }
}
