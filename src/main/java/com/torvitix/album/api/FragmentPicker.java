/*
 * Starts video picks for one context: each call builds a new VideoChoiceWrapper with multiple
 * choice set on or off.
 */
package com.torvitix.album.api;

import android.content.Context;

/**
 * Video picks.
 */
public class FragmentPicker implements Picker<VideoChoiceWrapper, Object> {

    private final Context context;

    public FragmentPicker(Context context) {
        this.context = context;
    }

    @Override
    public VideoChoiceWrapper multipleChoice() {
        return new VideoChoiceWrapper(context).multiple(true);
    }

    @Override
    public VideoChoiceWrapper singleChoice() {
        return new VideoChoiceWrapper(context).multiple(false);
    }
}
