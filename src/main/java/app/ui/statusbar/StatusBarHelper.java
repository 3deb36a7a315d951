/*
 * Static helpers that adjust an Android window's system bars: making the status or navigation bar
 * transparent with content laid out behind it, setting bar colors, and switching status bar icons
 * between dark and light. The dark-icon path first tries two vendor-specific window flags through
 * reflection. Each returns false instead of throwing when the fields or methods are absent. It
 * then applies the platform light-status-bar flag, which is only applied on API 23 and above. The
 * Activity overloads delegate to the Window versions.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    public static void makeNavigationBarTransparent(Activity activity) {
        makeWindowNavigationBarTransparent(activity.getWindow());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void makeWindowNavigationBarTransparent(Window window) {
        View v = window.getDecorView();
        int vis = v.getSystemUiVisibility();
        // OR-ing keeps flags already set; HIDE_NAVIGATION lays content out under the navigation
        // bar, and LAYOUT_STABLE keeps insets from shifting when bars show or hide.
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        v.setSystemUiVisibility(vis);
        // Fully transparent ARGB, so the content laid out underneath shows through.
        window.setNavigationBarColor(0x00000000);
    }

    public static void makeStatusBarTransparent(Activity activity) {
        makeWindowStatusBarTransparent(activity.getWindow());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void makeWindowStatusBarTransparent(Window window) {
        View v = window.getDecorView();
        int vis = v.getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        v.setSystemUiVisibility(vis);
        window.setStatusBarColor(0x00000000);
    }

    /**
     * Returns false below API 23, leaving visibility untouched; true means the flag was set or
     * cleared.
     */
    private static boolean setLightStatusBarFlag(Window window, boolean dark) {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if(currentApiVersion>=Build.VERSION_CODES.M) {
            View view = window.getDecorView();
            if (dark) {
                // LIGHT_STATUS_BAR requests dark icons, so dark=true sets it and false clears only
                // that bit.
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                view.setSystemUiVisibility(view.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
            return true;
        }
        return false;
    }

    private static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        Class<? extends Window> winClass = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field extraFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = extraFlag.getInt(layoutParams);
            Method m = winClass.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                // The second argument is the same flag in both calls while the first is the flag
                // or 0, so the call switches just that flag on or off.
                m.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                m.invoke(window, 0, darkModeFlag);
            }
            return true;
        } catch (Exception e) {
            // Any reflection failure, such as the class being absent, yields false so the caller
            // moves on to the next mechanism.
            return false;
        }
    }

    private static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Static field, so null is passed; the flag word itself is read from this window's
            // attributes object.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified attributes are written back so the window picks up the changed field.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        setWindowNavigationBarColor(activity.getWindow(), color);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setWindowNavigationBarColor(Window window, int color) {
        // The window must draw system bar backgrounds for the color set next to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setWindowStatusBarColor(activity.getWindow(), color);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setWindowStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
        return setWindowStatusBarDarkMode(activity.getWindow(), darkmode);
    }

    public static boolean setWindowStatusBarDarkMode(Window window, boolean darkmode) {
        // try the MIUI extra flag
        if (setMiuiStatusBarDarkMode(window, darkmode)) {
            // Platform flag applied as well; its return value is ignored because the vendor call
            // already counts as success.
            setLightStatusBarFlag(window, darkmode);
            return true;
        }
        // try the Meizu (Flyme) layout flag
        if (setMeizuStatusBarDarkIcon(window, darkmode)) {
            setLightStatusBarFlag(window, darkmode);
            return true;
        }
        // With neither vendor mechanism available, the result is true only on API 23 and above.
        return setLightStatusBarFlag(window, darkmode);
    }
}
