// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): a ScrollView that asks its
// OnLoadMoreListener for the next page when scrolled to the bottom, with a footer line under its
// content that says whether more is loading.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ScrollViewFinal extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(View view, int x, int y, int oldx, int oldy);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private ScrollViewListener scrollViewListener;
    private boolean hasLoadMore;
    private boolean noLoadMoreHideView;
    private boolean loadingMore;
    private TextView footerView;

    public ScrollViewFinal(Context context) {
        super(context);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /** Whether another page exists; also ends the load that the bottom started. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        loadingMore = false;
        updateFooter();
    }

    /** With true, the footer is hidden once there is nothing more to load. */
    public void setNoLoadMoreHideView(boolean hide) {
        noLoadMoreHideView = hide;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(Color.GRAY);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
        }
        if (footerView.getParent() != content) {
            content.addView(footerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerView.setText(loadingMore ? "加载中..." : hasLoadMore ? "上拉加载更多" : "没有更多了");
        footerView.setVisibility(!hasLoadMore && noLoadMoreHideView ? GONE : VISIBLE);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        View content = getChildAt(0);
        if (content != null && y > oldy && content.getBottom() <= y + getHeight()
                && hasLoadMore && !loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            updateFooter();
            onLoadMoreListener.loadMore();
        }
    }
}
