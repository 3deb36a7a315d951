/*
 * Routes queued messages to a MainNewsFragment held only through a weak reference, so the queue
 * does not keep the fragment reachable and nothing runs after it is collected.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.tabfragment.MainNewsFragment;

import java.lang.ref.WeakReference;

public final class MainNewsHandler extends Handler {
    private final WeakReference<MainNewsFragment> fragmentRef;

    public MainNewsHandler(MainNewsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        // Codes -1 and 2 both refresh the current fragment, code 1 triggers the resume refresh,
        // and any other code is ignored.
        if (message.what == -1) {
            fragmentRef.get().refreshCurrentFragment();
        } else if (message.what == 2) {
            fragmentRef.get().refreshCurrentFragment();
        } else if (message.what == 1) {
            fragmentRef.get().onResumeRefresh();
        }
    }
}
