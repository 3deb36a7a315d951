package resid;

import com.melnefen.wmjx.R;

/**
 * Holds layout ids under the names the code reads; each is the field of R.
 */
public final class LayoutId {

    private LayoutId() {
    }

    public static final int item_music_data = R.layout.item_music_data;
}
