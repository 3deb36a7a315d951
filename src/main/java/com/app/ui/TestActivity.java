/*
 * Shows one list of news articles from a fixed channel in a vertical list, with pull-to-refresh
 * turned off. The single load starts at the end of initViews. It tries the network first, falls
 * back to the cache, and appends the result to the adapter on the main thread. Two buttons show
 * toasts, and the title's right button scrolls the list to item 10.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.util2.ToastHelper;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.TestAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.RxHttp;

public class TestActivity extends BaseActivity<List<NewsArticle>> implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    protected SuperRecyclerView recyclerView;
    protected TestAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.day_night_dinner_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (SuperRecyclerView) findViewById(R.id.recycle);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Refresh is disabled in both the SwipeRefreshLayout and the recycler, so the request in
        // initViews is the only load.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        recyclerView.setRefreshEnabled(false);
        adapter = new TestAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        requestData();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.click1){
            // Each click reports to ClickTracker after its toast, including clicks on views that
            // match neither id.
            ToastHelper.getInstance().show("点击1");
        }
        if (v.getId() == R.id.click2){
            ToastHelper.getInstance().show("点击2");
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public void click(View view) {
        if(view.getId() == R.id.app_title_right_root) {
            recyclerView.scrollToPosition(10);
        }
        // The back button is still handled by the base class.
        super.click(view);
    }

    @Override
    protected void requestData() {
        // Overrides the base requestData without calling it, so no progress dialog is shown. A
        // failed request, with no cache to fall back on, leaves the list unchanged and shows
        // nothing.
        RxHttp.get("/channels/TORVITIX-test/100-1")
                .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    onDataLoaded(data);
                }, throwable -> {

                });
    }

    private void onDataLoaded(List<NewsArticle> data) throws Throwable{
        adapter.addData(data);
    }

    @Override
    protected String getTitleText() {
        // A null title makes initTitleBar set empty text.
        return null;
    }
}
