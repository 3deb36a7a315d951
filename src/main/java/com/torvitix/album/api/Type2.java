package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

import album.config.Filter;

/**
 * A video pick, with filters on the file path and the duration (milliseconds): only files that
 * match are returned.
 */
public class Type2 extends AlbumWrapper<Type2> {

    public Type2(Context context) {
        super(context, AlbumFile.TYPE_VIDEO);
    }

    public Type2 filterMimeType(Filter<String> filter) {
        this.mimeFilter = filter;
        return this;
    }

    public Type2 filterDuration(Filter<Long> filter) {
        this.durationFilter = filter;
        return this;
    }

    /**
     * The system picker lists every file; filtered ones are left out of the result either way.
     */
    public Type2 afterFilterVisibility(boolean visible) {
        this.afterFilterVisibility = visible;
        return this;
    }
}
