/*
 * Starts image picks for one context: each call builds a new Item with multiple choice on or off;
 * single choice also caps the count at one.
 */
package com.torvitix.album.api;

import android.content.Context;

/**
 * Image picks.
 */
public class ActivityPicker implements Picker<Item, Object> {

    private final Context context;

    public ActivityPicker(Context context) {
        this.context = context;
    }

    @Override
    public Item multipleChoice() {
        return new Item(context).multiple(true);
    }

    @Override
    public Item singleChoice() {
        return new Item(context).multiple(false);
    }
}
