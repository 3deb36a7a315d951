/*
 * Callback that receives a view and the x and y velocities of a fling.
 */
package app.viewdrag;

import android.view.View;

/**
 * <p>Title : ViewFlingListener </p>
 */

public interface ViewFlingListener {
    void onViewFling(View view, float velocityX, float velocityY);
}
