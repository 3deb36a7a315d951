/*
 * Turns every message posted to it into an onShareClicked call on a weakly held
 * MelneFenProgessWebFragment, and drops messages once that fragment has been collected.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.main.MelneFenProgessWebFragment;

import java.lang.ref.WeakReference;

public final class MelneFenProgressWebHandler extends Handler {
    private final WeakReference<MelneFenProgessWebFragment> fragmentRef;

    public MelneFenProgressWebHandler(MelneFenProgessWebFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        fragmentRef.get().onShareClicked();
    }
}
