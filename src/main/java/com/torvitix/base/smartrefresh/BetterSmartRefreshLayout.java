package com.torvitix.base.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's SmartRefreshLayout, the refresh container of its list screens.
 */
public class BetterSmartRefreshLayout extends SmartRefreshLayout {

    public BetterSmartRefreshLayout(Context context) {
        super(context);
    }

    public BetterSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
