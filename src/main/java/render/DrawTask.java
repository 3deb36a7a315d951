package render;

import android.graphics.Canvas;

/**
 * One animation drawn frame by frame on a shared canvas until it has finished.
 */
public interface DrawTask {

    /** Draws the frame that belongs to currentTime (SystemClock.uptimeMillis()). */
    void drawFrame(Canvas canvas, long currentTime);

    boolean isFinished();
}
