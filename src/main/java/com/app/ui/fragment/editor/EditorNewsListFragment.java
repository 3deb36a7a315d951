/*
 * Shows a refreshable list of news entities in a vertical RecyclerView backed by ColumnAdapter. A
 * request fetches the first page of the editor's news endpoint; results go to handleResult, and a
 * failure only ends the loading state through finishLoad.
 */
package com.app.ui.fragment.editor;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;
import column.ColumnAdapter;
import news.NewsEntity;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class EditorNewsListFragment extends RecyclerViewBaseRefreshFragment<NewsEntity>{
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void init() {
        // The adapter is assigned before super.init() runs, and the layout manager is set after
        // it.
        adapter = new ColumnAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void initData() {
        requestData();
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
        // buildPageQuery(0) fixes the request to the first page, and RxLife.toMain delivers
        // results on the main thread for as long as this fragment is alive.
        RxHttp
                .get(ApiUrls2.EDITOR_URL+"/news"+buildPageQuery(0))
                .toObservableResponseList(NewsEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        list -> onNewsListLoaded(list),
                        thr  -> onRequestFailed(thr)
                );


        // Runs right after subscribing, without waiting for the response.
        super.requestData();
    }
    private void onNewsListLoaded(List list)throws Throwable{
        handleResult("",list);
    }
    /**
     * No error is shown; the failure only ends the loading state.
     */
    private void onRequestFailed(Throwable thr) throws Throwable{
        finishLoad();
    }
}
