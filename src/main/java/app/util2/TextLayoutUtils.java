/*
 * Counts how many lines a text wraps into at a given width by laying it out with StaticLayout.
 */
package app.util2;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextLayoutUtils {
    public static int getLineCount(CharSequence source, TextPaint paint, int width) {
        StaticLayout layout = null;
        // The builder exists only from API 23. On older versions the layout stays null and the
        // count is reported as 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(source, 0, source.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0, 1.0f)
                    .setIncludePad(true)
                    .build();
        }
        return (layout != null) ? layout.getLineCount() : 1;
    }
}
