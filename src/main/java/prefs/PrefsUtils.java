package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file for values that arrive from outside (the remote config keeps
 * its values here, and the tracking config reads them).
 */
public final class PrefsUtils {

    static final String NAME = "app_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
