/*
 * Wraps a RecyclerView adapter with a pull-down refresh header row and a load-more footer row, and
 * drives both from touch and scroll events. At the top of the list, finger moves grow the header
 * by half their travel. On release, a header at or past the threshold starts a refresh through the
 * listener, and a shorter one collapses. When scrolling stops on the last row and there are more
 * rows than are on screen, the footer shows and onLoadMore is called. The caller ends each phase
 * with refreshComplete, loadMoreComplete, setNoMore or reset, which clear the flags that otherwise
 * block any further trigger.
 */
package com.taltetro.pullrecycleview.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Pull-to-refresh list with load-more. The adapter handed to setAdapter is wrapped: position 0 is
 * always the refresh header (as tall as the pull, 0 at rest), then the adapter's rows, then, while
 * load-more is on, one footer row. So a wrapped adapter's own rows start at adapter position 1.
 * Its change notices and span sizes already count that row (its callers add 1, its span lookup
 * takes 1 off), so they are passed on as given.
 */
public class SuperRecyclerView extends RecyclerView {

    /** Called when the user pulls down past the threshold, and when the last row comes into view. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadingListener extends LoadingListener {
    }

    public interface OnRefreshLoadListener extends LoadingListener {
    }

    /** Marker of the screens that follow the list's scrolling (setScrollSpeed). */
    public interface ScrollSpeedListener {
    }

    /**
     * View types of the two added rows; if an inner adapter returned either value as its own type,
     * onCreateViewHolder would hand it the header or footer view instead.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /**
     * The header grows by the finger's travel divided by this, so a 100 px move adds 50 px.
     */
    private static final float DRAG_RATE = 2f;

    private final FrameLayout refreshHeader;
    private final ImageView arrowView;
    private final ProgressBar refreshProgress;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    /**
     * 56dp in pixels, so 168 px at density 3; reaching it on release starts a refresh, and the
     * header is held at this height while one runs.
     */
    private final int refreshThreshold;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private ScrollSpeedListener scrollSpeedListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * -1 means no previous touch position is known; onTouchEvent seeds it from whatever event
     * comes first.
     */
    private float lastY = -1;

