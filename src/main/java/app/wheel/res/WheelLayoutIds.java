/*
 * Single constant int identifier in a holder class with no usable instances.
 */
package app.wheel.res;

public final class WheelLayoutIds {

    public static final int view_wheel_date_picker = 2131493840;

    private WheelLayoutIds() {
        /* cannot be instantiated */
    }
}
