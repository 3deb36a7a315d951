/*
 * Lists the circles the user follows in a refreshable list and lets each entry's button join or
 * leave its circle. requestData loads a page, and onCirclesLoaded clears the list on a refresh
 * before passing the page on. A child click sends a DELETE or POST to the circle's join path,
 * depending on whether the circle is already followed. After a successful response, the item's
 * flag is flipped and its row is redrawn. Tapping the row itself opens the circle's page.
 */
package com.app.ui.fragment.dynamic;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleUserMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import circle.CircleSquareAdapter;

import java.util.List;

import app.util2.ToastHelper;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import circle2.Circle;

import app.network.ApiUrls;

public class UserFollowCircleSquareFragment extends RecyclerViewBaseRefreshFragment<Circle> implements SuperBaseAdapter.OnChildClickCallback {
    private void toggleFollow(final Circle circle, final int position) {
        showLoading();
        BaseRxHttp http;
        // A followed circle sends DELETE to leave it; any other circle sends POST to the same path
        // to join it.
        if (circle.isHasFollow()) {
            http = RxHttp.deleteJson(ApiUrls.topicsPath + String.format("/circles/%d/join", circle.getId()));
        } else {
            http = RxHttp.postJson(ApiUrls.topicsPath + String.format("/circles/%d/join", circle.getId()));
        }
        http.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // The response body is not used; success alone is enough to flip the local
                    // flag.
                    onFollowToggled(position, data);
                }, e -> {
                    onFollowError2(e);
                });
    }

    private void onFollowToggled(int position, String data) throws Throwable {
        hideLoading();
        // Reads the flag as it is when the response arrives. For example, true means the request
        // was a leave, so the item becomes not followed and the leave message shows.
        if (((CircleSquareAdapter) adapter).getItem(position).isHasFollow()) {
            ToastHelper.getInstance().show("取消成功了！");
            ((CircleSquareAdapter) adapter).getItem(position).setHasFollow(false);
        } else {
            ToastHelper.getInstance().show("加入成功了！");
            ((CircleSquareAdapter) adapter).getItem(position).setHasFollow(true);
        }
        // Notifies the row at the data position plus one, with the "circle" payload; item 2 in the
        // data refreshes adapter row 3.
        adapter.notifyItemChanged(position + 1, "circle");
    }

    private void onFollowError2(Throwable e) throws Throwable {
        hideLoading();
        ((BaseActivity) getActivity()).showError(e);
    }

    private void onCirclesLoaded(String path, List<Circle> data) throws Throwable {
        if (isRefresh) {
            // Only a refresh clears the old rows; a later page is added after the existing ones.
            adapter.clearData();
        }
        onListLoaded(path, data);
    }

    private void onCirclesError(Throwable e) throws Throwable {
        // A failed load changes the screen only when the list is empty; rows already shown stay
        // visible.
        if (adapter.getItemCount() == 0) {
            showState(2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View view, Circle data, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", ((CircleSquareAdapter) adapter).getItem(position).getId());
        startActivityTo(intent, CircleUserMainActivity.class);
        super.onItemClick(view, data, position);
    }

    @Override
    protected void init() {
        CircleSquareAdapter circleAdapter = new CircleSquareAdapter(getActivity());
        adapter = circleAdapter;
        circleAdapter.setFollowMode(1);
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        useStateView = true;
        init();
    }

    @Override
    protected void loadData() {
        // Each data load goes through onReload, which shows the loading state before requesting.
        onReload();
    }

    @Override
    protected void requestData() {
        // The path is kept in a final local so the success handler passes the same path to
        // onListLoaded.
        final String path = ApiUrls.topicsPath + "/circles/follows" + buildPathPage();
        RxHttp.get(path)
                .toObservableResponseList(Circle.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onCirclesLoaded(path, data), e -> onCirclesError(e));
    }

    @Override
    protected void onReload() {
        // Sets state 3 before the request so the screen changes while the first page loads.
        showState(3);
        requestData();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        toggleFollow(((CircleSquareAdapter) this.adapter).getItem(position), position);
    }
}
