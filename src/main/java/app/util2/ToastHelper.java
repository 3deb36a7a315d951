/*
 * Lazily created singleton wrapping AppToast; instance and showToast are aliases of getInstance
 * and show.
 */
package app.util2;

import util.StringUtils2;
import android.view.Gravity;

import app.toast.AppToast;
import com.app.ThisAppApplication;

public class ToastHelper {
    public static ToastHelper instance;

    private ToastHelper() {
        // Runs once, on first creation, and centers AppToast with an 80 dp vertical offset.
        AppToast.setGravity(Gravity.CENTER,0,(int)(AppUtils.dpToPx(ThisAppApplication.getInstance().getResources(),80)));
    }

    public static ToastHelper instance() {
        return getInstance();
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance=new ToastHelper();
        }
        return instance;
    }


    public void show(String msg) {
        // Null or empty messages show nothing.
        if (StringUtils2.isEmpty(msg)) {
            return;
        }
        AppToast.show(msg);
    }

    public void showToast(String msg) {
        show(msg);
    }
}
