package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

/**
 * Records one video with the camera.
 */
public class Result2 extends AlbumWrapper<Result2> {

    public Result2(Context context) {
        super(context, AlbumFile.TYPE_VIDEO);
        cameraOnly = true;
        selectCount = 1;
    }
}
