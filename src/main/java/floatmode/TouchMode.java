package floatmode;

/**
 * How a floating window takes touches.
 */
public enum TouchMode {
    /** A touch that does not move stays a click on the window's own views. */
    ClickOnly
}
