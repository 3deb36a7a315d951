/*
 * Adapts an ApiConfig.NewsItem to DataSource. Streams come from the item's openInputStream, while
 * GIF decoding goes through its getFile result with a_2.e, the same call FileDataSource uses. It
 * also carries a cacheable flag that this class never reads itself. setCacheable returns this, so
 * it can be chained after the constructor.
 */
package imagesource;

import androidx.annotation.NonNull;

import image.ByteCodec;

import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.ApiConfig;
import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class DataSourceWrapper implements DataSource {
    @NonNull
    private ApiConfig.NewsItem source;
    @NonNull
    private ByteCodec from;

    private long cachedLength = -1;
    /**
     * false until setCacheable is called.
     */
    private boolean cacheable;

    public DataSourceWrapper(@NonNull ApiConfig.NewsItem source, @NonNull ByteCodec from) {
        this.source = source;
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
        // Decoding depends on the item exposing a file, while getInputStream depends on the item's
        // own stream.
        return me.panpf.sketch.drawable.a_2.e(uri, requestKey, imageSize, getFrom(), listener, source.getFile());
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        return source.openInputStream();
    }

    @NonNull
    public ApiConfig.NewsItem getSource() {
        return source;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    @NonNull
    public DataSourceWrapper setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }
}
