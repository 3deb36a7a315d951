/*
 * Routes messages to a weakly held MelneFenMainBbsPageItemFragment: code -1 shows its cached list
 * and every other code refreshes it if attached. Once the fragment is collected, messages are
 * ignored.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.main.MelneFenMainBbsPageItemFragment;

import java.lang.ref.WeakReference;

public final class MelneFenMainBbsPageHandler extends Handler {
    private final WeakReference<MelneFenMainBbsPageItemFragment> fragmentRef;

    public MelneFenMainBbsPageHandler(MelneFenMainBbsPageItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        if (message.what == -1) {
            fragmentRef.get().showCachedList();
        } else {
            fragmentRef.get().refreshIfAttached();
        }
    }
}
