/*
 * Shows a two-column grid of short video posts, with a banner header above it and a send-video
 * button that needs a login. Banners and the post list are fetched by separate requests. A
 * non-empty banner list replaces the header view and sets headerCount, which later shifts the row
 * index whenever EventBus events update the like, share or follow state of loaded items. init
 * registers with the EventBus and queues a delayed message on a LiteVideoListHandler, and
 * onDestroy undoes both, so the two must stay paired.
 */
package com.app.ui.fragment.litevideo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.handler.LiteVideoListHandler;

import app.util2.AppHelper;

import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import app.video.list.VideoListAdapter;

import rxhttp.wrapper.param.RxHttp;

import app.model5.AdEntry;

import app.util2.PhotoItem;

import app.network.ApiUrls;

import app.decoration.GridSpacingDecoration;

import app.ui.common.ClickGuard;

import app.analytics.ClickTracker;

import api.ApiUrls2;

import user.UserManager;

public class LiteVideoListFragment extends RecyclerViewBaseRefreshFragment<Post> implements View.OnClickListener, SuperBaseAdapter.SpanSizeProvider {
    protected AppImageBanner banner2;
    protected View headerView;
    private int headerCount;// 添加header的数量
    /**
     * Built with this fragment; its pending messages are removed and the field is nulled in
     * onDestroy.
     */
    private LiteVideoListHandler refreshHandler = new LiteVideoListHandler(this);

    private void openVideoSelect() {
        startActivity(new Intent(getActivity(), VideoSelectMainActivity.class));
    }

    private void onBannersLoaded(List list) throws Throwable {
        // An empty banner list leaves any current header in place.
        if (list.size() > 0) {
            showBanners(list);
        }
    }

    /**
     * Banner failures are ignored, so the video list still shows.
     */
    private static void onBannersError(Throwable throwable) throws Throwable {

    }

    private void onVideosLoaded(List list) throws Throwable {
        handleResult("", list);
        // After each loaded page the inherited requestRecommend is also called.
        requestRecommend();
    }

