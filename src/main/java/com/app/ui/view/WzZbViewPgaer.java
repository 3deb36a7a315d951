package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page, for pages that sit inside a scrolling screen. The
 * height follows the page on a page change and when a page's own tabs change its content.
 */
public class WzZbViewPgaer extends ViewPager {

    public WzZbViewPgaer(Context context) {
        super(context);
    }

    public WzZbViewPgaer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            View current = findCurrentPage();
            if (current != null) {
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = current.getMeasuredHeight();
            }
            if (height > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View findCurrentPage() {
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && child.getLeft() <= scrollX && scrollX < child.getRight()) return child;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void onPageSelected(int position) {
        requestLayout();
    }

    public void onTabSelected(View view, int position) {
        requestLayout();
    }
}
