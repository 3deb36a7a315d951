/*
 * Turns a raw MotionEvent stream into drag and fling callbacks on a GestureListener. ACTION_DOWN
 * obtains a VelocityTracker and records the start point. ACTION_MOVE reports deltas once total
 * movement passes the touch slop. ACTION_UP computes the velocity and fires onFling if it reaches
 * the minimum. Coordinates come from getX/getY, which subclasses must override, and setListener
 * must be called before any drag.
 */
package gesture;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector2 {

    protected GestureListener listener;
    /**
     * Both values come from ViewConfiguration already scaled for screen density: pixels per second
     * for the velocity and pixels for the slop.
     */
    final float minFlingVelocity;
    final float touchSlop;
    /**
     * Package-visible so a subclass can move the reference point when the tracked pointer changes.
     */
    float lastX;
    float lastY;
    private boolean isDragging;
    private VelocityTracker velocityTracker;

    public BaseGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getX(event);
                lastY = getY(event);
                // Each new gesture restarts the slop test.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getX(event);
                final float y = getY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!isDragging) {
                    // Distance is measured from the last accepted point, which stays at the down
                    // point until dragging starts. Example: dx=3 and dy=4 give 5, so with
                    // touchSlop 8 no drag yet, and later moves keep accumulating from the down
                    // point.
                    isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // The first onDrag after crossing the slop carries the whole accumulated
                    // delta. A null listener here throws NullPointerException.
                    listener.onDrag(dx, dy);
                    // Moving the reference point only while dragging makes each later delta
                    // relative to the previous drag event.
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(isDragging&&velocityTracker != null){
                    lastX = getX(event);
                    lastY = getY(event);

                    velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                    if(Math.max(Math.abs(vX),Math.abs(vY))>=minFlingVelocity){
                        // Passes the lift-off point as the start and negates both velocities
                        // before handing them on.
                        listener.onFling(lastX,lastY,-vX,-vY);
                    }
                }
                // Releasing and nulling the tracker makes later MOVE events skip velocity
                // recording until the next DOWN.
                if(velocityTracker!=null){
                    velocityTracker.recycle();
                    velocityTracker=null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(velocityTracker!=null){
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returns true for every event, so the whole gesture stream keeps arriving.
        return true;
    }

    // Supplied by subclasses.
    float getX(MotionEvent event) {
        // Calling the base version throws NullPointerException, so only subclasses that override
        // both getX and getY can process events.
        throw null;
    }

    // Supplied by subclasses.
    float getY(MotionEvent event) {
        throw null;
    }


}
