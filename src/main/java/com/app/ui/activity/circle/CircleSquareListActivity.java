/*
 * Lists circles page by page and lets the user join or leave each one from its row. requestData
 * fetches a page and hands it to the base refresh list, and onListError shows an error state only
 * while the list is still empty. A row's child click runs joinCircle, which picks DELETE or POST
 * on the circle's join path from the item's current follow flag; onJoinResult then flips that flag
 * and refreshes the row. A row click either returns the circle through EventBus and closes (intent
 * extra type 1) or opens the circle's detail screen by id.
 */
package com.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.network.ApiUrls;
import app.util2.PhotoItem;
import app.util2.ToastHelper;
import circle.CircleSquareAdapter;
import circle2.Circle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

public class CircleSquareListActivity extends RecyclerViewBaseRefreshActivity<Circle> implements
    SuperBaseAdapter.OnChildClickCallback {

    /**
     * A followed circle sends DELETE and an unfollowed one sends POST to the same
     * "/circles/{id}/join" path. For example, id 12 gives topicsPath + "/circles/12/join". The
     * progress dialog stays up until onJoinResult or onJoinError dismisses it.
     */
    private void joinCircle(final Circle item, final int position) {
        showProgressDialog();
        BaseRxHttp observable;
        if (item.isHasFollow()) {
            observable = RxHttp.deleteJson(ApiUrls.topicsPath + String.format("/circles/%d/join", item.getId()));
        } else {
            observable = RxHttp.postJson(ApiUrls.topicsPath + String.format("/circles/%d/join", item.getId()));
        }
        observable.toObservableResponse(String.class).to(RxLife.toMain(this))
            .subscribe(result -> onJoinResult(position, result), error -> onJoinError(error));
    }

    /**
     * Reads the item's follow flag again when the reply arrives. A true flag means the request was
     * a leave, so the item is set to not followed, and the reverse for a join.
     */
    private void onJoinResult(int position, String result) throws Throwable {
        dismissProgressDialog();
        if (((CircleSquareAdapter) adapter).getItem(position).isHasFollow()) {
            ToastHelper.getInstance().show("取消成功了！");
            ((CircleSquareAdapter) adapter).getItem(position).setHasFollow(false);

        } else {
            ToastHelper.getInstance().show("加入成功了！");
            ((CircleSquareAdapter) adapter).getItem(position).setHasFollow(true);
        }
        // Notifies adapter row position + 1, one past the data index used above, with the "circle"
        // payload so the row can rebind in part.
        adapter.notifyItemChanged(position + 1, "circle");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_square_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "圈子广场";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter field is assigned before super.initViews runs, and its child-click callback
        // is wired to this activity afterwards.
        adapter = new CircleSquareAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnChildClickCallback(this);
        // Starts the first load through the same path as tapping the empty layout: showState(3),
        // then requestData.
        onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Page size comes before page number in the path. For example, pageSize 20 and page 2 give
        // "/circles/20-2".
        RxHttp.get(
                String.format(ApiUrls.topicsPath + "/circles/%d-%d", pageSize,
                    page)).toObservableResponseList(Circle.class).to(RxLife.toMain(this))
            .subscribe(result -> onListLoaded2(result), error -> onListError(error));
    }

    private void onListLoaded2(List result) throws Throwable {
        onListLoaded(result);
    }

    private void onListError(Throwable error) throws Throwable {
        // The error state is shown only when no rows are loaded, so a failed later page leaves the
        // rows already shown.
        if (adapter.getItemCount() == 0) {
            showState(2);
        }
    }

    private void onJoinError(Throwable error) throws Throwable {
        dismissProgressDialog();
        showError(error);
    }

    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
    }


    @Override
    public void onItemClick(View view, Circle data, int position) {
        // With extra type 1, the chosen circle goes back through EventBus and the screen closes
        // without opening details.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            EventBus.getDefault().post(
                new PhotoItem().setData(data).setPosition(9068));
            finish();
            return;
        }

        Intent params = new Intent();
        params.putExtra("id", ((CircleSquareAdapter) adapter).getItem(position).getId());
        startActivityWithIntent(params, CircleUserMainActivity.class);
        super.onItemClick(view, data, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter baseAdapter, View view, int position) {
        joinCircle(((CircleSquareAdapter) adapter).getItem(position), position);
    }
}
