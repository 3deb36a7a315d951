package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.ui.activity.web.MelneFenNlWebActivity;

import java.lang.ref.WeakReference;

/**
 * The web page screen's handler: a message opens the share dialog, once the page's share
 * meta-data that was asked for just before has had time to arrive. It holds the screen weakly and
 * does nothing after the screen is finishing.
 */
public class CallbackReceiver extends Handler {

    private final WeakReference<MelneFenNlWebActivity> activity;

    public CallbackReceiver(MelneFenNlWebActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MelneFenNlWebActivity screen = activity.get();
        if (screen != null && !screen.isFinishing()) {
            screen.shareCurrentPage();
        }
    }
}
