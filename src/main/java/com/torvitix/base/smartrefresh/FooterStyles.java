package com.torvitix.base.smartrefresh;

import com.melnefen.wmjx.R;

/**
 * Holds text styles of the refresh header and footer under the names the code reads; each is the field of R.
 */
public final class FooterStyles {

    private FooterStyles() {
    }

    public static final int SkinTextView_FF000000 = R.style.SkinTextView_FF000000;
}
