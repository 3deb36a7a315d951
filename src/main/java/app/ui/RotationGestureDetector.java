/*
 * Tracks a two-finger rotation gesture from raw MotionEvents and reports the change in angle
 * between consecutive move events. The view must forward each touch event to onTouchEvent. The
 * first and second finger going down set the pointer indices, and each later move with both down
 * computes how far the line between them has turned and calls the listener, which reads the value
 * with getAngle. Previous coordinates are kept between events, so events must arrive in order.
 */
package app.ui;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * 检测旋转手势
 */

public class RotationGestureDetector {
    // 角度
    private float angle;

    private float prevX1;
    private float prevY1;
    private float prevX2;
    private float prevY2;

    /**
     * Pointer indices, -1 while that finger is up.
     */
    private int primaryIndex;
    private int secondaryIndex;
    /**
     * Set on each finger down so the first move afterwards only records positions and reports 0,
     * instead of comparing against coordinates taken from the down event.
     */
    private boolean skipNextMove;

    private OnRotateListener listener;

    /**
     * 旋转回调
     */
    public interface OnRotateListener {
        boolean onRotate(RotationGestureDetector detector);
    }

    /**
     * Listener that ignores every rotation; onTouchEvent does not read its return value.
     */
    public static class NoOpRotateListener implements OnRotateListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return false;
        }
    }

    public RotationGestureDetector(OnRotateListener listener) {

        this.listener = listener;
        primaryIndex = -1;
        secondaryIndex = -1;
    }

    /**
     * 根据前后两次两点的坐标计算角度差
     */
    private float computeAngle(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Directions of the finger-to-finger line before and after the move, in radians from
        // atan2.
        double angle1 = Math.atan2(y1 - y2, x1 - x2);
        double angle2 = Math.atan2(y3 - y4, x3 - x4);
        return normalizeAngle((float) Math.toDegrees((float) angle1),
                (float) Math.toDegrees((float) angle2));
    }

    private float normalizeAngle(float angle1, float angle2) {
        // 两次事件之间的角度差，归一化到 -180 到 180 之间

        angle = angle2 % 360 - angle1 % 360;
        // Wraps the difference into -180..180. Example: 170° before and -170° after gives -340,
        // plus 360 = 20, a small turn rather than a near-full one.
        if (angle < -180.f) {
            angle += 360.0f;

        } else if (angle > 180.f) {
            angle -= 360.0f;
        }
        return angle;
    }


    /**
     * 获取角度
     * @return 角度
     */
    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX2 = event.getX();
                prevY2 = event.getY();
                primaryIndex = event.findPointerIndex(event.getPointerId(0));
                angle = 0;
                skipNextMove = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevX1 = event.getX();
                prevY1 = event.getY();
                secondaryIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                angle = 0;
                skipNextMove = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                secondaryIndex = -1;
                break;

            case MotionEvent.ACTION_UP:
                primaryIndex = -1;
                break;

            case MotionEvent.ACTION_MOVE:

                // The pointer-count check keeps the stored secondary index within range of this
                // event.
                if (primaryIndex != -1 && secondaryIndex != -1 && event.getPointerCount() > secondaryIndex) {
                    float x3 = event.getX(primaryIndex);
                    float y3 = event.getY(primaryIndex);
                    float x4 = event.getX(secondaryIndex);
                    float y4 = event.getY(secondaryIndex);

                    if (skipNextMove) {
                        angle = 0;
                        skipNextMove = false;
                    } else {
                        // The return value is not used; normalizeAngle stores the result in angle,
                        // which the listener reads.
                        computeAngle(prevX1, prevY1, prevX2, prevY2, x4, y4, x3, y3);
                    }

                    // The listener is called on every two-finger move, including the skipped one
                    // with angle 0.
                    if (listener != null) {
                        listener.onRotate(this);
                    }

                    // The current positions become the previous ones for the next move.
                    prevX1 = x4;
                    prevY1 = y4;
                    prevX2 = x3;
                    prevY2 = y3;
                }
                break;

            default:
                break;
        }

        // Always reports the event as consumed.
        return true;
    }

}
