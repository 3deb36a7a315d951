package loading;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import app.dialog3.LoadingDialog;
import dialog.LoadingConfig;

/**
 * One app-wide "please wait" dialog: show puts it over the given screen (replacing the one shown
 * before), dismiss takes it away.
 */
public final class LoadingDialogHelper {

    private static LoadingDialog dialog;

    private LoadingDialogHelper() {
    }

    public static void show(Context context) {
        show(context, "");
    }

    public static void show(Context context, String message) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new LoadingDialog(context);
        if (message != null && !message.isEmpty()) {
            dialog.setContent(message);
        }
        dialog.showSafely();
    }

    /** Shows it with the config's cancel behaviour; onCancel runs when the user cancels it. */
    public static void show(Context context, String message, LoadingConfig config) {
        show(context, message);
        if (dialog != null && config != null) {
            dialog.setCancelable(config.cancelable);
            dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside);
            if (config.onCancel != null) {
                dialog.setOnCancelListener(d -> config.onCancel.run());
            }
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismissSafely();
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    /** The colour of the app's main title bar, used for highlighted backgrounds. */
    public static int getThemeColor() {
        return ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.jxtt_main_top_color);
    }
}
