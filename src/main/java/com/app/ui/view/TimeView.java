package com.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text that counts a number of seconds down to zero as HH:MM:SS (with "Nd" before it while a day
 * or more is left), then tells its OnFinishListener.
 */
public class TimeView extends AppCompatTextView {

    public interface OnFinishListener {
        void onFinish();
    }

    /** The listener under the name that Kotlin screens implement it by. */
    public interface TickFinishListener extends OnFinishListener {
        void onTickFinish();

        @Override
        default void onFinish() {
            onTickFinish();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (seconds <= 0) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                return;
            }
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Seconds left. */
    public void setTime(long seconds) {
        this.seconds = Math.max(0, seconds);
        showTime();
    }

    public void setTickFinish(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /** Starts counting from the time set, stopping a count that runs. */
    public void restart() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops the count where it is. */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void release() {
        handler.removeCallbacks(tick);
        onFinishListener = null;
    }

    private void showTime() {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        setText(days > 0 ? days + "d " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
