/*
 * Returns a new PictureInPictureParams.Builder on each call, for configuring picture-in-picture.
 */
package com.app.ui.activity.live;

import android.app.PictureInPictureParams;

public final class PipParamsFactory {

    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
