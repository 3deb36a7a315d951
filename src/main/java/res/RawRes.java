package res;

import com.melnefen.wmjx.R;

/**
 * Holds raw resource ids under the names the code reads; each is the field of R.
 */
public final class RawRes {

    private RawRes() {
    }

    public static final int ding_ding_ding = R.raw.ding_ding_ding;
}
