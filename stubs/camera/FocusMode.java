// Part of the stand-in for the repackaged zxing scanner (com.zxing): how the camera focuses.
package camera;

public enum FocusMode {
    /** The camera focuses by itself, again whenever the picture changes. */
    AUTO
}
