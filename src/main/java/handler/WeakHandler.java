/*
 * Handler that forwards each message to a listener it holds only weakly, so queued messages do not
 * keep the listener alive.
 */
package handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有消息回调的Handler
 */
public class WeakHandler extends Handler {
    private WeakReference<MessageListener> listener;
    public WeakHandler(MessageListener listener) {
        this.listener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the listener has been collected, get returns null and the message is silently
        // dropped.
        MessageListener messageListener = listener.get();
        if (messageListener != null) {
            messageListener.handleMessage(msg);
        }
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }
}
