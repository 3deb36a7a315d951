package com.melnefen.bottombar.internal;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.melnefen.bottombar.item.BaseTabItem;

import java.util.List;

/**
 * The row that holds the bottom bar's tabs, each an equal share of the width.
 */
public class CustomItemLayout extends LinearLayout {

    public CustomItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<BaseTabItem> items) {
        removeAllViews();
        for (BaseTabItem item : items) {
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** The shadow the bar casts over the page above it, in pixels. */
    public void setShadowElevation(int elevation) {
        ViewCompat.setElevation(this, elevation);
    }
}
