package loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import app.dialog3.LoadingDialog;
import dialog.LoadingConfig;

/**
 * One app-wide "please wait" dialog: show puts it over the given screen (replacing the one shown
 * before), dismiss takes it away. create / with / builder / getInstance give a {@link PopupBuilder}
 * that shows a popup view (XPopup), a confirm box or a list.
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

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder with(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder builder(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder getInstance(Context context) {
        return new PopupBuilder(context);
    }

    /**
     * How one popup is shown: a popup view (placed beside an anchor or at a point when it is an
     * attached one), or a confirm box, or a list. dismiss closes the one shown last.
     */
    public static final class PopupBuilder {

        private static BasePopupView shownPopup;
        private static AlertDialog shownDialog;

        private final Context context;
        private final XPopup.Builder options;
        private BasePopupView popupView;
        private boolean cancelable = true;
        private CharSequence title;
        private CharSequence message;
        private Runnable onConfirm;
        private String[] items;
        private popup.PopupItemListener itemListener;

        private PopupBuilder(Context context) {
            this.context = context;
            this.options = new XPopup.Builder(context);
        }

        public PopupBuilder setPopupView(BasePopupView view) {
            popupView = view;
            return this;
        }

        public PopupBuilder setContent(BasePopupView view) {
            return setPopupView(view);
        }

        public PopupBuilder content(BasePopupView view) {
            return setPopupView(view);
        }

        public PopupBuilder setContentView(BasePopupView view) {
            return setPopupView(view);
        }

        public PopupBuilder setPopup(BasePopupView view) {
            return setPopupView(view);
        }

        /** Dims the screen behind the popup (on unless set off). */
        public PopupBuilder setShadowEnabled(boolean shadow) {
            options.hasShadowBg(shadow);
            return this;
        }

        public PopupBuilder setShadowVisible(boolean shadow) {
            return setShadowEnabled(shadow);
        }

        public PopupBuilder setShadowBackground(boolean shadow) {
            return setShadowEnabled(shadow);
        }

        public PopupBuilder setDimBackground(boolean shadow) {
            return setShadowEnabled(shadow);
        }

        public PopupBuilder setAnchor(View anchor) {
            options.atView(anchor);
            return this;
        }

        public PopupBuilder setAnchorView(View anchor) {
            return setAnchor(anchor);
        }

        public PopupBuilder attachView(View anchor) {
            return setAnchor(anchor);
        }

        public PopupBuilder anchorTo(View anchor) {
            return setAnchor(anchor);
        }

        /** A point on the screen (raw touch coordinates). */
        public PopupBuilder atPoint(float x, float y) {
            options.atPoint(x, y);
            return this;
        }

        /** Whether back and a touch outside close it. */
        public PopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public PopupBuilder setPopupListener(XPopupCallback listener) {
            options.setPopupCallback(listener);
            return this;
        }

        /** A confirm box: title (may be null), message, and what confirming runs. */
        public PopupBuilder setConfirm(CharSequence title, CharSequence message, Runnable onConfirm) {
            this.title = title;
            this.message = message;
            this.onConfirm = onConfirm;
            return this;
        }

        public PopupBuilder setContent(CharSequence title, CharSequence message, Runnable onConfirm) {
            return setConfirm(title, message, onConfirm);
        }

        /** A list to choose one row from; the listener gets its position and text. */
        public PopupBuilder setList(CharSequence title, String[] items, popup.PopupItemListener listener) {
            this.title = title;
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public void show(Context context) {
            show();
        }

        public void show() {
            if (popupView != null) {
                options.dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable);
                shownPopup = options.asCustom(popupView).show();
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(cancelable);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (items != null) {
                dialog.setItems(items, (d, which) -> {
                    if (itemListener != null) {
                        itemListener.onItemSelected(which, items[which]);
                    }
                });
            } else {
                dialog.setMessage(message)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (d, which) -> {
                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                        });
            }
            shownDialog = dialog.show();
        }

        /** Closes the popup or box shown last. */
        public void dismiss() {
            if (shownPopup != null) {
                shownPopup.dismiss();
                shownPopup = null;
            }
            if (shownDialog != null) {
                shownDialog.dismiss();
                shownDialog = null;
            }
        }
    }
}
