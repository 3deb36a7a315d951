/*
 * Constant int identifiers; as compile-time constants they are inlined into callers, so changing
 * one means recompiling the code using it.
 */
package app.wheel.res;

public final class WheelDimenIds {

    public static final int WheelIndicatorSize = 2131165185;
    public static final int WheelItemSpace = 2131165186;
    public static final int WheelItemTextSize = 2131165187;
    public static final int WheelMargins = 2131165188;

    private WheelDimenIds() {
        /* cannot be instantiated */
    }
}
