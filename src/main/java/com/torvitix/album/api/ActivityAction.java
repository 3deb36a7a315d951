/*
 * Hands out camera-capture builders on one context: image() gives a Checker for a single camera
 * photo, video() a VideoCameraWrapper.
 */
package com.torvitix.album.api;

import android.content.Context;

/**
 * Camera capture started from an activity.
 */
public class ActivityAction implements Action<Checker, VideoCameraWrapper> {

    private final Context context;

    public ActivityAction(Context context) {
        this.context = context;
    }

    @Override
    public Checker image() {
        return new Checker(context);
    }

    @Override
    public VideoCameraWrapper video() {
        return new VideoCameraWrapper(context);
    }
}
