package com.melnefen.bottombar.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One tab of the bottom bar.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tab as selected or not. */
    public abstract void setChecked(boolean checked);

    public abstract String getTitle();

    /** Swaps the icons and text colours (a skin change). */
    public abstract void setSkin(Drawable defaultIcon, Drawable selectedIcon, int textDefaultColor, int textCheckedColor);

    /**
     * The selected tab was tapped again; a tab with nothing to do ignores it.
     */
    public void onRepeat() {
    }
}
