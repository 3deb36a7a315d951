/*
 * Keeps auto-tracking on from creation until setTracking turns it off, and leaves no class out.
 */
package app.analytics;

/** Tracking on by default, switchable, and no class left out. */
public class DefaultTrackFilter implements TrackFilter {

    /**
     * Volatile, so a value set on one thread is seen by reads on any other.
     */
    private volatile boolean tracking = isEnabledByDefault();

    @Override
    public boolean isTracking() {
        return tracking;
    }

    @Override
    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    @Override
    public boolean isClassIgnored(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean isEnabledByDefault() {
        return true;
    }
}
