/*
 * Lists outstanding volunteers in a two-column grid, fetched in one request with no paging.
 * initViews wires the adapter into the pull-to-refresh list and turns off both refresh and
 * load-more. It then starts the first load through onEmptyLayoutClick, which sets status 3 and
 * calls onRefresh. requestData sends a GET to the leader endpoint and passes the list to the
 * shared onListLoaded handler. Tapping an entry opens VolunteerUserInfoActivity with type 1 and
 * the entry's uid, which selects that user's profile instead of the caller's own.
 */
package com.app.ui.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.ui.content.VolunteerGoodAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.GoodBean;

import app.decoration.GridDividerItemDecoration;

import api.ApiUrls2;

public class VolunteerGoodListActivity extends RecyclerViewBaseRefreshActivity<GoodBean> implements SuperBaseAdapter.SpanSizeProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.volunteer_my_layout;
    }

    @Override
    protected String getTitleText() {
        return "优秀志愿者";
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Each item takes one of the two columns, so each row holds two volunteers.
        return 1;
    }

    @Override
    protected void initViews(Bundle bundle) {
        (adapter = new VolunteerGoodAdapter(this)).setSpanSizeProvider(this);
        // Change animations are switched off on the next line, so item updates redraw without the
        // default cross-fade.
        recyclerView = findViewById(R.id.view_holder);
        ((DefaultItemAnimator) (recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        //设置RecyclerView布局管理器为2列垂直排布
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(this, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        //设置刷新回调
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        recyclerView.setLifecycleOwner(this);
        adapter.setOnItemClickListener(this);
        onEmptyLayoutClick();
    }

    @Override
    public void onItemClick(View view, GoodBean entity, int position) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        // The uid becomes the "id" extra, which VolunteerUserInfoActivity puts into its request
        // path when type is 1.
        intent.putExtra("id", entity.getUid());
        startActivityWithIntent(intent, VolunteerUserInfoActivity.class);
    }

    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.VOLUNTEER_URL + "/leader")
                .toObservableResponseList(GoodBean.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        listResponse -> onListLoaded7(listResponse),
                        throwable -> onListError(throwable)
                );
    }

    private void onListLoaded7(List listResponse) throws Throwable {
        onListLoaded(listResponse);
        // Load-more is switched off again after the shared handler runs, so this single-page list
        // never offers to load more.
        recyclerView.setLoadMoreEnabled(false);
    }

    private void onListError(Throwable throwable) throws Throwable {
        showError(throwable);
    }
}
