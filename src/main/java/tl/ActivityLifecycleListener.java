package tl;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle events that app.lifecycle.ActivityTracker forwards to each registered
 * floating-window control. Every method has an empty default, so a listener overrides only what
 * it needs.
 */
public interface ActivityLifecycleListener {
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
