package logging;

import android.util.Log;

/**
 * The skin (theme) code's log: one tag for every skin message.
 */
public final class SkinLogger {

    private static final String TAG = "Skin";

    private SkinLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
