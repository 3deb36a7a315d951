package app.ui.common;

import android.os.SystemClock;

/**
 * Drops rapid repeat taps: a tap is allowed when the previous allowed one is at least
 * {@link #MIN_INTERVAL_MS} old. Every name answers true for an allowed tap.
 */
public final class ClickGuard {

    public static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;

    private ClickGuard() {
    }

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() {
        return isClickAllowed();
    }

    public static boolean allow() {
        return isClickAllowed();
    }

    public static boolean allowClick() {
        return isClickAllowed();
    }

    public static boolean check() {
        return isClickAllowed();
    }

    public static boolean isAllowed() {
        return isClickAllowed();
    }

    public static boolean isValidClick() {
        return isClickAllowed();
    }

    public static boolean isFastClick() {
        return isClickAllowed();
    }
}
