/*
 * Holds the state of a play-progress counter: elapsed seconds, the Timer driving it and a tick
 * listener; ProgressTask advances the count.
 */
package app.audio;

import java.util.Timer;

public final class PlayTimer {

    public int elapsedSeconds = 0;
    public Timer timer;

    public interface TickListener {
        void onTick(int elapsedSeconds);
    }

    public TickListener tickListener;


    public final void reset() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and a new one must be
            // created; the count is then zeroed.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        elapsedSeconds = 0;
    }
}
