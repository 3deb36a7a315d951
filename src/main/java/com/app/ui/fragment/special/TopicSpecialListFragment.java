/*
 * Shows a pull-to-refresh list of news articles for one special topic, loaded page by page. init
 * installs the column adapter and a vertical layout manager, then onReady starts the first
 * request. Each page of results is passed to onListLoaded, and a failed request only ends the
 * loading state through onDataLoaded.
 */
package com.app.ui.fragment.special;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.NewsArticle;

import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class TopicSpecialListFragment  extends RecyclerViewBaseRefreshFragment<NewsArticle> {
     @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void init() {
        // The adapter is assigned before super.init() runs, so the base setup already has it.
        adapter = new MelneFenColumnAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        onReady();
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
    protected void requestData() {
         // The topic id comes from the host activity's intent extra "id" and defaults to 0. For id
         // 7 and pageIndex 2, the path ends in "specials/7/news/2". Both callbacks run on the main
         // thread and are tied to this fragment's lifecycle.
         RxHttp.get(ApiUrls2.NEWS_BASE_URL + "specials/" + getActivity().getIntent().getIntExtra("id", 0) + "/news/" +  pageIndex)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNewsLoaded, this::onLoadError);
    }

    private void onNewsLoaded(List data) throws Throwable {
        onListLoaded("", data);
    }

    private void onLoadError(Throwable error) throws Throwable {
        onDataLoaded();
    }

    @Override
    protected void onReady() {
        requestData();
        // The state is set right after the request starts, so it is already showing before any
        // page arrives.
        showState(3);
    }
}
