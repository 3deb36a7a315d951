package observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system brightness setting; each change runs the callback on the handler's thread.
 */
public class ScreenBrightnessObserver extends ContentObserver {
    private Runnable callback;

    public ScreenBrightnessObserver(Handler handler) {
        super(handler);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (callback != null) {
            callback.run();
        }
    }
}
