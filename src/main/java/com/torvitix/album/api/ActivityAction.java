package com.torvitix.album.api;

import android.content.Context;

/**
 * Camera capture started from an activity.
 */
public class ActivityAction implements Action<Checker, Result2> {

    private final Context context;

    public ActivityAction(Context context) {
        this.context = context;
    }

    @Override
    public Checker image() {
        return new Checker(context);
    }

    @Override
    public Result2 video() {
        return new Result2(context);
    }
}
