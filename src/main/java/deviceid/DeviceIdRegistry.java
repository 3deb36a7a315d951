package deviceid;

import android.content.Context;

/**
 * Holds the application context for the device-id helpers; register runs once, after privacy
 * consent, before any id is asked for.
 */
public final class DeviceIdRegistry {
    private static Context appContext;

    private DeviceIdRegistry() {
    }

    public static void register(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
