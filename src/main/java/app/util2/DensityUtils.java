/*
 * Converts a dip value to whole pixels using the display density, rounding to the nearest pixel.
 */
package app.util2;

import android.content.res.Resources;

public class DensityUtils {

    public static int dipToPx(float dip, Resources resources) {
        return (int)(dip * resources.getDisplayMetrics().density + 0.5f);
    }
}
