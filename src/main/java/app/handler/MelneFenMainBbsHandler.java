/*
 * Routes messages to a weakly held MelneFenMainBbsItemFragment: code -1 reloads it and every other
 * code refreshes its first page. Messages that arrive after the fragment is collected do nothing.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.main.MelneFenMainBbsItemFragment;

import java.lang.ref.WeakReference;

public final class MelneFenMainBbsHandler extends Handler {
    private final WeakReference<MelneFenMainBbsItemFragment> fragmentRef;

    public MelneFenMainBbsHandler(MelneFenMainBbsItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        if (message.what == -1) {
            fragmentRef.get().reload();
        } else {
            fragmentRef.get().refreshFirstPage();
        }
    }
}
