/*
 * An image pick with the AlbumWrapper defaults; the pickers set its choice mode.
 */
package com.torvitix.album.api;

import android.content.Context;

import com.torvitix.album.AlbumFile;

/**
 * An image pick.
 */
public class Item extends AlbumWrapper<Item> {

    public Item(Context context) {
        super(context, AlbumFile.TYPE_IMAGE);
    }
}
