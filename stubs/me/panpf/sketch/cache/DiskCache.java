// Stand-in for Sketch 2's DiskCache (me.panpf.sketch.cache.DiskCache): Glide's disk cache, and the
// cached file of a download.
package me.panpf.sketch.cache;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class DiskCache {

    private final Context context;

    public DiskCache(Context context) {
        this.context = context;
    }

    /** Deletes every cached file; runs off the main thread. */
    public void clear() {
        Glide.get(context).clearDiskCache();
    }

    /**
     * The cached file of the picture at url, or null when none is cached. Looks only in the cache,
     * never on the network, and must run off the main thread.
     */
    public DiskCacheValue get(String url) {
        if (url == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        FutureTarget<File> target = Glide.with(context).asFile().load(url).onlyRetrieveFromCache(true).submit();
        try {
            return new DiskCacheValue(target.get());
        } catch (Exception e) {
            return null;
        } finally {
            Glide.with(context).clear(target);
        }
    }

    /** Glide doesn't key its disk cache by address, so the whole disk cache is cleared, off the main thread. */
    public void remove(String url) {
        new Thread(this::clear).start();
    }

    /** A cached file found by address. */
    public static class DiskCacheValue extends Entry {
        public DiskCacheValue(File file) {
            super(file);
        }
    }

    public static class Entry {
        private final File file;

        public Entry(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }
}
