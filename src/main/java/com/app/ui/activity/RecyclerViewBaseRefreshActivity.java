/*
 * Connects a SuperRecyclerView and an optional smart refresh layout to the paging state of
 * BaseRefreshActivity. Both kinds of pull events end in onRefresh or onLoadMore. onRefresh resets
 * to page 1, and onLoadMore asks for the page after the last one loaded; each then calls
 * requestData. The subclass's requestData must pass its result to onListLoaded. That call stops
 * the loading indicators, sets the empty state, clears the list on a refresh, and turns load-more
 * on or off by comparing the page's size with pageSize.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.KtUtilsKt;

import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class RecyclerViewBaseRefreshActivity<T> extends BaseRefreshActivity<T> implements SuperRecyclerView.LoadingListener,
        SuperBaseAdapter.OnItemClickListener<T>, OnRefreshLoadMoreListener {
    protected SuperRecyclerView recyclerView;
    protected BetterSmartRefreshLayout refreshLayout;
    protected SuperBaseAdapter<T> adapter;
    /** The page that last reached onListLoaded. */
    private int loadedPage = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The list is the view_holder view, so showState shows and hides the list itself.
        recyclerView = findView(R.id.view_holder);
        refreshLayout = findViewById(R.id.fg_refresh);
        // The refresh layout is optional. Its listener sends events to the same methods the
        // recycler's LoadingListener uses.
        if (refreshLayout != null){
            KtUtilsKt.initHeader(refreshLayout);
            KtUtilsKt.initFooter(refreshLayout);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
        // The adapter must be set before initViews runs, for example in a field initializer or
        // onAfterCreate; otherwise it is neither attached nor given the click listener.
        if (adapter != null){recyclerView.setAdapter(adapter);}
        if (recyclerView != null && adapter != null){
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page after the last one loaded, so a page whose request failed is asked for again.
        isRefreshing = false;
        page = loadedPage + 1;
        requestData();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        requestData();
    }

    protected void onListLoaded(List<T> data) {
        loadedPage = page;
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // On a refresh, status 0 is shown when the page has items and status 1 when it is empty.
        // The old items are cleared before the new ones are added.
        if (isRefreshing){
            if (data != null && data.size() > 0){
                showState(0);
            } else {
                showState(1);
            }
            adapter.clearData();
        }
        // A null page only stops the indicators and, on a refresh, sets the state; the list stays
        // as it is.
        if (data != null) {
            if (data.size() > 0){
                // After any page with items, a later requestData counts as a refresh unless
                // onLoadMore sets it to false first.
                isRefreshing = true;
                // A page shorter than pageSize is taken as the last one. If fewer than 10 items
                // were in the list before this page, load-more is turned off completely. Example:
                // a refresh returning 7 items clears the list to 0, so load-more is disabled; a
                // page 3 returning 5 items after 40 only marks no more.
                if (data.size() < pageSize) {
                    recyclerView.setNoMore(true);
                    if (adapter.getItemCount() < 10){
                        recyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadMoreEnabled(true);
                }
                adapter.addData(data);
            } else {
                recyclerView.setNoMore(true);
                if (adapter.getItemCount() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(View itemView, T bean, int position) {
    }
}
