/*
 * Provides a paged list fragment with pull-to-refresh and load-more. onRefresh resets pageIndex to
 * 1 and loadMore advances it; both set isRefresh and then call requestData. The outcome comes back
 * through onLoadSuccess or onLoadError, which use isRefresh to decide whether to replace the list
 * and which state the error layout shows. The adapter must be assigned before init runs, because
 * init hands it to the RecyclerView.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.app.ui.view.EmptyLayout;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import java.util.List;

import app.util2.AppUtils;

public abstract class ActivityRecyclerViewRefreshFragment<T> extends ActivityBaseFragment<List<T>> implements OnLoadMoreListener {
    protected SuperBaseAdapter<T> adapter;
    protected RecyclerViewFinal recyclerView;
    protected PtrClassicFrameLayout refreshLayout;
    /**
     * Set to true, but nothing shown here reads it.
     */
    protected boolean refreshEnabled = true;

    protected int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * True for a first load or a pull-to-refresh, and false while a load-more page is pending;
     * onLoadSuccess sets it back to true after appending a page.
     */
    protected boolean isRefresh = true;


    /**
     * Type 0 starts a new query string and any other type appends to an existing one; with
     * pageSize 20 and pageIndex 3, type 0 gives "?pageSize=20&pageIndex=3".
     */
    protected String buildQuery(int pageType) {
        String query;
        if (pageType == 0) {
            query = "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;

        } else {
            query = "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
        }

        return query;
    }

    protected void adjustErrorHeight() {
        if (errorLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
            // The division happens first in integers, so a 1920 px screen gives 1920 / 5 = 384,
            // then 384 * 2 = 768 px.
            layoutParams.height = (AppUtils.getScreenHeight() / 5) * 2;
        }
    }

    /**
     * Hook called when a load returns null or an empty list.
     */
    protected void onNoData() {

    }

    public void onLoadError(Throwable throwable) {
        if (isRefresh)
            showErrorState(2);
        // Steps the page back so the next loadMore asks for the same page again; if loadMore moved
        // from 3 to 4 and that fails, pageIndex returns to 3, while page 1 stays at 1.
        pageIndex = pageIndex == 1 ? pageIndex : pageIndex - 1;
        if (recyclerView != null) {
            // Both widgets are set in init, so checking recyclerView alone also covers
            // refreshLayout.
            refreshLayout.onRefreshComplete();
            recyclerView.onLoadMoreComplete();
        }
        onError(throwable);
    }

    public void onLoadSuccess(List<T> data) {
        if (isRefresh) {
            if (data != null && data.size() > 0) {
                showErrorState(0);
            } else {
                showErrorState(1);
            }
        }
        recyclerView.onLoadMoreComplete();
        refreshLayout.onRefreshComplete();

        if (data != null) {
            if (data.size() > 0) {
                if (isRefresh) {
                    // Old items are cleared only when a refresh brings rows, so a refresh that
                    // returns nothing keeps the old items behind the empty state.
                    adapter.clearData();
                }
                isRefresh = true;
                // A short page means the end of the data; with pageSize 20, a page of 15 turns off
                // further loading, and a full page of 20 keeps it on.
                if (data.size() < pageSize) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                adapter.addData(data);
            } else {
                recyclerView.setHasLoadMore(false);
                this.onNoData();
            }
        } else {
            this.onNoData();
        }

    }


    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    protected void onRetry() {
        super.onRetry();
    }

    @Override
    protected void init() {
        errorLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
        contentView = rootView.findViewById(R.id.view_holder_id);
        recyclerView = rootView.findViewById(R.id.recyclerview_list_id);
        // The refresh frame uses the same view_holder_id as contentView, so showErrorState hides
        // or shows the whole pull-to-refresh area.
        refreshLayout = rootView.findViewById(R.id.view_holder_id);
        // Reaching the list end calls loadMore, and pulling down calls onRefresh through the
        // listener below.
        recyclerView.setOnLoadMoreListener(ActivityRecyclerViewRefreshFragment.this);
        recyclerView.setAdapter(adapter);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(ActivityRecyclerViewRefreshFragment.this);
        refreshLayout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        refreshLayout.setLastUpdateTimeRelateObject(this);

        // The first display shows state 3, the same state requestData shows at the start of a
        // refresh.
        showErrorState(3);
    }


    @Override
    public void loadMore() {
        this.isRefresh = false;
        pageIndex++;
        requestData();
    }

    public void onRefresh() {
        this.isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void requestData() {
        // A refresh only switches the error layout to state 3 here; only load-more reaches the
        // base requestData, which opens the progress dialog.
        if (isRefresh) {
            if (this.errorLayout != null) {
                showErrorState(3);
            }
        } else {
            super.requestData();
        }


    }

}
