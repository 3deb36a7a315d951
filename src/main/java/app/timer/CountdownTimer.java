package app.timer;

import android.os.CountDownTimer;

/**
 * Counts totalTime milliseconds down on the main thread, telling its callback every interval
 * milliseconds and when the time is up. A cancelled timer tells nothing more.
 */
public class CountdownTimer {

    private final CountDownTimer timer;
    private CountdownCallback callback;

    public CountdownTimer(long totalTime, long interval) {
        timer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
