/*
 * Lists activity sign-up entries. A GET to the enlists/sign endpoint fills the recycler adapter
 * through the base class's onListLoaded, and tapping a row opens the activity detail screen with
 * that entry's id.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.vote.ActivityOrderAdapter;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.bean.activity.EnlistItem;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserActivityMainActivity extends RecyclerViewBaseRefreshActivity<EnlistItem> {

    @Override
    protected void onEmptyLayoutClick() {
        // Used for a retry and also for the first load from initViews.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }

    @Override
    protected String getTitleText() {
        return "活动预约";
    }

    @Override
    public void onItemClick(View v, EnlistItem entity, int position) {
        Intent intent = new Intent();
        // Only the entry id is passed to the detail screen.
        intent.putExtra("id", entity.getId());
        startActivityWithIntent(intent, ActivityTourismDetailActivity.class);
        super.onItemClick(v, entity, position);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Assigned before super.initViews, so base setup already has this adapter.
        adapter = new ActivityOrderAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // getPageParams(0) supplies the paging query string; the list goes to onEnlistsLoaded on
        // the main thread, bound to this activity's lifecycle.
        RxHttp.get(ApiUrls2.ACTIVITY_URL + "/enlists/sign" + getPageParams(0))
                .toObservableResponseList(EnlistItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onEnlistsLoaded, this::onListError);
        super.requestData();

    }

    private void onListError(Throwable t) throws Throwable {
        showError(t);
    }


    private void onEnlistsLoaded(List<EnlistItem> list) throws Throwable {
        // The progress dialog is closed before the list is passed to onListLoaded.
        dismissProgressDialog();
        onListLoaded(list);
    }

}
