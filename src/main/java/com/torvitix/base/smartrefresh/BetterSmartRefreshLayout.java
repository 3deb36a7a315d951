package com.torvitix.base.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The app's SmartRefreshLayout. When it leaves its window, SmartRefreshLayout ends any refresh or
 * load-more under way on its own; this layout then tells its AutoCompleteRefreshListener, so that
 * the screen can release what it holds. resetPosition brings the header back to rest.
 */
public class BetterSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Told when the layout has left its window and its refresh was completed automatically.
     */
    public interface AutoCompleteRefreshListener {
        void onAutoCompleteRefresh();
    }

    private AutoCompleteRefreshListener autoCompleteRefreshListener;

    public BetterSmartRefreshLayout(Context context) {
        super(context);
    }

    public BetterSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCompleteRefresh(AutoCompleteRefreshListener listener) {
        this.autoCompleteRefreshListener = listener;
    }

    /** Starts a refresh at once, as a pull would; false when none can start now. */
    public boolean refreshNow() {
        return autoRefresh();
    }

    public void setRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(listener);
    }

    /** Told as the header and footer move and change state. */
    public void setOnScrollListener(OnMultiListener listener) {
        setOnMultiListener(listener);
    }

    /**
     * Takes autoRefresh's arguments, but moves the other way: after delayed ms the spinner goes to
     * dragRate times the header height (0 is at rest) within duration ms, or at once for 0. Unless
     * animationOnly, a refresh or load-more under way ends without its listener being called.
     */
    public void resetPosition(int delayed, final int duration, final float dragRate,
            final boolean animationOnly) {
        Runnable reset = new Runnable() {
            @Override
            public void run() {
                if (!animationOnly && mState != RefreshState.None) {
                    notifyStateChanged(RefreshState.None);
                }
                int endSpinner = Math.round(dragRate * mHeaderHeight);
                if (duration > 0) {
                    animSpinner(endSpinner, 0, mReboundInterpolator, duration);
                } else {
                    mKernel.moveSpinner(endSpinner, false);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(reset, delayed);
        } else {
            reset.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoCompleteRefreshListener != null) {
            autoCompleteRefreshListener.onAutoCompleteRefresh();
        }
    }
}
