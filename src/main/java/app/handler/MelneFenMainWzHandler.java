/*
 * Routes messages to a weakly held MelneFenMainWzItemFragment: code -1 calls loadData3 and every
 * other code refreshes its first page. Once the fragment is collected, messages are ignored.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.main.MelneFenMainWzItemFragment;

import java.lang.ref.WeakReference;

public final class MelneFenMainWzHandler extends Handler {
    private final WeakReference<MelneFenMainWzItemFragment> fragmentRef;

    public MelneFenMainWzHandler(MelneFenMainWzItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        if (message.what == -1) {
            fragmentRef.get().loadData3();
        } else {
            fragmentRef.get().refreshFirstPage();
        }
    }
}
