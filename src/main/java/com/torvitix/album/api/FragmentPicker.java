package com.torvitix.album.api;

import android.content.Context;

/**
 * Video picks.
 */
public class FragmentPicker implements Picker<Type2, Object> {

    private final Context context;

    public FragmentPicker(Context context) {
        this.context = context;
    }

    @Override
    public Type2 multipleChoice() {
        return new Type2(context).multiple(true);
    }

    @Override
    public Type2 singleChoice() {
        return new Type2(context).multiple(false);
    }
}
