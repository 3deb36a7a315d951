// Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout
// (com.donkingliang.consecutivescroller): a vertical scroll container of its children that reports
// its scroll and whether it reached the bottom.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class ConsecutiveScrollerLayout extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    private final LinearLayout content;
    private OnScrollChangeListener onVerticalScrollChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (onVerticalScrollChangeListener != null) {
                // The scroll state is always passed as 0. The library instead reports whether the
                // layout is idle, dragging or settling.
                onVerticalScrollChangeListener.onScrollChange(v, y, oldY, 0);
            }
        });
    }

    /** Children from layouts stack in one column. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (content == null) {
            super.addView(child, index, params);
        } else {
            content.addView(child, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    params == null ? LinearLayout.LayoutParams.WRAP_CONTENT : params.height));
        }
    }

    @Override
    public void addView(View child) {
        addView(child, -1, child.getLayoutParams());
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, child.getLayoutParams());
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        onVerticalScrollChangeListener = listener;
    }

    public boolean isScrollBottom() {
        return !canScrollVertically(1);
    }

    /** Scrolls so that the given child (or a view inside one) starts at the top. */
    public void scrollToChild(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            top += v.getTop();
        }
        // This always animates the scroll. In the library, scrollToChild jumps straight to the
        // child, and smoothScrollToChild is the call that animates.
        smoothScrollTo(0, top);
    }

    /** Lays the children out again after one of them changed its size. */
    public void checkLayoutChange() {
        content.requestLayout();
    }
}
