/*
 * Shows a paged list of articles for the column named by the "id" extra. initViews sets the
 * adapter and layout, then starts the first load through onEmptyLayoutClick, which is also the
 * retry action of the empty layout. requestData fetches a list of NewsArticle for the current page
 * and passes the result or error to the base class's onListLoaded or showError. The request runs
 * on the main thread and is bound to the activity's lifecycle by RxLife.
 */
package com.app.ui.activity.column;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.NewsArticle;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.view.WrapContentLinearLayoutManager;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class NewColumnListActivity extends RecyclerViewBaseRefreshActivity<NewsArticle> {
    /**
     * The raw list is passed on unchanged.
     */
    private void onDataLoaded(List list) throws Throwable {
        onListLoaded(list);
    }

    private void onDataError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    public void onItemClick(View view, NewsArticle item, int position) {
        // The article id is turned into a string, and the tap is dispatched by article type.
        AppHelper.openByType(item.getType(), item.getId() + "", this, false);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Also starts the first load from initViews. Status 3 is set right after the request is
        // issued.
        requestData();
        showState(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fg_layout;
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        if (!StringUtils2.isEmpty(title)) {
            return title;
        }
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is assigned before super.initViews so it is already in place when the base
        // setup runs.
        adapter = new MelneFenColumnAdapter(this);
        super.initViews(savedInstanceState);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // The URL is COLUMN_LIST, then the flavor suffix, then "-<id>/20-", then the page. For id
        // "12" and page 2 it ends with "-12/20-2". Only the part before the page goes through
        // String.format, so a '%' in COLUMN_LIST or the suffix would be read as a format
        // specifier.
        RxHttp.get(String.format(ApiUrls2.COLUMN_LIST + AppHelper.getFlavorSuffix() + "-%s/20-", getIntent().getStringExtra("id")) + page)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        this::onDataLoaded, this::onDataError);
    }
}
