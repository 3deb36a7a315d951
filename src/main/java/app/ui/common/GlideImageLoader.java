package app.ui.common;

import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;

import album.config.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView,AlbumFile albumFile) {
        loadImagePath(imageView,albumFile.getPath());
    }

    @Override
    public void loadImagePath(ImageView imageView, String path) {
        // Options are built fresh on each call so loads stay independent. W and j both get
        // default_loading.
        cc.a_2<cc.h_2> options =new cc.h_2();
        options.W(R.drawable.default_loading);
        options.j( R.drawable.default_loading);
        options.g();
        b_2.u(imageView.getContext()).v( path)
                .a(options).w0( imageView);
    }
}
