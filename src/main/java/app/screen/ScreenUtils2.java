package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.WindowManager;

public class ScreenUtils2 {
    /**
     * 根据屏幕的密度，将dp格式转化为px
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds half up for positive dp: 3dp at density 1.5 gives 4.5 + 0.5 = 5px. Negative dp
        // truncates toward zero, so -3dp gives -4px.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        // Real size includes the system bars and follows the current rotation.
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }

    /**
     * Height of the whole display, bars included (getScreenHeight already reads the real size).
     */
    public static int getRealScreenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** Width of the whole display with the bars when includeBars, else of the app's area. */
    public static int getScreenWidth(Context context, boolean includeBars) {
        if (includeBars) {
            return getScreenWidth(context);
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width of the app's area on the default display. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Height of the app's area on the default display. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The activity that the context is or wraps, or null. */
    public static Activity scanForActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return scanForActivity(context);
    }

    public static Activity findActivity(Context context) {
        return scanForActivity(context);
    }

    /**
     * True when the touch lies within 40dp of a side of the display, where the system's own
     * gestures (back, notifications) start.
     */
    public static boolean isEdge(Context context, MotionEvent event) {
        int edge = dpToPx(context, 40);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < edge || x > getScreenWidth(context) - edge
                || y < edge || y > getScreenHeight(context) - edge;
    }

}
