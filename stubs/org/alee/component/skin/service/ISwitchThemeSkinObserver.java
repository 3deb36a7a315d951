// Stand-in for the theme-skin library's ISwitchThemeSkinObserver (org.alee.component.skin.service):
// told when the skin changes. By default onThemeSkinSwitch() hands on to
// onThemeSkinSwitchRunOnUiThread() on the main thread.
package org.alee.component.skin.service;

import android.os.Handler;
import android.os.Looper;

public interface ISwitchThemeSkinObserver {

    default void onThemeSkinSwitch() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onThemeSkinSwitchRunOnUiThread();
        } else {
            new Handler(Looper.getMainLooper()).post(this::onThemeSkinSwitchRunOnUiThread);
        }
    }

    default void onThemeSkinSwitchRunOnUiThread() {
    }
}
