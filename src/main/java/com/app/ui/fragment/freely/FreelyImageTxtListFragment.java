/*
 * Shows a vertical list of NewsArticle items through FreelyWtouTialListAdapter on top of the
 * shared refresh fragment. initView runs init, loadData starts through onReload, and tapping any
 * item opens FreelyTopicMainListActivity before the base click handling runs.
 */
package com.app.ui.fragment.freely;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.NewsArticle;

import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.adapter.freely.FreelyWtouTialListAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;

public class FreelyImageTxtListFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void init() {
        // The adapter is assigned before super.init() so it is already in place when the base
        // setup runs. The layout manager is attached only after super.init() returns.
        adapter = new FreelyWtouTialListAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View itemView, NewsArticle item, int position) {
        // Every item opens the same activity. The item and position reach only the base handler.
        startClass(FreelyTopicMainListActivity.class);
        super.onItemClick(itemView, item, position);
    }


    @Override
    protected void loadData() {
        // The first load goes through onReload, the same path as a refresh.
        onReload();
    }
}
