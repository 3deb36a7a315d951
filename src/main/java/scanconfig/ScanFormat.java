package scanconfig;

/**
 * The code formats a scan looks for, as flags that can be combined.
 */
public final class ScanFormat {

    /** QR codes. */
    public static final int QR_CODE = 1;

    /** One-dimensional bar codes. */
    public static final int BAR_CODE = 1 << 1;

    public static final int ALL_FORMATS = QR_CODE | BAR_CODE;

    private ScanFormat() {
    }
}
