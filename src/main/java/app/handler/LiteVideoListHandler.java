/*
 * Turns every message posted to it into a refreshIfVisible call on its fragment. The fragment is
 * held only weakly, so pending messages do not keep it reachable, and once it is collected they
 * are dropped.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.app.ui.fragment.litevideo.LiteVideoListFragment;

import java.lang.ref.WeakReference;

public final class LiteVideoListHandler extends Handler {
    private final WeakReference<LiteVideoListFragment> fragmentRef;

    public LiteVideoListHandler(LiteVideoListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        if (fragmentRef.get() == null) return;
        fragmentRef.get().refreshIfVisible();
    }
}
