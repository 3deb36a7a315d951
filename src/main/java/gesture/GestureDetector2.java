/*
 * Contract for a detector that is fed MotionEvents and reports gestures to a GestureListener.
 */
package gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {
    boolean onTouchEvent(MotionEvent ev);
    boolean isInProgress();
    void setListener(GestureListener listener);
}
