package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * Makes pictures small enough to upload: a picture above the size limit (in KB) is scaled to at
 * most 1920 px on its long side and saved as JPEG in the cache folder, with lower quality until it
 * fits; smaller pictures, and those the filter turns down, are handed back as they are.
 * compress() works on the calling thread; start() / launch() work in the background and tell the
 * listener.
 */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1920;
    private static final int MIN_QUALITY = 30;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int maxSizeKb = 100;
    private Predicate<String> filter;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor setMaxSize(int kb) {
        this.maxSizeKb = kb;
        return this;
    }

    public ImageCompressor ignoreBy(int kb) {
        return setMaxSize(kb);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    /** Only the paths that the filter accepts are compressed. */
    public ImageCompressor filter(Predicate<String> filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public List<File> compress() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        return files;
    }

    /** The compressed files, as compress() gives them. */
    public List<File> get() throws IOException {
        return compress();
    }

    /**
     * Compresses one picture for upload, on the calling thread, and gives the path of the result:
     * the compressed copy, or the picture itself when it is already small enough or can't be read.
     * maxSizeKb is the size limit; 0 keeps the default (100 KB).
     */
    public static String compress(String path, Context context, int maxSizeKb) {
        ImageCompressor compressor = with(context);
        if (maxSizeKb > 0) {
            compressor.setMaxSize(maxSizeKb);
        }
        try {
            return compressor.compress(path).getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return path;
        }
    }

    public static String compressToPath(String path, Context context, int maxSizeKb) {
        return compress(path, context, maxSizeKb);
    }

    public static String compressImage(String path, Context context, int maxSizeKb) {
        return compress(path, context, maxSizeKb);
    }

    public static String process(String path, Context context, int maxSizeKb) {
        return compress(path, context, maxSizeKb);
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> work = Collections.unmodifiableList(new ArrayList<>(paths));
        new Thread(() -> {
            for (String path : work) {
                main.post(() -> {
                    if (listener != null) listener.onStart();
                });
                try {
                    File file = compress(path);
                    main.post(() -> {
                        if (listener != null) listener.onSuccess(file);
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    public void launch() {
        start();
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no picture at " + path);
        }
        if ((filter != null && !filter.test(path)) || source.length() <= maxSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSizeKb * 1024L && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        }
        return target;
    }
}
