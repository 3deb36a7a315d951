package app.res3;

import com.melnefen.wmjx.R;

/**
 * Holds theme attribute ids under the names the code reads; each is the field of R.
 */
public final class AttrIds {

    private AttrIds() {
    }

    public static final int colorSurface = R.attr.colorSurface;
    public static final int elevationOverlayAccentColor = R.attr.elevationOverlayAccentColor;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
}
