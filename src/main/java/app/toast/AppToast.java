package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.ThisAppApplication;

/**
 * One shared toast: a new message replaces the one on screen; shown on the main thread from any
 * thread, at the gravity set once.
 */
public final class AppToast {

    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppToast() {
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        AppToast.gravity = gravity;
        AppToast.xOffset = xOffset;
        AppToast.yOffset = yOffset;
    }

    public static void show(final CharSequence msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(ThisAppApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                if (gravity != -1) {
                    current.setGravity(gravity, xOffset, yOffset);
                }
                current.show();
            }
        });
    }
}
