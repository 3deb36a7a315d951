/*
 * The contract implemented by the asset, byte array, file, resource, Uri and NewsItem sources.
 * Each one reports its origin as a ByteCodec, decodes its bytes into a SketchGifDrawable for a
 * request, and opens a raw InputStream that the caller must close.
 */
package imagesource;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public interface DataSource {

    @NonNull
    ByteCodec getFrom();

    /**
     * Failures surface as either IOException or PaperActionListener.
     */
    @NonNull
    SketchGifDrawable decodeGif(@NonNull String uri, @NonNull String requestKey, @NonNull ImageSize imageSize,
                                @NonNull EncodeThread listener) throws IOException, PaperActionListener;

    @NonNull
    InputStream getInputStream() throws IOException;
}
