// Stand-in for Sketch 2's DiskCache (me.panpf.sketch.cache.DiskCache): Glide's disk cache, and the
// cached file of a download.
package me.panpf.sketch.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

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
