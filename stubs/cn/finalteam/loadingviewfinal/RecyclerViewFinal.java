// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): a RecyclerView that asks its
// OnLoadMoreListener for the next page when scrolled to the end.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFinal extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Whether another page exists; false stops asking for more. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    /** The page asked for has arrived (or failed): the end of the list may ask again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && hasLoadMore && !loadingMore && onLoadMoreListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }
}
