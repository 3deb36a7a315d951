/*
 * Shows a vertical list of Notification2 records fetched from the users messages endpoint,
 * optionally narrowed by an id taken from the fragment arguments. loadData calls onReload, which
 * calls showState(3) and then requestData. The response arrives on the main thread, bound to this
 * fragment through RxLife, and goes to onDataLoaded or onLoadError. Item and child clicks are
 * registered but do nothing.
 */
package com.app.ui.fragment.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiUrls;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.message.bean.Notification2;

import rxhttp.wrapper.param.RxHttp;

public class MessageListFragment extends RecyclerViewBaseRefreshFragment<Notification2>
        implements SuperBaseAdapter.OnChildClickCallback {

    /**
     * requestData reads the id back with getArguments().getInt("id"), so build the fragment
     * through this factory.
     */
    public static MessageListFragment newInstance(int id) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only a null list goes to showState(1). Any non-null list, empty ones included, is passed to
     * handleResult.
     */
    private void onDataLoaded(List list) throws Throwable {
        if (list != null) {
            handleResult("", list);
        } else {
            showState(1);
        }
    }

    /**
     * A failed request only ends the loading state.
     */
    private void onLoadError(Throwable t) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View view, Notification2 data, int position) {

    }

    @Override
    protected void init() {
        super.init();
        // This fragment is the child-click callback, although both click handlers are empty.
        adapter.setOnChildClickCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        onReload();
    }

    @Override
    protected void requestData() {
        int id = getArguments().getInt("id");
        String url = ApiUrls.usersPath + "/messages";
        // Zero counts as an id. For example, id 7 requests usersPath + "/messages/7", while -1
        // keeps the plain "/messages" path.
        if (id >= 0) {
            url += "/" + id;
        }
        RxHttp.get(url + buildPathPage())
                .toObservableResponseList(Notification2.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    @Override
    protected void onReload() {
        showState(3);
        requestData();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

    }
}
