/*
 * Reads an image from an Android resource id and reports LOCAL as the origin. The Context's
 * Resources are looked up on each call. The id is stored without any check, so an invalid id only
 * surfaces as Resources.NotFoundException when a stream is opened.
 */
package imagesource;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class ResourceDataSource implements DataSource {
    @NonNull
    private Context context;
    private int resId;

    private long cachedLength = -1;

    public ResourceDataSource(@NonNull Context context, int drawableResId) {
        this.context = context;
        this.resId = drawableResId;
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
        Resources resources = context.getResources();
        // Hands the Resources and the id to a_2.d instead of an opened stream.
        return me.panpf.sketch.drawable.a_2.d(uri, requestKey, imageSize, getFrom(), listener, resources, resId);
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        // Returns a new stream on every call, and the caller must close it.
        return context.getResources().openRawResource(resId);
    }
}
