/*
 * Builds a MultiPointerGestureDetector for the given context and attaches the listener before
 * returning it, so the result can take onTouchEvent calls at once.
 */
package gesture;

import android.content.Context;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, GestureListener listener) {
        GestureDetector2 detector = new MultiPointerGestureDetector(context);

        detector.setListener(listener);
        return detector;
    }
}
