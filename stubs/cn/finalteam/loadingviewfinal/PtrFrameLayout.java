// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the pull-to-refresh frame, built
// on AndroidX SwipeRefreshLayout.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PtrFrameLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private boolean disableWhenHorizontalMove;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(final OnDefaultRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : (OnRefreshListener) () -> listener.onRefreshBegin(this));
    }

    /** Ends the refresh that a pull started: the spinner goes away. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void setEnablePullRefresh(boolean enable) {
        setEnabled(enable);
    }

    /** With true, a mostly sideways drag (a pager inside, say) does not start a refresh. */
    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableWhenHorizontalMove) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
