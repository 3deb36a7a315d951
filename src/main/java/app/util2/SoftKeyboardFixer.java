/*
 * Shifts the height of an activity's content view when the visible window area shrinks or grows. A
 * single shared instance captures the first child of android.R.id.content and its FrameLayout
 * params, and a global layout listener calls resizeContent. That method compares the current
 * usable height with the last one and rewrites the params height when it changes. startListening
 * relies on views captured at construction. detach removes the listener and clears every
 * reference, after which startListeningFor must re-capture views from an activity before listening
 * again.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 当点击位于底部的 EditText 时，show Keyboard 会遮挡 EditText.
 * 本类用来修正这种现象.
 */
public class SoftKeyboardFixer {
    /**
     * Built from the first activity passed to getInstance and returned for every later call,
     * whatever activity that call passes.
     */
    private static SoftKeyboardFixer instance;

    private FrameLayout.LayoutParams frameLayoutParams;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private View contentView;

    /**
     * Last usable height acted on; it starts at 0, so the first layout pass resizes unless the
     * computed height is also 0.
     */
    private int usableHeightPrevious;

    private SoftKeyboardFixer(Activity activity) {
        initContent(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        if (contentView != null) {
            contentView.getWindowVisibleDisplayFrame(r);
        }
        // With no content view the rect stays empty and the result is 0.
        return (r.bottom - r.top);
    }

    public static SoftKeyboardFixer getInstance(Activity activity) {
        if (instance == null) {
            synchronized (SoftKeyboardFixer.class) {
                instance = new SoftKeyboardFixer(activity);
            }
        }
        return instance;
    }

    private void onGlobalLayout() {
        resizeContent();
    }

    private void initContent(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        frameLayoutParams =(FrameLayout.LayoutParams) contentView.getLayoutParams();
        globalLayoutListener = () -> onGlobalLayout();
    }

    private void resizeContent() {
        if (contentView == null) {
            return;
        }
        // The visible frame's top lies below the status bar, so the bar's height is added back
        // before comparing with the root view height.
        int usableHeightNow = computeUsableHeight() + NetworkUtils3.getStatusBarHeightByReflection();

        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // Example: root 1920 and usable 1000 give a difference of 920, which is above 480, so
            // the height becomes 1000; usable 1900 gives 20 and restores the full 1920.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard shown
                frameLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard hidden
                frameLayoutParams.height = rootViewHeight;
            }
            // Changed params take effect only after a new layout pass.
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void detach() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        frameLayoutParams = null;
        contentView = null;
        globalLayoutListener = null;
    }

    public void startListening() {
        // Precondition: detach has not been called, since it sets contentView to null.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void startListeningFor(Activity activity) {
        // The listener is null only after detach, so views are then re-captured from this
        // activity; otherwise the earlier views are reused and the argument is ignored.
        if (globalLayoutListener == null) {
            initContent(activity);
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
}
