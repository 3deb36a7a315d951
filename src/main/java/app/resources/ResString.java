package app.resources;

import com.melnefen.wmjx.R;

/**
 * Holds string ids under the names the code reads; each is the field of R.
 */
public final class ResString {

    private ResString() {
    }

    public static final int ps_camera_roll_num = R.string.ps_camera_roll_num;
    public static final int ps_tape = R.string.ps_tape;
}
