package floating;

import android.app.Activity;

import tl.ActivityLifecycleListener;

/**
 * One app-wide floating window, known to ListenerRegistry by its tag. It follows the activities
 * through ActivityTracker, which forwards their lifecycle to it.
 */
public interface FloatControl extends ActivityLifecycleListener {
    String getTag();

    /** Moves the window onto the given activity. */
    void attach(Activity activity);

    void show(Activity activity);

    void hide();

    /** Removes the window and forgets it. */
    void cancel();
}