    private void onVideosError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    private void loadBanners() {
        RxHttp.get(ApiUrls2.LITE_VIDEO_URL + AppHelper.getUrlSegment() + "/short-banners")
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onBannersLoaded(list), throwable -> onBannersError(throwable));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_list_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        onReload();
    }

    @Override
    protected void onPermissionResult(String permission, boolean result) {
        // The video picker opens only when the permission is granted, and a denial does nothing.
        if (result) {
            openVideoSelect();
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 1;
    }

    /**
     * 显示广告条
     *
     * @param beans
     */
    protected void showBanners(List<AdEntry> beans) {
        // Nothing happens when there are no banners or once the fragment is detached from its
        // activity.
        if (beans == null || beans.size() == 0 || null == getActivity()) {
            return;
        }
        if (adapter != null) {
            // The old header is removed before a new one is inflated, so repeated refreshes keep a
            // single banner header instead of stacking them.
            if (headerView != null) {
                adapter.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_notbar_banner_layout, null);
            adapter.addHeaderView(headerView);
            headerCount = 1;

            banner2 = (AppImageBanner) headerView.findViewById(R.id.notbar_convenientBanner_id);
            AppUtils.scaleViewHeight(banner2, 150, 750, AppUtils.getScreenWidth());
            // A banner tap reads the entry at that index and opens it by its type and param.
            banner2.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AdEntry entry = banner2.getItem(position);
                    AppHelper.openByType(entry.getType(), entry.getParam(), getActivity(), false);
                }
            });
        }
        // If adapter was null no new header is made, but a banner from an earlier call still
        // receives the new source.
        if (banner2 != null) {
            banner2.setSource(beans).startScroll();
            banner2.notifyDataChanged();
        }

    }

    @Override
    protected void init() {
        // Registration happens before the base init and is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.init();
        adapter = new VideoListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setSpanSizeProvider(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The spacing is set for 2 columns, matching the grid span, and uses the space_2
        // dimension.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelOffset(R.dimen.space_2), true, true));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Queues message 0 on the handler 15 * 1000 ms, that is 15 seconds, after setup.
        refreshHandler.sendEmptyMessageDelayed(0, 15 * 1000);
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
        // Goes through onSecondaryAction, which calls onReload, so the first load and the
        // secondary action share one path.
        onSecondaryAction();
    }

    @Override
    public void onItemClick(View view, Post entity, int position) {
        // When ClickGuard.canClick refuses a tap, neither the video nor the base handler runs.
        if (!ClickGuard.canClick()) {
            return;
        }
        AppHelper.openVideoNews(entity, requireContext());
        super.onItemClick(view, entity, position);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.lite_video_click_send_id) {
            // The click is tracked on both paths, before returning when a login is needed and at
            // the end otherwise. Clicks on other views are only tracked.
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackClick(v);
                return;
            }
            openVideoSelect();
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending handler messages are dropped before the field is cleared, so none runs after
        // destroy.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem messageEvent) {
        // Position 9026 carries the item index in extra and the like status in data. Status 1 adds
        // one like and any other value takes one away, so a count of 7 becomes 8 or 6.
        if (messageEvent.position == 9026) {
            // 喜欢状态更新
            int pos = (Integer) messageEvent.getExtra();
            int status = (Integer) messageEvent.getData();
            if (pos >= adapter.getItemCount()) {
                return;
            }
            ((VideoListAdapter) adapter).getItem(pos).setLiked(status);
            int likeNum = ((VideoListAdapter) adapter).getItem(pos).getLikes();
            if (status == 1) {
                likeNum = likeNum + 1;
            } else {
                likeNum = likeNum - 1;
            }
            ((VideoListAdapter) adapter).getItem(pos).setLikes(likeNum);
            // The row to redraw is pos + 1 + headerCount, so with a banner header item 3 is
            // redrawn at adapter row 5.
            adapter.notifyItemChanged(pos + 1 + headerCount);
        } else if (messageEvent.position == 9027) {
            // 分享+1
            int pos = (Integer) messageEvent.getExtra();
            if (pos >= adapter.getItemCount()) {
                return;
            }
            int shareNum = ((VideoListAdapter) adapter).getItem(pos).getShareCount() + 1;
            ((VideoListAdapter) adapter).getItem(pos).setShareCount(shareNum);
            adapter.notifyItemChanged(pos + 1 + headerCount);
        } else if (messageEvent.position == 9029) {
            // 关注用户状态更新
            int freelyUserId = (Integer) messageEvent.getExtra();
            int status = (Integer) messageEvent.getData();
            VideoListAdapter videoListAdapter = (VideoListAdapter) adapter;
            for (int i = 0; i < videoListAdapter.getItemCount(); i++) {
                if (freelyUserId == videoListAdapter.getItem(i).getUser().getId()) {
                    videoListAdapter.getItem(i).getUser().setFollow(status);
                }
            }
        } else if (messageEvent.position == 9004 || messageEvent.position == 9005) {
            // Both 9004 and 9005 trigger a full refresh, which reloads the banners as well.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Banners are requested again on each pull-to-refresh, before the base refresh runs.
        loadBanners();
        super.onRefresh();
    }

    public void refreshIfVisible() {
        // Reloads only when the error layout is showing, so a screen that has content is left
        // alone.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            onReload();
        }
    }

    @Override
    protected void requestData() {
        String urlParams = buildPathPage();
        // Requests SERVER_URL + "selfies" with the paging part from buildPathPage.
        RxHttp.get(ApiUrls2.SERVER_URL + "selfies" + urlParams)
                .toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onVideosLoaded(list), throwable -> onVideosError(throwable));

    }

    /**
     * Banners and videos are requested separately, and this override never calls
     * super.onReload().
     */
    @Override
    protected void onReload() {
        loadBanners();
        requestData();
        // showState(3) runs after both requests have been sent.
        showState(3);
    }
}
