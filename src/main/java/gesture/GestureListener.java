/*
 * Callbacks a detector invokes: drag deltas, a fling start point with velocity, and a scale factor
 * around a focus point.
 */
package gesture;

public interface GestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
}
