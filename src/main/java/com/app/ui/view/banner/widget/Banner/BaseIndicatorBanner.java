/*
 * Adds a dot indicator to the banner base class. onCreateIndicator builds one dot view per item in
 * dataList and marks currentPosition; setCurrentIndicator then restyles every dot, giving the
 * selected one the select drawable or colour. The style, drawable and colour setters only store
 * values and return the banner as its subclass type for chaining, so they take effect on the next
 * setCurrentIndicator.
 */
package com.app.ui.view.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * Banner whose bottom bar shows a row of dots, one a page, the current page's dot highlighted.
 * The dots are round by default (STYLE_CORNER_RECTANGLE) or the two drawables of
 * setIndicatorSelectorRes (STYLE_DRAWABLE_RESOURCE).
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    public static final int STYLE_DRAWABLE_RESOURCE = 0;
    public static final int STYLE_CORNER_RECTANGLE = 1;

    private int indicatorStyle = STYLE_CORNER_RECTANGLE;
    private int unselectRes;
    private int selectRes;
    private int selectColor = Color.WHITE;
    /**
     * Semi-transparent white for the dots that are not selected.
     */
    private int unselectColor = 0x88ffffff;
    private LinearLayout indicatorLayout;

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorStyle(int style) {
        indicatorStyle = style;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectorRes(int unselectRes, int selectRes) {
        this.unselectRes = unselectRes;
        this.selectRes = selectRes;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int selectColor, int unselectColor) {
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        indicatorLayout = new LinearLayout(context);
        // Dots are 6 dp square with a 6 dp gap: at density 2, three items give 12 px dots in a row
        // 60 px wide.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < dataList.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : size;
            indicatorLayout.addView(dot, lp);
        }
        setCurrentIndicator(currentPosition);
        return indicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int position) {
        // Before onCreateIndicator there are no dots to update, so the call does nothing.
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View dot = indicatorLayout.getChildAt(i);
            // A position outside the dots leaves all of them unselected.
            boolean selected = i == position;
            // The drawable style falls back to coloured ovals while selectRes is still 0, so dots
            // still show without setIndicatorSelectorRes.
            if (indicatorStyle == STYLE_DRAWABLE_RESOURCE && selectRes != 0) {
                dot.setBackgroundResource(selected ? selectRes : unselectRes);
            } else {
                // Each dot gets a new drawable on every call, so dots never share one drawable's
                // state.
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(selected ? selectColor : unselectColor);
                dot.setBackground(shape);
            }
        }
    }
}
