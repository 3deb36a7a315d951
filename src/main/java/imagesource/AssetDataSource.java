/*
 * Supplies image bytes from a file in the app's assets and always reports ByteCodec.LOCAL as the
 * origin. getInputStream opens a new stream through the AssetManager on every call, and the caller
 * must close it. decodeGif passes the same AssetManager and asset name, together with the request
 * data, to a_2.c.
 */
package imagesource;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class AssetDataSource implements DataSource {
    @NonNull
    private Context context;
    @NonNull
    private String assetName;

    private long cachedLength = -1;

    public AssetDataSource(@NonNull Context context, @NonNull String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @NonNull
    @Override
    public ByteCodec getFrom() {
        return ByteCodec.LOCAL;
    }

    @NonNull
    @Override
    public SketchGifDrawable decodeGif(@NonNull String uri, @NonNull String requestKey, @NonNull ImageSize imageSize,
                                       @NonNull EncodeThread listener) throws IOException, PaperActionListener {
        AssetManager assetManager = context.getAssets();
        // Passes the AssetManager and the asset name, not an opened stream.
        return me.panpf.sketch.drawable.a_2.c(uri, requestKey, imageSize, getFrom(), listener, assetManager, assetName);
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        // Each call opens a fresh stream. An asset name that does not exist fails here with an
        // IOException.
        return context.getAssets().open(assetName);
    }
}
