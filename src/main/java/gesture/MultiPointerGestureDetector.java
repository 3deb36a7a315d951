/*
 * Chooses which pointer drives the gesture so that the base detector reads that pointer's
 * coordinates. Each event first updates the active pointer id, resolves it to an index, then
 * delegates to BaseGestureDetector.onTouchEvent. Lifting the active finger hands tracking to
 * another pointer and resets the reference point.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import touch.PointerActionUtil;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {


    /**
     * -1 means no pointer is currently down.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;


    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getX(MotionEvent event) {
        // If the stored index is not valid for this event (for example -1 from findPointerIndex),
        // it falls back to the first pointer's coordinate.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking to the low byte strips the pointer-index bits, so ACTION_POINTER_UP matches
        // whichever finger lifted.
        int action = event.getAction() & 0xff;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = PointerActionUtil.getPointerIndex(event.getAction());
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Hands over to the other of the first two pointers: lifting index 0 moves
                    // tracking to index 1, and lifting any other index moves it to 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);

                    // Resetting the reference point to the new pointer stops the next drag delta
                    // from jumping by the gap between the two fingers.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // With no active pointer this looks up pointer id 0. It runs before delegation so the base
        // class reads the correct pointer on this event.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return super.onTouchEvent(event);
    }
}
