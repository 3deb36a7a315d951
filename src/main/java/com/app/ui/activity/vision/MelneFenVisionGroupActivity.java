/*
 * Lists vision items in a two-column grid for the group named by the intent's "id" extra, titled
 * with the "_name" extra. Each page is requested by posting JSON with the inherited page value,
 * and the results go to the base class's onListLoaded. Tapping an item opens it through
 * AppHelper.openByType with type 62 and the item's id.
 */
package com.app.ui.activity.vision;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.vision.VisionGridAdapter;

import java.util.List;

import app.util2.AppHelper;

import news.NewsListItem;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class MelneFenVisionGroupActivity extends RecyclerViewBaseRefreshActivity<NewsListItem> implements SuperBaseAdapter.SpanSizeProvider {

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Every item spans one column of the two set in initViews.
        return 1;
    }

    @Override
    public void onItemClick(View v, NewsListItem entit, int pos) {
        // The item id is passed as a string; super.onItemClick runs afterwards.
        AppHelper.openByType(62, String.valueOf(entit.getId()), this, false);
        super.onItemClick(v, entit, pos);
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("_name");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        adapter = new VisionGridAdapter(this);
        adapter.setSpanSizeProvider(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter); //设置适配器
        adapter.setOnItemClickListener(this);

        // Issues the first page request once the adapter and the layout manager are in place.
        onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_vision_group_activity;
    }

    @Override
    protected void requestData() {

        // The endpoint is visionBaseUrl plus the "id" extra, and the inherited page value is read
        // each time a request is built.
        RxHttp
                .postJson(ApiUrls2.visionBaseUrl + getIntent().getStringExtra("id"))
                .add("page", page)
                .toObservableResponseList(NewsListItem.class) // 解析列表NewsListItem
                .to(RxLife.toMain(this))
                .subscribe(this::onGroupsLoaded, this::onGroupsLoadError);
    }

    private void onGroupsLoaded(List<NewsListItem> newsListItems) throws Throwable {
        onListLoaded(newsListItems);
    }

    private void onGroupsLoadError(Throwable throwable) throws Throwable {
        // A success goes through onListLoaded, while a failure sets state 2 and shows the error.
        showState(2);
        showError(throwable);
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }
}
