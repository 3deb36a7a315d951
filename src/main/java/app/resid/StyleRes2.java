package app.resid;

import com.melnefen.wmjx.R;

/**
 * Holds style ids under the names the code reads; each is the field of R.
 */
public final class StyleRes2 {

    private StyleRes2() {
    }

    public static final int DialogStyle = R.style.DialogStyle;
    public static final int fragment_dialog_default_screen = R.style.fragment_dialog_default_screen;
    public static final int fragment_dialog_full_screen = R.style.fragment_dialog_full_screen;
}
