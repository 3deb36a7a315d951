// Stand-in for Sketch 2's DownloadResult (me.panpf.sketch.request.DownloadResult): the cached file.
package me.panpf.sketch.request;

import me.panpf.sketch.cache.DiskCache;

public class DownloadResult {

    private final DiskCache.Entry cacheEntry;

    public DownloadResult(DiskCache.Entry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    public DiskCache.Entry getCacheEntry() {
        return cacheEntry;
    }
}
