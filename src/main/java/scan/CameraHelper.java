package scan;

import android.app.Activity;
import android.os.SystemClock;

import app.util2.ToastHelper;

/**
 * What the scanner screen does when a frame or picture holds no readable code: it tells the user,
 * at most once every three seconds, and goes on scanning.
 */
public final class CameraHelper {
    private static final long INTERVAL_MS = 3000;
    private static long lastShown;

    private CameraHelper() {
    }

    public static void handleScanFailure(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (activity == null || activity.isFinishing() || now - lastShown < INTERVAL_MS) return;
        lastShown = now;
        ToastHelper.getInstance().show("未识别到二维码");
    }
}
