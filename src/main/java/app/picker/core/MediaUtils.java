package app.picker.core;

import android.content.Context;

import app.picker.config.PictureConfig;

public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * The custom layout the config gives for an item kind (3 image, 4 video, 5 audio cell, 6
     * folder row, 7 image, 8 video, 10 audio preview), or 0 for the default one.
     */
    public static int getLayoutResource(Context context, int kind, PictureConfig config) {
        Integer res = config == null ? null : config.layoutResources.get(kind);
        return res == null ? 0 : res;
    }
}
