/*
 * A sliding pane layout that can turn off the side-swipe and that gives horizontal drags to
 * scrollable children. onInterceptTouchEvent records the touch-down point. On each move it either
 * declines to intercept or cancels the pane's own drag. The prohibitSideslip flag is shared by
 * both touch handlers and makes them drop move events.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class SwipeSlidingBackPanelayout extends SlidingPaneLayout {
    /**
     * Scaled edge slop in pixels. A drag that starts left of this distance still slides the pane
     * even over scrollable content.
     */
    private float edgeSlop;
    private float downX;
    private float downY;

    public SwipeSlidingBackPanelayout(Context context) {
        this(context, null);
    }

    public SwipeSlidingBackPanelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeSlidingBackPanelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.edgeSlop = (float) ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    public boolean getProhibitSideslip() {
        return this.prohibitSideslip;
    }

    /**
     * Defaults to false, so swiping works until setProhibitSideslip(true) is called.
     */
    private boolean prohibitSideslip = false;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false here means a move is never intercepted while sliding is off, so
                // children keep receiving the gesture.
                if (this.prohibitSideslip) {
                    return false;
                }
                float x = ev.getX();
                float y = ev.getY();
                // Applies only when the drag starts beyond the edge slop, the pane is closed, and
                // some view under the point can scroll by the horizontal distance moved so far.
                if (this.downX > this.edgeSlop && !isOpen() && canScroll(this, false, Math.round(x - this.downX), Math.round(x), Math.round(y))) {
                    // The superclass is shown a CANCEL copy of the event, which ends its drag
                    // tracking, and its answer is returned instead of intercepting the real move.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    return super.onInterceptTouchEvent(cancelEvent);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_MOVE:
                // Move events are consumed as unhandled without reaching the superclass, so the
                // pane cannot be dragged while the flag is set.
                if (this.prohibitSideslip) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }


    public void setProhibitSideslip(boolean prohibitSideslip) {
        this.prohibitSideslip = prohibitSideslip;
    }


}
