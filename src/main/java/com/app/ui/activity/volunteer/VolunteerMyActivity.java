/*
 * Lists the caller's own volunteer projects in one vertical list, fetched from the "me" endpoint.
 * The first load goes through onEmptyLayoutClick, which sets status 3 and calls requestData before
 * the base handler runs. Results go to the shared onListLoaded handler, while errors switch to
 * status 2 and show the message. Tapping a project opens VolunteerDetailActivity with the
 * project's p_id as its "id" extra.
 */
package com.app.ui.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.ui.content.VolunteerProjectAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerListEntity;

import api.ApiUrls2;

public class VolunteerMyActivity extends RecyclerViewBaseRefreshActivity<VolunteerListEntity> {

    @Override
    public void onItemClick(View view, VolunteerListEntity entity, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", entity.getP_id());
        startActivityWithIntent(intent, VolunteerDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.volunteer_my_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的项目";
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The adapter is assigned before super.initViews so the base setup sees it. The layout
        // manager is set afterwards.
        adapter = new VolunteerProjectAdapter(this);
        super.initViews(bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onEmptyLayoutClick();
    }

    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // getPageParams always receives 1 here, so this screen only ever requests the first page.
        RxHttp.get(ApiUrls2.VOLUNTEER_URL + "/me?" + getPageParams(1))
                .toObservableResponseList(VolunteerListEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        listResponse -> onProjectsLoaded(listResponse),
                        throwable -> onProjectsError(throwable)
                );
    }

    private void onProjectsLoaded(List listResponse) throws Throwable {
        onListLoaded(listResponse);
    }

    private void onProjectsError(Throwable throwable) throws Throwable {
        showState(2);
        showError(throwable);
    }
}
