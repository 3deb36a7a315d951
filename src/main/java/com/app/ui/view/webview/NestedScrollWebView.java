/*
 * A MyAppWebView that acts as a nested-scrolling child, letting a parent that cooperates take part
 * of each vertical drag before and after the page scrolls. onTouchEvent starts a nested scroll on
 * ACTION_DOWN, splits each move between the parent's pre-scroll and the page's own scroll, and
 * stops on up, cancel or a second pointer. All NestedScrollingChild methods delegate to one
 * NestedScrollingChildHelper, which is created by a private initSettings separate from the
 * parent's private one; both run during construction.
 */
package com.app.ui.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends MyAppWebView implements NestedScrollingChild {

    /**
     * Y of the previous event in view coordinates, adjusted by what the parent consumed.
     */
    private int lastTouchY;
    private NestedScrollingChildHelper nestedScrollHelper;
    /**
     * Total shift the parent applied during the current gesture, reset on ACTION_DOWN and added to
     * each event so the page sees steady coordinates.
     */
    private int nestedOffsetY;
    /**
     * Arrays reused across moves; index 1 holds the vertical value.
     */
    private final int[] scrollOffset   = new int[2];
    private final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        // Runs after super so the helper exists before setNestedScrollingEnabled or any touch uses
        // it.
        initSettings();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }


    private void initSettings() {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        // A copy used by the move branch, shifted by consumed amounts, while evt carries only the
        // accumulated offset.
        MotionEvent event = MotionEvent.obtain(evt);
        final int actionMasked = MotionEventCompat.getActionMasked(evt);
        boolean returnValue = false;

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int eventY = (int) evt.getY();
        evt.offsetLocation(0, nestedOffsetY);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                // Both axes are requested, though only vertical deltas are dispatched below.
                startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL | ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(evt);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 300, now 280 gives 20.
                int deltaY = lastTouchY - eventY;
                // The parent goes first; here scrollOffset receives what it consumed and
                // scrollConsumed its window shift. If it takes 15 of 20, then 5 is left.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    event.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                int oldY = getScrollY();
                lastTouchY = eventY - scrollConsumed[1];
                // Clamped at the top: scrollY 10 with deltaY -25 gives newScrollY 0, so -10 is
                // consumed and -15 left over for the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastTouchY = lastTouchY - scrollConsumed[1];
                    event.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                // The WebView handles the move itself only when the parent neither consumed nor
                // shifted anything.
                if (scrollOffset[1] == 0 && scrollConsumed[1] == 0) {
                    returnValue = super.onTouchEvent(event);
                    event.recycle();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The nested scroll ends before the WebView finishes the gesture.
                stopNestedScroll();
                returnValue = super.onTouchEvent(evt);
                break;
            default:
                break;
        }

        return returnValue;

    }

    /**
     * Enable or disable nested scrolling for this view.
     *
     * @param enabled true to enable nested scrolling, false to disable.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Begin a nestable scroll operation along the given axes.
     *
     * @param axes Flags consisting of a combination of {@link ViewCompat#SCROLL_AXIS_HORIZONTAL}
     *             and/or {@link ViewCompat#SCROLL_AXIS_VERTICAL}
     * @return true if a cooperating parent was found and will receive scroll events.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    /**
     * Stop a nested scroll in progress.
     */
    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }
}
