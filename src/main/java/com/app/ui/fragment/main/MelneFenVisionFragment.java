/*
 * Shows a refreshable list of NewsListItem entries, requested one page at a time by a form POST to
 * visionBaseUrl + "get_alls" with a "page" field. initData starts onReload, which sends the
 * request and calls showState(3); results go through onItemsLoaded to handleResult. A row click
 * opens the item through AppHelper.openByType with type 62 and its ID, and a click on a header
 * sort item opens the notice detail screen.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.vision.MelnefenVisionNoticeDetailAcivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.vision.VisionListAdapter;

import java.util.List;

import app.util2.AppHelper;

import news.NewsListItem;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import app.analytics.ClickTracker;

public class MelneFenVisionFragment extends RecyclerViewBaseRefreshFragment<NewsListItem> implements View.OnClickListener {
    /**
     * The list from the latest refresh; it stays null until then, which keeps the skeleton
     * placeholder in onInitialized.
     */
    private List<NewsListItem> items;

    /**
     * Only a refresh replaces items; load-more pages go straight to handleResult.
     */
    private void onItemsLoaded(List<NewsListItem> it) throws Throwable {
        if (isRefresh) {
            items = it;
        }
        handleResult("", it);
    }

    private void onItemsError(Throwable th) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void onInitialized() {
        if (items == null) {
            showSkeleton(R.mipmap.no_data_image_live);
        }
    }

    @Override
    public void onItemClick(View view, NewsListItem listItem, int position) {
        AppHelper.openByType(62, String.valueOf(listItem.getId()), getActivity(), false);
    }

    @Override
    protected void init() {
        this.adapter = new VisionListAdapter(getActivity());
        super.init();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        onReload();
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        onSecondaryAction();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.vision_header_sort_item_root_id && v.getTag() != null) {
            // The tag must be a numeric string: "12" opens notice 12, and a non-numeric tag throws
            // NumberFormatException.
            int vnId = Integer.valueOf((String) v.getTag());
            Intent intent = new Intent();
            intent.putExtra("id", vnId);
            startActivityTo(intent, MelnefenVisionNoticeDetailAcivity.class);
        }
        // Every click reaching this listener is tracked, including clicks that open nothing.
        ClickTracker.trackClick(v);
    }

    @Override
    protected void requestData() {
        RxHttp.postForm(ApiUrls2.visionBaseUrl + "get_alls").add("page", pageIndex).toObservableResponseList(NewsListItem.class)
                .to(RxLife.toMain(this)).subscribe(list -> onItemsLoaded(list), e -> onItemsError(e));
    }

    @Override
    protected void onReload() {
        requestData();
        showState(3);
        super.onReload();
    }
}
