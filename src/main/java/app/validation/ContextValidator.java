package app.validation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether a context may still start an image load: Glide refuses loads for an activity that
 * is finishing or destroyed.
 */
public final class ContextValidator {

    private ContextValidator() {
    }

    /**
     * False for null and for a context that is, or wraps, a finishing or destroyed activity; true
     * for any other context, such as the application's.
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                Activity activity = (Activity) current;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return true;
    }
}
