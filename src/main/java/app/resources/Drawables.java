package app.resources;

import com.melnefen.wmjx.R;

/**
 * Holds drawable ids under the names the code reads; each is the field of R.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int ps_audio_placeholder = R.drawable.ps_audio_placeholder;
}
