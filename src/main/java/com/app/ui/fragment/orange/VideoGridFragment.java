/*
 * Two-column grid of FeedItem videos loaded page by page from videoBaseUrl + "/ovideos". On a
 * refresh, up to the first five items of the response are taken out of the list and shown in a
 * banner header, and the rest go to the grid. Later pages skip the banner and go straight to
 * handleResult. Taps on a grid item or a banner page both open OrageDetailVedioActivity with the
 * item's id. The initialized flag, set by any successful response, together with bannerEnabled,
 * makes onSecondaryAction skip reloading.
 */
package com.app.ui.fragment.orange;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import app.feed.FeedItem;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.util2.AppUtils;

import videoadapter.VideoGridAdapter;

public class VideoGridFragment extends RecyclerViewBaseRefreshFragment<FeedItem>
        implements SuperBaseAdapter.SpanSizeProvider {

    private OrangeAppImageBanner banner3;
    private String category;
    private boolean bannerEnabled;
    /**
     * Set before branching, so even a load-more response marks the fragment initialized.
     */
    private void onVideosLoaded(List list) throws Throwable {
        initialized = true;
        if (!isRefresh) {
            handleResult("", list);
            return;
        }
        // Worked example for a refresh returning 12 items: items 0–4 go to the banner and 7
        // remain. Seven is under 15, so no-more is set, and load-more is also disabled if the
        // adapter holds fewer than 10 items. With only 3 items, all move to the banner and the
        // grid list ends up empty.
        if (list != null && list.size() > 0) {

            //banner
            List bannerList = new ArrayList<>();
            if (list.size() > 5) {
                // The items are copied into a new ArrayList instead of keeping the subList view.
                // Removing from list afterwards would invalidate a view, but it leaves the copy
                // intact.
                bannerList.addAll(list.subList(0, 5));
            } else {
                bannerList.addAll(list);
            }
            if (bannerList.size() > 0) {
                for (int i = 0; i < bannerList.size(); i++) {
                    // Removing index 0 as many times as the banner size drops exactly the items
                    // that were copied.
                    list.remove(0);
                }
                //add banner
                addBanner(bannerList);
            }

            // When every item went to the banner, handleResult is skipped. The state and both
            // refresh indicators are completed directly instead.
            if (bannerList.size() > 0 && list.size() == 0) {
                showState(0);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            } else {
                handleResult("", list);
                // A grid portion shorter than 15 items ends paging. A fuller one re-enables it.
                if (list.size() < 15) {
                    recyclerView.setNoMore(true);
                    if (adapter.getItemCount() < 10) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadMoreEnabled(true);
                }
            }
        } else {
            // A null or empty refresh result is passed to handleResult without adding a banner.
            handleResult("", list);
        }
    }

    private void onVideosError(Throwable t) throws Throwable {
        finishLoad();
    }

    private void registerAdapterListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        if (bannerEnabled && initialized) {
            return;
        }
        onReload();
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Every position, headers included, takes one span.
        return 1;
    }

    @Override
    protected void onInitialized() {
        showSkeleton(R.mipmap.no_data_image_orage);
    }

    protected void addBanner(List<FeedItem> list) {

        if (adapter != null && getActivity() != null) {
            // Existing headers are cleared first, so repeated refreshes replace the banner instead
            // of stacking new ones.
            adapter.removeAllHeaderView();
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.orange_banner_layout, null);
            adapter.addHeaderView(header);
            banner3 = header.findViewById(R.id.convenientBanner_id);

            // The banner height is scaled from the 420 and 756 values against the full screen
            // width.
            AppUtils.scaleViewHeight(banner3, 420, 756,
                    AppUtils.getScreenWidth());

            banner3.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    FeedItem entry = banner3.getItem(position);
                    // Banner taps reuse the grid click path with a null view, so they open the
                    // same detail screen.
                    VideoGridFragment.this.onItemClick(null, entry, position);
                }
            });
        }

        // If the header step was skipped because the adapter or activity was null, the banner from
        // an earlier refresh, if any, still receives the new items.
        if (banner3 != null) {
            banner3.setSource(list).startScroll();
        }

    }

    @Override
    protected void init() {
        // The base setup runs first. The adapter it leaves is then replaced, so the click listener
        // is registered afterwards on the new adapter.
        super.init();

        adapter = new VideoGridAdapter(getActivity());
        adapter.setSpanSizeProvider(this);
        // Two columns. `getSpanSize` returns 1, so every item takes exactly one column.

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        registerAdapterListener();
        onInitialized();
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
    public void onItemClick(View view, FeedItem data, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", data.getID());
        startActivityTo(intent, OrageDetailVedioActivity.class);
        super.onItemClick(view, data, position);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void requestData() {

        String url = "/ovideos";
        RxHttp.get(ApiUrls2.videoBaseUrl + url + buildPathPage())
                .toObservableResponseList(FeedItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVideosLoaded, this::onVideosError);
    }

    @Override
    protected void onReload() {
        // onRefresh runs before the base reload.
        onRefresh();
        super.onReload();
    }
}
