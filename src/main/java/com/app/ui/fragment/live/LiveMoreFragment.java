/*
 * Shows a two-column grid of other live broadcasts, paged from the live list URL, leaving out the
 * broadcast currently open (the host intent's "id"). requestData feeds each page to
 * onLiveListLoaded. On a refresh, that method posts an event, caches the raw page and reports it.
 * It then removes the open broadcast, clears old rows, and sets the no-more and load-more flags
 * against defaultPageSize before appending. Tapping an item opens LiveInteractActivity for that
 * broadcast.
 */
package com.app.ui.fragment.live;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LivePlaybackGridAdapter;
import app.util2.PhotoItem;

import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import program.RecommendItem;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class LiveMoreFragment extends RecyclerViewBaseRefreshFragment<RecommendItem> implements SuperBaseAdapter.SpanSizeProvider {

    /**
     * Removes only the first match, and changes the caller's list in place.
     */
    private void removeCurrentLive(List<RecommendItem> result) {
        int id = getActivity().getIntent().getIntExtra("id", 0);
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getID() == id) {
                result.remove(i);
                break;
            }
        }
    }

    private void clearLoadingFlag() {
        this.loading = false;
    }

    private void onLiveListLoaded(List result) throws Throwable {
        // The loading flag clears 300 ms after every response, even when the view is already gone.
        new Handler().postDelayed(() -> clearLoadingFlag(), 300);

        if (recyclerView == null) {
            return;
        }

        // Set on every response while the view exists, which stops onSecondaryAction from
        // reloading again.
        initialized = true;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        if (isRefresh) {
            EventBus.getDefault().post(
                    new PhotoItem().setPosition(9038));

            if (result != null && result.size() > 0) {
                showState(0);
                // The cache and onListChanged get the page before removeCurrentLive runs, so both
                // still hold the open broadcast.
                cacheList(ApiUrls2.LIVE_URL + buildPathPage(), (ArrayList) result);
                onListChanged(result);
            } else {
                // A refresh that returns nothing shows state 1.
                showState(1);
            }
        }

        if (result == null) {
            return;
        }

        removeCurrentLive(result);

        if (result.size() > 0) {
            if (isRefresh) {
                // Old rows are cleared only when the new page has something to show, so an empty
                // refresh keeps the previous rows.
                recyclerView.scrollToPosition(0);
                adapter.clearData();
            }
            // isRefresh is cleared only on a non-empty page.
            isRefresh = false;

            // Example: 20 requested and 1 removed leaves 19, which is not below 19, so more pages
            // stay enabled; 18 marks the end.
            if (result.size() < defaultPageSize) {
                recyclerView.setNoMore(true);
                // The count is taken before addData, so it excludes this batch: with 6 rows
                // already shown, load-more is turned off.
                if (adapter.getItemCount() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                }
            } else {
                recyclerView.setNoMore(false);
                recyclerView.setLoadMoreEnabled(true);
                recyclerView.reset();
            }
            adapter.addData(result);
        } else {
            // Also reached when the only returned item was the open broadcast.
            recyclerView.setNoMore(true);
            if (adapter.getItemCount() < 10) {
                recyclerView.setLoadMoreEnabled(false);
            }
        }
    }

    private void onMoreError(Throwable e) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_detail_recycler_regresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        // Reloads only until a response has set initialized.
        if (!initialized) {
            onReload();
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Every item spans one of the two grid columns, so each row holds two broadcasts.
        return 1;
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init(), so it overrides whatever the base class set. A page asks for 20
        // (buildPathPage); a full one may lose the open broadcast, so 19 still counts as full.
        defaultPageSize = 19;
        // Unlike the comment list, the adapter is created after super.init() and attached to the
        // list explicitly below.
        adapter = new LivePlaybackGridAdapter(getActivity());
        ((LivePlaybackGridAdapter) adapter).setSpanSizeProvider(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        adapter.setOnItemClickListener(this);
        recyclerView.reset();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onItemClick(View v, RecommendItem t, int pos) {
        Intent intent = new Intent();
        // The new screen receives the broadcast's id and title under the same extras this fragment
        // reads.
        intent.putExtra("id", t.getID());
        intent.putExtra("title", t.getTitle());
        startActivityTo(intent, LiveInteractActivity.class);
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.LIVE_URL + buildPathPage())
                .toObservableResponseList(RecommendItem.class)
                .to(RxLife.toMain(this))
                .subscribe(items -> {
                    onLiveListLoaded(items);
                }, throwable -> {
                    onMoreError(throwable);
                });
    }

    @Override
    protected void onReload() {
        // State 3 is set right after the request is sent; the result lands later on the main
        // thread.
        requestData();
        showState(3);
    }
}
