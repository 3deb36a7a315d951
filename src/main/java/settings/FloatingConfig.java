package settings;

/**
 * Settings of a floating window's placement.
 */
public class FloatingConfig {
    /** Whether the window may rest partly past the side it was dragged to. */
    public boolean allowOverflow;
}
