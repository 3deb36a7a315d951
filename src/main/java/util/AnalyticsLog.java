package util;

import android.util.Log;

/**
 * Log of the analytics sink and its reporting (app.sink, app.report, analytics.report) and of the
 * tracking config (app.analytics): each call names its tag and goes to the Android log at its level.
 */
public final class AnalyticsLog {

    private AnalyticsLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /** An exception that the reporting caught and went on from. */
    public static void exception(String tag, String message, Throwable error) {
        Log.w(tag, String.valueOf(message), error);
    }
}
