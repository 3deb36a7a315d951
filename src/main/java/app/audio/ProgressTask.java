/*
 * TimerTask that, on each run, increments its PlayTimer's elapsedSeconds and reports the new value
 * to the listener.
 */
package app.audio;

import java.util.TimerTask;

public final class ProgressTask extends TimerTask {

    public final PlayTimer owner;
    public final PlayTimer.TickListener listener;

    public ProgressTask(PlayTimer owner, PlayTimer.TickListener listener) {

        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // With no listener nothing happens, and the count does not advance either; the callback
        // runs on the Timer's thread.
        if (listener != null) {
            owner.elapsedSeconds++;
            listener.onTick(owner.elapsedSeconds);
        }
    }
}
