/*
 * Routes messages to a weakly held MelneFenMainWzPageItemFragment: code -1 shows its cached items
 * and every other code calls refreshWhenReady. Once the fragment is collected, messages are
 * ignored.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;

import java.lang.ref.WeakReference;

public final class MelneFenMainWzPageHandler extends Handler {
    private final WeakReference<MelneFenMainWzPageItemFragment> fragmentRef;

    public MelneFenMainWzPageHandler(MelneFenMainWzPageItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        if (message.what == -1) {
            fragmentRef.get().showCachedItems();
        } else {
            fragmentRef.get().refreshWhenReady();
        }
    }
}
