package floatcallback;

import android.view.MotionEvent;

/**
 * Touches on a floating window.
 */
public interface TouchCallback {
    void down();

    /** Every event of a touch. */
    void eventIng(MotionEvent event);

    /** The window is being dragged to x, y (relative to its start). */
    void dragIng(MotionEvent event, float x, float y);

    void up();
}
