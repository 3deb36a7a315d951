/*
 * Reads an image from a File on disk and reports LOCAL as the origin. getInputStream creates a new
 * FileInputStream on every call, which throws FileNotFoundException if the file is missing or
 * cannot be read. GIF decoding hands the File object itself to a_2.e.
 */
package imagesource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.ByteCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.panpf.sketch.drawable.SketchGifDrawable;

import cache.EncodeThread;

import decode.ImageSize;
import decode.PaperActionListener;

public class FileDataSource implements DataSource {

    private long cachedLength = -1;
    @NonNull
    private File file;

    public FileDataSource(@NonNull File file) {
        this.file = file;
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
        return me.panpf.sketch.drawable.a_2.e(uri, requestKey, imageSize, getFrom(), listener, file);
    }

    // Both parameters are ignored; the source file is returned as is.
    public File getFile(@Nullable File cacheDir, @Nullable String diskCacheKey) {
        return file;
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        // The caller owns the returned stream and must close it.
        return new FileInputStream(file);
    }
}
