package com.torvitix.base.smartrefresh;

import com.melnefen.wmjx.R;

/**
 * Holds layouts of the refresh header and footer parts under the names the code reads; each is the field of R.
 */
public final class FooterLayouts {

    private FooterLayouts() {
    }

    public static final int view_simple_imageview = R.layout.view_simple_imageview;
    public static final int view_simple_progressbar = R.layout.view_simple_progressbar;
    public static final int view_simple_text = R.layout.view_simple_text;
}
