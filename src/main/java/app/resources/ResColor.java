package app.resources;

import com.melnefen.wmjx.R;

/**
 * Holds colour ids under the names the code reads; each is the field of R.
 */
public final class ResColor {

    private ResColor() {
    }

    public static final int ps_color_20 = R.color.ps_color_20;
    public static final int ps_color_80 = R.color.ps_color_80;
    public static final int ps_color_half_white = R.color.ps_color_half_white;
}
