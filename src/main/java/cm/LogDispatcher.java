package cm;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's second log channel (app.logging's loggers write here after logcat): each record goes
 * out at its priority (android.util.Log's numbers) under the tag "AppLog" when none is given,
 * with the throwable's stack trace when there is one. type tells what kind of record it is; the
 * loggers send only text records (4).
 */
public final class LogDispatcher {

    private static final String DEFAULT_TAG = "AppLog";

    private LogDispatcher() {
    }

    public static void dispatch(String tag, int type, int priority, String msg, Throwable throwable) {
        String text = msg == null ? "" : msg;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, text);
    }
}
