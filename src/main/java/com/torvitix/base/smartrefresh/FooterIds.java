package com.torvitix.base.smartrefresh;

import com.melnefen.wmjx.R;

/**
 * Holds view ids of the refresh header and footer under the names the code reads; each is the field of R.
 */
public final class FooterIds {

    private FooterIds() {
    }

    public static final int foot = R.id.foot;
    public static final int img = R.id.img;
}
