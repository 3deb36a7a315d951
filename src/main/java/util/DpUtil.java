package util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DpUtil {

    private DpUtil() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
