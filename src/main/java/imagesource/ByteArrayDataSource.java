/*
 * Serves an image held in memory as a byte array. Its origin is whatever the caller passes, not
 * fixed to LOCAL. The array reference is stored as given, so later changes to it show up in every
 * stream and decode.
 */
package imagesource;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class ByteArrayDataSource implements DataSource {
    @NonNull
    private byte[] data;
    @NonNull
    private ByteCodec from;

    public ByteArrayDataSource(@NonNull byte[] data, @NonNull ByteCodec from) {
        this.data = data;
        this.from = from;
    }

    @NonNull
    @Override
    public ByteCodec getFrom() {
        return from;
    }

    @NonNull
    @Override
    public SketchGifDrawable decodeGif(@NonNull String uri, @NonNull String requestKey, @NonNull ImageSize imageSize,
                                       @NonNull EncodeThread listener) throws IOException, PaperActionListener {
        // Passes the whole array to a_2.f together with the request data.
        return me.panpf.sketch.drawable.a_2.f(uri, requestKey, imageSize, getFrom(), listener, data);
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        // Each call wraps the same array in a new stream, so every read starts at the first byte.
        return new ByteArrayInputStream(data);
    }
}
