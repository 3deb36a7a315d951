/*
 * Reads an image from a Uri through the Context's ContentResolver and reports LOCAL as the origin.
 * Each stream request asks the resolver again, and decodeGif hands the resolver and the stored Uri
 * to a_2.b. The resolver can return null, and that case becomes an IOException, so the NonNull
 * contract of getInputStream holds.
 */
package imagesource;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class UriDataSource implements DataSource {
    @NonNull
    private Context context;
    @NonNull
    private Uri uri;

    private long cachedLength = -1;

    public UriDataSource(@NonNull Context context, @NonNull Uri fileUri) {
        this.context = context;
        this.uri = fileUri;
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
        ContentResolver contentResolver = context.getContentResolver();
        // this.uri is needed because the String parameter uri shadows the field; both the request
        // string and the stored Uri are passed on.
        return me.panpf.sketch.drawable.a_2.b(uri, requestKey, imageSize, getFrom(), listener, contentResolver, this.uri);
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            // The message includes the Uri so the failing source can be identified.
            throw new IOException("ContentResolver.openInputStream() return null. " + uri.toString());
        }
        return inputStream;
    }
}
