/*
 * Sets up a video album request that opens only the camera and keeps one recorded file.
 */
package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

/**
 * Records one video with the camera.
 */
public class VideoCameraWrapper extends AlbumWrapper<VideoCameraWrapper> {

    public VideoCameraWrapper(Context context) {
        super(context, AlbumFile.TYPE_VIDEO);
        cameraOnly = true;
        selectCount = 1;
    }
}
