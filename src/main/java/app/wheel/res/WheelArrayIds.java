/*
 * Groups fixed int identifiers as static constants, reached by name without an instance.
 */
package app.wheel.res;

public final class WheelArrayIds {

    public static final int WheelArrayDefault = 2130903040;
    public static final int WheelArrayWeek = 2130903041;

    private WheelArrayIds() {
        /* cannot be instantiated */
    }
}
