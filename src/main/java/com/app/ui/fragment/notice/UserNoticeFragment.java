/*
 * Lists NoticeInfo entries from one of two notice URLs, chosen by the host activity's "type"
 * intent extra, and opens a detail screen when an entry is tapped. init installs a NoticeAdapter,
 * runs the base setup, and starts the first load through onReload, which calls showState(3) and
 * then onRefresh. loadData is empty, so loading starts from init, which initView calls. Responses
 * reach onDataLoaded or onLoadError on the main thread.
 */
package com.app.ui.fragment.notice;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.NoticeInfo;
import com.app.ui.activity.user.UserNoticeDetailActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import java.util.List;

import app.adapter.NoticeAdapter;

import rxhttp.wrapper.param.RxHttp;

public class UserNoticeFragment extends RecyclerViewBaseRefreshFragment<NoticeInfo> {
    /**
     * Every response, including a null list, is passed to handleResult unchanged.
     */
    private void onDataLoaded(List list) throws Throwable {
        handleResult("", list);
    }

    private void onLoadError(Throwable t) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View view, NoticeInfo data, int position) {
        ((NoticeAdapter) adapter).markRead(position);
        Intent intent = new Intent();
        intent.putExtra("type", getActivity().getIntent().getIntExtra("type", 0));
        intent.putExtra("id", data.getID());
        startActivityTo(intent, UserNoticeDetailActivity.class);
        super.onItemClick(view, data, position);
    }

    @Override
    protected void init() {
        // The adapter is created before super.init(). The cast in onItemClick depends on it being
        // a NoticeAdapter.
        adapter = new NoticeAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        onReload();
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
        String url = ApiUrls2.noticeUrl;
        int type = getActivity().getIntent().getIntExtra("type", 0);
        // Only type 1 switches the URL. A missing extra defaults to 0 and uses noticeUrl, as does
        // any other value.
        if (type == 1) {
            url = ApiUrls2.typeOneNoticeUrl;
        }
        // The page query is always built with 0.
        RxHttp.get(url + buildPageQuery(0))
                .toObservableResponseList(NoticeInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }
}
