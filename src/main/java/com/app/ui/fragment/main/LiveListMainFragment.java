/*
 * Shows live entries in a two-column grid, loaded page by page with RxHttp. Recommended entries
 * and one divider item span a full row. requestData fetches a page and onListLoaded stores a
 * refreshed page in liveList. onListLoaded also inserts a single divider (recommend -1) before the
 * first non-recommended entry, then hands the list to handleResult. getSpanSize reads those
 * recommend values to choose row widths. onSecondaryAction either triggers the first load or
 * re-adds the cached refresh page.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiUrls2;
import app.live.LiveListAdapter;
import app.util2.NetworkUtils3;

import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import program.RecommendItem;

import rxhttp.wrapper.param.RxHttp;

/**
 * 直播
 */
public class LiveListMainFragment extends RecyclerViewBaseRefreshFragment<RecommendItem> implements
        SuperBaseAdapter.SpanSizeProvider{

    /**
     * Set once a divider has been inserted; later load-more pages then skip the search, so only
     * one divider appears.
     */
    private boolean recommendInserted;
    /**
     * Same list object passed to handleResult on a refresh, so it also contains the inserted
     * divider.
     */
    private List<RecommendItem> liveList;

    @Override
    protected void requestData() {
        String url = ApiUrls2.liveListUrl + buildPathPage();
        // Offline before the first initialisation, no request is made; the inner check then always
        // reaches showState(2).
        if (!NetworkUtils3.isNetworkConnected() && !initialized) {
            if (!NetworkUtils3.isNetworkConnected()) {
                showState(2);
            } else {
                if (adapter.getItemCount() > 0) {
                    showState(0);
                } else {
                    showState(1);
                }
            }
        } else {
            // RxLife.toMain delivers results on the main thread and ties the subscription to this
            // fragment's lifecycle.
            RxHttp.get(url)
                    .toObservableResponseList(RecommendItem.class)
                    .to(RxLife.toMain(this))
                    .subscribe(list -> onListLoaded(list),
                            e -> onLoadError(e));
        }
    }

    private void onListLoaded(List<RecommendItem> list) throws Throwable {
        if (isRefresh) {
            liveList = list;
        }

        // An empty refresh shows the empty state; an empty load-more page returns without calling
        // handleResult.
        if (list.isEmpty()) {
            if (isRefresh) {
                showState(1);
            }
            return;
        }
        if (recommendInserted && !isRefresh) {
            handleResult("", list);
            return;
        }
        // insert a divider item before the first non-recommended entry
        for (int i = 0; i < list.size(); i++) {
            RecommendItem item = list.get(i);
            // For recommend values [1, 1, 0, 0] the divider goes at index 2, giving [1, 1, -1, 0,
            // 0]; if every entry is recommended, nothing is inserted and the flag stays false.
            if (item.getRecommend() == 0) {
                RecommendItem headItem = new RecommendItem();
                // The -1 marker makes getSpanSize give the divider a full row.
                headItem.setRecommend(-1);
                list.add(i, headItem);
                recommendInserted = true;
                break;
            }
        }
        handleResult("", list);
    }

    @Override
    public void onSecondaryAction() {
        // Before initialisation, onReload is delayed 500 ms if the RecyclerView does not exist
        // yet; afterwards, a set dataLoaded flag re-adds the cached page once and is cleared.
        if (!initialized) {
            showState(0);
            if (recyclerView == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onReload();
                    }
                }, 500);
            } else {
                onReload();
            }
        } else {
            if (dataLoaded) {
                dataLoaded = false;
                if ((null == liveList) || (liveList.size() == 0)) {
                    showState(1);
                } else {
                    showState(0);
                    adapter.addData(liveList);
                }
            }
        }
    }

    private void onLoadError(Throwable e) throws Throwable {
        // Errors only end the loading indicator; the list and state view are left as they are.
        finishLoad();
    }


    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Position 0 is the header slot, so item positions are shifted by one when reading the
        // list below. With items [1, -1, 0, 0], positions 1 and 2 each fill a row and positions 3
        // and 4 share one.
        if (position == 0) {
            return gridLayoutManager.getSpanCount();
        }
        LiveListAdapter myAdapter = ((LiveListAdapter) adapter);
        int t = myAdapter.getItems().get(position - 1).getRecommend();
        if (t == 1 || t == -1) {
            return gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_main_list_fragment_layout;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter consults this fragment for span sizes through setSpanSizeProvider.
        adapter = new LiveListAdapter(getActivity());
        ((LiveListAdapter) adapter).setSpanSizeProvider(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        onInitialized();
    }

    @Override
    protected void loadData() {
        // Loading goes through onSecondaryAction, which chooses between the first request and the
        // cached page.
        onSecondaryAction();
    }

    @Override
    protected void onInitialized() {
        if (liveList == null) {
            // The skeleton is shown only while no refreshed page is cached.
            showSkeleton(R.mipmap.no_data_image_live);
        }
    }

    @Override
    protected void onReload() {
        // The request is issued before the base reload logic runs.
        requestData();
        super.onReload();
    }

    @Override
    public void onItemClick(View view, RecommendItem item, int position) {
        Intent intent = new Intent();
        // The target activity receives the entry's id and title as extras.
        intent.putExtra("id", item.getID());
        intent.putExtra("title", item.getTitle());
        startActivityTo(intent, LiveInteractActivity.class);
        super.onItemClick(view,item,position);
    }

}
