package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.ColumnAdapter;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import location.LocationItem;

/**
 * 我的收藏: the items starred on the detail screens (saved locally by saveRecord), a page at a
 * time from the local database. A tap opens the item by its type.
 */
public class UserLikeMainActivity extends RecyclerViewBaseRefreshActivity<LocationItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        adapter = new ColumnAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onEmptyLayoutClick();
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // page starts at 1, so the first page begins at row 0.
        onListLoaded(queryList((page - 1) * pageSize, pageSize));
    }

    @Override
    public void onItemClick(View view, LocationItem item, int pos) {
        AppHelper.openByType(item.getType(), item.getId() + "", this, false);
        super.onItemClick(view, item, pos);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Un-starring an item on a detail screen posts a PhotoItem; the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        onRefresh();
    }
}
