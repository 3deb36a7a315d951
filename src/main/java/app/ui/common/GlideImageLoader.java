/*
 * Loads images into ImageViews with Glide for an album picker, using one loading drawable as both
 * placeholder and error image and no transition animation.
 */
package app.ui.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;

import album.config.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView,AlbumFile albumFile) {
        // Album files are loaded by their path, so both entry points share the same options.
        loadImagePath(imageView,albumFile.getPath());
    }

    @Override
    public void loadImagePath(ImageView imageView, String path) {
        // Options are built fresh on each call so loads stay independent. placeholder and error both get
        // default_loading.
        BaseRequestOptions<RequestOptions> options =new RequestOptions();
        options.placeholder(R.drawable.default_loading);
        options.error( R.drawable.default_loading);
        // The image appears at once instead of cross-fading over the placeholder.
        options.dontAnimate();
        // Glide.with ties the request to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load( path)
                .apply(options).into( imageView);
    }
}
