package com.selvenor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Checks of the com.selvenor dialogs before they show or dismiss.
 */
public class SystemUtils {

    /**
     * True when the dialog's screen is still there: its activity is neither finishing nor
     * destroyed (a dialog without an activity counts as there).
     */
    public static boolean isExistView(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
