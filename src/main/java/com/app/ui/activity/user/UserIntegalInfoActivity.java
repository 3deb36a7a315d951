/*
 * Lists the user's points records in a refreshable list. The first load goes through
 * onEmptyLayoutClick, the same path as a retry from the empty layout. requestData asks for one
 * page, and the base class's onListLoaded takes the result. A failure switches the view state and
 * shows the error.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.adapter.IntegralAdapter;
import app.model3.BalanceRecord;
import app.network.ApiUrls;
import rxhttp.wrapper.param.RxHttp;

/**
 * 积分明细: the user's points records (remark, signed amount, time), page by page, from the same
 * /users/integral resource that earning points posts to.
 */
public class UserIntegalInfoActivity extends RecyclerViewBaseRefreshActivity<BalanceRecord> {

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }

    @Override
    protected String getTitleText() {
        return "积分明细";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is assigned before the base class's initViews runs.
        adapter = new IntegralAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses the retry path, so both share one request and state change.
        onEmptyLayoutClick();
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        // The state is switched after the request is sent; the answer arrives later on the main
        // thread.
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The page query from the base class is added to the integral path.
        RxHttp.get(ApiUrls.usersPath + "/integral" + getPageQuery(0))
                .toObservableResponseList(BalanceRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onRecordsLoaded, this::onRecordsError);
    }

    private void onRecordsLoaded(List<BalanceRecord> data) throws Throwable {
        onListLoaded(data);
    }

    private void onRecordsError(Throwable err) throws Throwable {
        // The state is switched before the error is shown.
        showState(2);
        showError(err);
    }
}
