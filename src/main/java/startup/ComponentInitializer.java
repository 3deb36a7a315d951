package startup;

import android.app.Application;

import app.lifecycle.ActivityTracker;

/**
 * Start-up wiring of the app's own components: registers ActivityTracker, which keeps the
 * current activity and hands the activity lifecycle to the floating windows.
 */
public final class ComponentInitializer {
    private static boolean initialized;

    private ComponentInitializer() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
