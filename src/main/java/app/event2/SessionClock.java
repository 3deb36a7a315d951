/*
 * Holds one shared session start time, which is zero until resetStartTime stamps the current clock
 * time.
 */
package app.event2;

public class SessionClock {
    private static long startTime;

    public static void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }

    public static boolean isPositive(long time) {
        return time > 0;
    }
}
