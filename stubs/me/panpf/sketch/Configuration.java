// Stand-in for Sketch 2's Configuration (me.panpf.sketch.Configuration): reaches the caches.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.cache.DiskCache;

public class Configuration {

    private final DiskCache diskCache;

    Configuration(Context context) {
        diskCache = new DiskCache(context);
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
