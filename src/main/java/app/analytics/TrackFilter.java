package app.analytics;

/** Whether the auto-tracking runs, and which classes it leaves out. */
public interface TrackFilter {

    boolean isTracking();

    void setTracking(boolean tracking);

    boolean isClassIgnored(Class<?> clazz);

    boolean isEnabledByDefault();
}
