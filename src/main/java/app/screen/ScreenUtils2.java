package app.screen;

import android.content.Context;
import android.graphics.Point;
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

}
