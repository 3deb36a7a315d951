package app.timer;

/**
 * Told by a CountdownTimer on each tick, with the milliseconds left, and when the time is up.
 */
public abstract class CountdownCallback {

    public void onTick(long remainingTime) {
    }

    public abstract void onFinish();
}
