package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a scrolling parent: it measures all its rows, so it never scrolls itself
 * and shows every item.
 */
public class GridViewInnerScroll extends GridView {
    public GridViewInnerScroll(Context context) {
        super(context);
    }

    public GridViewInnerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInnerScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
