package resid;

import com.melnefen.wmjx.R;

/**
 * Holds mipmap ids under the names the code reads; each is the field of R.
 */
public final class MipmapRes {

    private MipmapRes() {
    }

    public static final int ic_launcher = R.mipmap.ic_launcher;
}
