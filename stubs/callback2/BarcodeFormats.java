// Part of the stand-in for the repackaged zxing scanner (com.zxing): the sets of barcode formats
// that CaptureHelper.decodeFormats takes, named as zxing names them.
package callback2;

import java.util.Collections;
import java.util.Set;

public final class BarcodeFormats {
    public static final Set<String> QR_CODE_FORMATS = Collections.singleton("QR_CODE");

    private BarcodeFormats() {
    }
}
