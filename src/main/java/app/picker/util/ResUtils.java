package app.picker.util;

import android.content.Context;
import android.graphics.ColorFilter;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

/**
 * Checks whether a style value is set, and makes the grid's tint filters.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static boolean checkStyleValid(int value) {
        return value != 0;
    }

    public static boolean checkSizeValid(int size) {
        return size > 0;
    }

    public static boolean checkTextValid(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean checkArrayValid(int[] array) {
        return array != null && array.length > 0;
    }

    /**
     * A filter that lays the given colour resource over an image.
     */
    public static ColorFilter getColorFilter(Context context, int colorRes) {
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, colorRes), BlendModeCompat.SRC_ATOP);
    }
}
