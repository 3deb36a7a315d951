/*
 * Shows users who liked a volunteer item, identified by the "id" int extra of the host activity's
 * intent. The whole list comes back in one request and is kept in zanList. loadNextPage moves it
 * into the adapter ten entries at a time: the first slice right after a refresh, and later slices
 * from onLoadMore after a one-second delay. Load-more stays enabled only while more than ten
 * entries remain.
 */
package com.app.ui.fragment.volunteer;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.rxjava.rxlife.RxLife;

import app.ui.content.ThumbUpAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerMember;

import api.ApiUrls2;

/**
 * @类功能说明:志愿者点赞
 */

public class AppVolunteerZanFragment extends RecyclerViewBaseRefreshFragment<VolunteerMember> {

    /**
     * 点赞用户信息列表
     */
    private List<VolunteerMember> zanList;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        // onSecondaryAction starts the first refresh only while initialized is still false.
        onSecondaryAction();
    }

    @Override
    protected void onReady() {
        showState(3);
        onRefresh();
    }

    @Override//上拉加载数据
    public void onLoadMore() {
        // A no-argument Handler uses the current thread's looper, so the delayed slice is added on
        // the thread that called onLoadMore.
        new Handler().postDelayed(new Runnable() {//延迟1秒

            @Override
            public void run() {
                loadNextPage();
                recyclerView.loadMoreComplete();
            }

        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        if (!initialized) {
            onReady();
        }
        super.onSecondaryAction();
    }

    @Override
    protected void init() {
        adapter = new ThumbUpAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void requestData() {
        // A missing "id" extra sends pid=0. The base requestData runs right after subscribing,
        // without waiting for the response.
        RxHttp.get(ApiUrls2.APP_VOLUNTEER_ZAN + "&pid=" + getActivity().getIntent().getIntExtra("id", 0)).toObservableResponseList(VolunteerMember.class).to(RxLife.toMain(this)).subscribe(res -> onZanLoaded(res), e -> onZanError(e));
        super.requestData();
    }

    /**
     * Only a refresh replaces the data. Any other response just resets the load-more footer and
     * marks initialized.
     */
    private void onZanLoaded(List<VolunteerMember> res) throws Throwable {
        hideLoading();
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(false);
        initialized = true;
        if (isRefresh) {
            if (zanList != null) {
                zanList.clear();
            }
            // 刷新时清空原来的数据
            adapter.clearData();
            zanList = res;
            if (zanList != null && zanList.size() > 0) {
                showState(0);
                loadNextPage();
            } else {
                showState(1);
            }
        }
    }

    private void onZanError(Throwable e) throws Throwable {
        hideLoading();
        finishLoad();
    }

    /**
     * Example with 23 entries: the first call adds 10 (13 left), the second adds 10 (3 left), and
     * the third adds the last 3 and sets no-more. Exactly 10 entries are added at once with
     * no-more set.
     */
    private void loadNextPage() {
        if (zanList.size() > 10) {
            recyclerView.setNoMore(false);
            recyclerView.setLoadMoreEnabled(true);//执行 onLoadMore() 方法
            adapter.addData(zanList.subList(0, 10));
            // Removes the entries just shown from zanList, so the next call starts at the
            // following ones.
            zanList.subList(0, 10).clear();
        } else {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnabled(false);
            adapter.addData(zanList.subList(0, zanList.size()));
            zanList.clear();
        }
    }
}