    public SuperRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SuperRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshThreshold = (int) (56 * density);
        refreshHeader = new FrameLayout(context);
        // Height 0 keeps the header row in the list but invisible until a pull.
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrowView = new ImageView(context);
        refreshHeader.addView(arrowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(GONE);
        int size = (int) (32 * density);
        refreshHeader.addView(refreshProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        // A fixed 48dp row, hidden with GONE until updateFooter shows it.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        footerText = new TextView(context);
        footerText.setText("—");
        footer.addView(footerText);
        // The footer row still counts in the adapter while load-more is on; only its visibility
        // changes.
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous inner adapter so the discarded wrapper stops forwarding
        // that adapter's changes.
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        // A null adapter removes the header and footer rows too.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter that was handed to setAdapter, without the header and footer rows. */
    @Override
    public Adapter getAdapter() {
        // Callers get back their own adapter, not the wrapper that adds the two rows.
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Ends the listener when the owner is destroyed, so no late page reaches a finished screen. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Each call adds another observer. After destroy, touch, scroll and setRefreshing fire no
        // callbacks, since each of them checks for a null loadingListener.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                loadingListener = null;
                scrollSpeedListener = null;
            }
        });
    }

    public void setScrollSpeed(ScrollSpeedListener listener) {
        scrollSpeedListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled) {
            // Collapses a header that is open mid-pull; the refreshing flag is left as it is.
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Skipping an unchanged value avoids a needless full rebind.
        if (loadMoreEnabled == enabled) {
            return;
        }
        loadMoreEnabled = enabled;
        if (!enabled) {
            // The footer row is about to go, so a pending load flag is dropped and does not block
            // loads after load-more is turned on again.
            loadingMore = false;
        }
        if (wrapAdapter != null) {
            // The item count changes by one, so the whole list is rebound.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        // Clearing loadingMore here means the footer shows only its text, with no progress bar.
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    public void refreshComplete() {
        refreshing = false;
        refreshProgress.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        setHeaderHeight(0);
    }

    /** true starts a refresh as a pull past the threshold does; false ends one. */
    public void setRefreshing(boolean refreshing) {
        // false always runs refreshComplete, even when no refresh is running.
        if (!refreshing) {
            refreshComplete();
        } else if (!this.refreshing && loadingListener != null) {
            this.refreshing = true;
            // A new refresh clears noMore so that load-more can fire again for the new data.
            noMore = false;
            arrowView.setVisibility(GONE);
            refreshProgress.setVisibility(VISIBLE);
            setHeaderHeight(refreshThreshold);
            updateFooter();
            loadingListener.onRefresh();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /** Ends a refresh and a load-more that are running. */
    public void reset() {
        // noMore is cleared before loadMoreComplete so that its updateFooter hides the footer
        // completely.
        noMore = false;
        refreshComplete();
        loadMoreComplete();
    }

    /** Shows the footer as loading while a page is being fetched. */
    public void showLoadingMore() {
        loadingMore = true;
        updateFooter();
    }

    private void updateFooter() {
        // loadingMore without noMore shows the progress bar, noMore shows only the text, and
        // neither hides the whole footer.
        footerProgress.setVisibility(loadingMore && !noMore ? VISIBLE : GONE);
        footerText.setVisibility(noMore ? VISIBLE : GONE);
        footer.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        // Upward drags produce negative heights, so the height is clamped at 0.
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    private boolean isOnTop() {
        // Pulling needs the header view to sit inside a parent and the list to be unable to scroll
        // further up.
        return refreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A gesture may reach this method without an ACTION_DOWN, so lastY is seeded here to avoid
        // one large first delta.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta is a downward move.
                float delta = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshEnabled && !refreshing && loadingListener != null && isOnTop()) {
                    int height = refreshHeader.getLayoutParams().height;
                    // A pull starts only on a downward move; once the header is open, upward moves
                    // shrink it again.
                    if (delta > 0 || height > 0) {
                        // For example, height 40 and delta +30 give 40 + 15 = 55; delta -100 gives
                        // -10, which is clamped to 0.
                        setHeaderHeight(height + (int) (delta / DRAG_RATE));
                        if (height > 0 || delta > 0) {
                            // Returning without calling super keeps the list itself from scrolling
                            // while the header takes the move.
                            return false;
                        }
                    }
                }
                break;
            // Covers ACTION_UP, ACTION_CANCEL and any other action, and each of them ends the
            // gesture's tracking.
            default:
                lastY = -1;
                if (refreshEnabled && !refreshing && isOnTop()) {
                    int height = refreshHeader.getLayoutParams().height;
                    // At density 3 the threshold is 168 px: a header of 170 starts a refresh, and
                    // one of 100 collapses to 0.
                    if (height >= refreshThreshold && loadingListener != null) {
                        refreshing = true;
                        noMore = false;
                        arrowView.setVisibility(GONE);
                        refreshProgress.setVisibility(VISIBLE);
                        // Snaps the header to the threshold height while the refresh runs.
                        setHeaderHeight(refreshThreshold);
                        updateFooter();
                        loadingListener.onRefresh();
                    } else if (height > 0) {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Every path except a move taken by the header reaches RecyclerView's own handling.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks run only when scrolling stops; each flag blocks a second load while a refresh or
        // load is running or after the last page.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadMoreEnabled || loadingMore
                || refreshing || noMore || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch; any other
        // manager leaves last at -1 and never loads.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array, one entry per span; the largest
            // entry is the last visible row.
            int[] into = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int p : into) {
                last = Math.max(last, p);
            }
        }
        // last has to reach the final wrapped position, the footer row, and the list must hold
        // more rows than it shows. With 20 inner rows the count is 22, so a last of 21 with 10
        // children loads; 3 rows give a count of 5, and 5 children on screen means no load.
        if (manager != null && manager.getChildCount() > 0 && last >= wrapAdapter.getItemCount() - 1
                && wrapAdapter.getItemCount() > manager.getChildCount()) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /**
     * A plain holder for the header and footer; the instanceof checks below tell it apart from the
     * inner adapter's holders.
     */
    private static final class HolderView extends RecyclerView.ViewHolder {
        HolderView(View view) {
            super(view);
        }
    }

    /** Adds the refresh header before and the load-more footer after the inner adapter's rows. */
    private final class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final Adapter inner;
        /**
         * Kept so that setAdapter can unregister it when the adapter is replaced.
         */
        AdapterDataObserver observer;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Stable ids follow the inner adapter; the header and footer rows report NO_ID.
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is forwarded as a full data-set change rather than as a move.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFooter(int position) {
            // There is no footer position while load-more is off.
            return loadMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // 10 inner rows give 12 with load-more and 11 without; an empty inner adapter still
            // gives 2 or 1.
            return inner.getItemCount() + 1 + (loadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Rows between the header and the footer are shifted down by one for the inner
            // adapter.
            return inner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || isFooter(position)) {
                return NO_ID;
            }
            return inner.getItemId(position - 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                // Each holder of these types reuses the one shared header or footer view.
                View view = viewType == TYPE_REFRESH_HEADER ? refreshHeader : footer;
                // A view can have only one parent, so the view is taken out of any earlier parent
                // before a new holder wraps it.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new HolderView(view);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header and footer need no binding; their content comes from the view fields set
            // elsewhere in the class.
            if (position != 0 && !isFooter(position)) {
                // Bound through the inner adapter, so a row's adapter position (read by the
                // inner adapter's clicks) is its position here.
                inner.bindViewHolder(holder, position - 1);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payloads are not passed on; each bind is a full bind through the inner adapter.
            if (position != 0 && !isFooter(position)) {
                inner.bindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                // The earlier lookup is kept so the inner rows keep their span sizes.
                GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 || isFooter(position)) {
                            // The header and footer each take a full row of the grid.
                            return grid.getSpanCount();
                        }
                        // Without an earlier lookup, each inner row takes one span.
                        return old == null ? 1 : old.getSpanSize(position);
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int position = holder.getLayoutPosition();
            // In a staggered grid, the header and footer are made full-span as they attach.
            if ((position == 0 || isFooter(position)) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // The header and footer holders belong to this wrapper, so the inner adapter never
            // sees them; the same holds for detach and recycle below.
            if (!(holder instanceof HolderView)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof HolderView)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof HolderView)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
