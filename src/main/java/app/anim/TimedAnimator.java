/*
 * Runs one timed animation that a subclass draws through applyValue. start() arms it and reset()
 * stops it. Each update(currentTime) turns the time since the first update after start() into a
 * 0..1 progress, eases it with the optional interpolator and applies it. All three methods share
 * startTime under the object's lock.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class TimedAnimator {
    public static float clamp(float floatValue, float minValue, float maxValue) {
        if (floatValue > maxValue)
            return maxValue;
        else if (floatValue < minValue)
            return minValue;
        else
            return floatValue;
    }

    private int duration;
    private Interpolator interpolator;
    // -2 means stopped, -1 means started but not yet stamped with a time
    private long startTime = -2;

    protected abstract void applyValue(float value);

    /**
     * With duration 300 and the first update at 1000, update(1150) applies progress 0.5 (before
     * easing) and returns true. update(1300) then applies 1.0, stops the animator and returns
     * false.
     */
    public synchronized boolean update(long currentTime) {
        if (startTime == -2)
            return false;

        if (startTime == -1) {
            startTime = currentTime;
        }

        int elapsedTime = (int) (currentTime - startTime);
        float progress = clamp((float) elapsedTime / duration, 0, 1);
        TimeInterpolator timeInterpolator = interpolator;
        applyValue(timeInterpolator != null ? timeInterpolator.getInterpolation(progress) : progress);
        if (elapsedTime >= duration)
            startTime = -2;

        return startTime != -2;
    }

    public synchronized void reset() {
        startTime = -2;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public synchronized void start() {
        startTime = -1;
    }
}
