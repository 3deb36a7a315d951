// Stand-in for ByRecyclerView (me.jingbin.library.ByRecyclerView): a RecyclerView with item and
// child clicks, pull-to-refresh at the top of the list and load-more at its end.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ByRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshHeader refreshHeader;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;
    private HeaderAdapter headerAdapter;

    public ByRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * This stub shows no footer view while a page loads or after loadMoreEnd, and only sets flags;
     * ByRecyclerView shows a load-more footer with loading, failed and no-more states.
     */
    private void startLoadMore() {
        if (loadMoreEnabled && !loadingMore && !noMore && !refreshing && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && refreshHeader != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) {
                        lastY = e.getRawY();
                    }
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    if (!canScrollVertically(-1) && !refreshing && (dy > 0 || refreshHeader.getVisibleHeight() > 0)) {
                        refreshHeader.onPull(dy / 2);
                    }
                    break;
                default:
                    lastY = -1;
                    if (!refreshing && refreshHeader.getVisibleHeight() > 0 && refreshHeader.onRelease()) {
                        refreshing = true;
                        noMore = false;
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    }
                    break;
            }
        } else if (refreshEnabled && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && !canScrollVertically(-1) && !refreshing && onRefreshListener != null
                && e.getHistorySize() > 0 && e.getY() - e.getHistoricalY(0) > 0) {
            // With no RefreshHeader set, this stub starts a refresh as soon as one downward move
            // arrives while the list is at its top, with no pull distance and nothing drawn;
            // ByRecyclerView uses a default refresh header instead, so the list must be pulled and
            // released.
            refreshing = true;
            noMore = false;
            onRefreshListener.onRefresh();
        }
        return super.onTouchEvent(e);
    }

    /** Shows the views added by addHeaderView above the adapter's items. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(headerAdapter == null || adapter == null ? adapter : new ConcatAdapter(headerAdapter, adapter));
    }

    /** Adds a view above the items; item positions reported to the listeners don't count it. */
    public void addHeaderView(View view) {
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter();
            Adapter<?> adapter = getAdapter();
            if (adapter != null) {
                super.setAdapter(new ConcatAdapter(headerAdapter, adapter));
            }
        }
        headerAdapter.views.add(view);
        headerAdapter.notifyItemInserted(headerAdapter.views.size() - 1);
    }

    private static final class HeaderAdapter extends Adapter<ViewHolder> {
        final List<View> views = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            return new ViewHolder(views.get(viewType)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        refreshEnabled = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setRefreshHeaderView(RefreshHeader header) {
        refreshHeader = header;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** Shows or ends the refreshing state; the header, if any, follows it. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshHeader != null) {
            if (refreshing) {
                refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            } else {
                refreshHeader.onComplete();
            }
        }
        if (refreshing) {
            noMore = false;
        }
    }

    /** A page arrived: further pages may be loaded. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** A page failed to load: the next scroll to the end asks for it again. */
    public void loadMoreFail() {
        loadingMore = false;
    }

    /** The last page arrived: no further load-more until the next refresh. */
    public void loadMoreEnd() {
        loadingMore = false;
        noMore = true;
    }
}
