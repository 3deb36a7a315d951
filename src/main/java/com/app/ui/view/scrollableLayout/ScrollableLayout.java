/*
 * Pins a header above a pager and scrolls the whole layout by up to the header's height. Touch
 * interception uses the drag direction, the current scroll and Helper.isTop to decide whether to
 * take over a vertical drag. Once it has taken over, onTouchEvent turns finger movement into
 * scrollTo, clamped to that range. Helper must be told the pager's current fragment; with none
 * set, any drag down counts as starting at the list's top.
 */
package com.app.ui.view.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * A vertical layout whose first child is a header that scrolls away before the last child (a
 * pager of lists) scrolls: dragging up first hides the header, dragging down shows it again once
 * the current list is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    private final Helper helper = new Helper();
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Helper getHelper() {
        return helper;
    }

    private int maxScroll() {
        // The scroll range is the header's measured height, or 0 with fewer than two children,
        // which keeps the layout from scrolling at all.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) return;
        // The content fills the whole height, so it covers the screen once the header is gone.
        View content = getChildAt(getChildCount() - 1);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) total += getChildAt(i).getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.max(height, Math.min(total, height)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Nothing is decided until the finger has moved past the touch slop from where it
                // went down, so taps and small jitters still reach the children.
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // A drag up is taken over only while the header is not fully hidden. A drag
                    // down is taken over only while the header is partly hidden and the current
                    // list cannot scroll further up; otherwise the gesture stays with the list.
                    if ((up && getScrollY() < maxScroll()) || (!up && getScrollY() > 0 && helper.isTop())) {
                        dragging = true;
                        // Resetting lastY here starts the scroll from the takeover point, so the
                        // slop distance already travelled is not applied as a jump.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving up makes dy positive and raises the scroll. With a 300 px header at
            // scroll 280, a 50 px move gives 330, clamped to 300.
            int dy = (int) (lastY - ev.getY());
            lastY = ev.getY();
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + dy)));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    /**
     * Knows which list the pager shows, to tell whether it is scrolled to its top.
     */
    public static class Helper {
        private Fragment current;

        public void setCurrentScrollableContainer(Fragment fragment) {
            this.current = fragment;
        }

        boolean isTop() {
            View view = current == null ? null : current.getView();
            View list = view == null ? null : findScrollable(view);
            // With no fragment, no view or no scrolling child found, the list counts as at its
            // top.
            return list == null || !list.canScrollVertically(-1);
        }

        private static View findScrollable(View view) {
            // The search is depth-first and the given view is checked before its children. The
            // first view able to scroll either way wins, so a list too short to scroll is not
            // found.
            if (view.canScrollVertically(-1) || view.canScrollVertically(1)) return view;
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findScrollable(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
