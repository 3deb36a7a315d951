package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

import album.config.Filter;

/**
 * A video pick, with filters on the file path and the duration (milliseconds): only files that
 * match are returned.
 */
public class VideoChoiceWrapper extends AlbumWrapper<VideoChoiceWrapper> {

    public VideoChoiceWrapper(Context context) {
        super(context, AlbumFile.TYPE_VIDEO);
    }

    public VideoChoiceWrapper filterMimeType(Filter<String> filter) {
        this.mimeFilter = filter;
        return this;
    }

    public VideoChoiceWrapper filterDuration(Filter<Long> filter) {
        this.durationFilter = filter;
        return this;
    }

    /**
     * The system picker lists every file; filtered ones are left out of the result either way.
     */
    public VideoChoiceWrapper afterFilterVisibility(boolean visible) {
        this.afterFilterVisibility = visible;
        return this;
    }
}
