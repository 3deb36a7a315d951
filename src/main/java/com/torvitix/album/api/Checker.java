/*
 * An image pick set to use only the camera capture intent and to return at most one file.
 */
package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

/**
 * Takes one photo with the camera.
 */
public class Checker extends AlbumWrapper<Checker> {

    public Checker(Context context) {
        super(context, AlbumFile.TYPE_IMAGE);
        cameraOnly = true;
        selectCount = 1;
    }
}
