package com.app.picture.lib.magical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The preview's container that grows out of a grid cell and shrinks back into it.
 */
public class MagicalView extends FrameLayout {

    public MagicalView(Context context) {
        super(context);
    }

    public MagicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
