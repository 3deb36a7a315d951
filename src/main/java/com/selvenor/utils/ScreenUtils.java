package com.selvenor.utils;

import android.content.Context;

/**
 * Screen sizes the reading-aloud screens lay out with.
 */
public class ScreenUtils {

    /**
     * Height of the status bar in px, or 0 when the system gives none; the screens pad their top
     * bar by it only when it is above 0.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** The same height, under the name the floating view reads it by. */
    public static int getStatusBarHeight(Context context) {
        return getStatusHeight(context);
    }
}
