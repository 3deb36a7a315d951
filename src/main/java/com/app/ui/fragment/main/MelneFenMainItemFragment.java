/*
 * Shows one news channel as a refreshable, paged list. Each page is fetched with RxHttp and
 * reshaped by arrangeNewsList, which pulls out pop-up and timed adverts, drops repeats, and
 * flattens grouped children into rows, before the base handleResult shows it. A refresh clears the
 * rows and starts a header chain: banner, then notice and hot list, then leader topics; each
 * handled result also runs recommended, then notice, then leader. One inline video view is moved
 * between rows, a speech service is bound on first use, and pop-up adverts are shown on countdown
 * timers whose display counts are stored in the local database. EventBus events from elsewhere
 * update or remove rows.
 */
package com.app.ui.fragment.main;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import advert.AdvertRecord;
import app.article.BroadcastMessage;
import app.article.ColorTheme;
import app.article.NewsArticle;
import app.audio.FileUtils2;
import app.log3.Logger;
import bean.BlacklistEntry;
import app.model5.AdBundle;
import app.model5.ContentItem;
import app.model5.AdEntry;
import app.network.ApiUrls;
import app.timer.CountdownCallback;
import app.timer.CountdownTimer;
import app.ui.adapter.PlayPositionCache;
import app.ui.common.ClickGuard;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ViewUtils;
import app.vote2.VoteDetail;
import app.wz.NewsFlashHeadAdapter;
import list.adapter.ReadStateAdapter;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleSquareListActivity;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.freely.FreelyListofTopicsActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoNewsDetailActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.adapter.main.LeaderTopicColumnAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.advert.AdvertFullDialogFragment;
import com.app.ui.services.PlayTtsServices;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.bannertext.BannerMarqueeTextView;
import com.app.ui.view.delepopu.DeletePopWindow;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.FocusForbidLinearLayoutManager;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import db.DbQuery;
import db.QueryBuilder;

import me.bakumon.library.view.BulletinView;
import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

import media.player.ProgressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.RxHttp;

import app.analytics.ClickTracker;

/**
 * List fragment whose rows are NewsArticle items. As a click listener it handles the floating
 * advert and its close button; as the child-click callback it handles taps on sub-views inside
 * rows.
 */
public class MelneFenMainItemFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> implements View.OnClickListener, SuperBaseAdapter.OnChildClickCallback {

    /**
     * Scrolling bulletin inside the notice header; it is rebuilt with a new adapter each time
     * showNoticeHeader runs.
     */
    protected BulletinView bulletinView;
    protected AppImageBanner imageBanner;
    /**
     * A single controller and video view shared by all rows. The view is placed in a row's
     * player_container and taken out again when that row leaves the window or the fragment is
     * hidden.
     */
    protected OrageStandardVideoController videoController;
    protected OrageListIjkVideoView listVideoView;
    /**
     * Index of the row whose video is playing, or -1 when none; it is reset on each new result and
     * when the playing row detaches.
     */
    protected int playingPosition = -1;
    /**
     * Copy of playingPosition taken by pauseListVideo just before playingPosition goes back to -1.
     */
    protected int lastPlayingPosition = -1;
    protected LinearLayoutManager layoutManager;
    /**
     * When there is no channel code, 0, 1 and 2 pick the TopBanner, HotBanner and SharpBanner
     * addresses; with a channel code this value is ignored.
     */
    protected int bannerType;
    /**
     * Taken from the "_url" argument in getType or set by setChannel; it is the path segment of
     * the float, notice, leader, hot and banner requests, and those requests are skipped when it
     * is empty.
     */
    protected String channelCode;
    protected NewsFlashHeadAdapter bulletinAdapter;
    protected View flashHeader, recomHeader;
    /**
     * When above zero, loadBanner requests the numbered "wz" banner bundle instead of the channel
     * banner.
     */
    private int wzBannerId;
    private View leaderHeader, bannerHeader;
    /**
     * Set when ttsConnection connects and cleared on disconnect; while it is null, broadcast text
     * waits in pendingTtsContent and the service is started.
     */
    private PlayTtsServices ttsService;
    /**
     * The arranged first page from the last refresh, which restoreNewsList puts back without a
     * network request.
     */
    private List<NewsArticle> newsList;
    /**
     * Set on connect; onDestroy unbinds only while it is true.
     */
    private boolean serviceBound;
    /**
     * Together with the "isPullRefresh" argument, chooses PULL_LIST_BASE over LIST_BASE when
     * getType first builds the list address.
     */
    private boolean pullRefresh;
    private boolean isLoading;
    /** A list address that replaces the channel's own, set by setUrlOverride. */
    private String urlOverride;
    /**
     * Banner entries left after validity filtering; restoreNewsList shows them again together with
     * the cached page.
     */
    private List<AdEntry> headerAdList;
    /**
     * One countdown per advert id. The map is created on demand and set back to null by
     * clearCountdownTimers, so each use has to allow for null.
     */
    private HashMap<Integer, CountdownTimer> countdownTimers;
    /**
     * Pop-up adverts by id, filled by cacheAdvert and read by showAdvertDialog when a timer ends
     * or the start time has already passed.
     */
    private HashMap<Integer, ContentItem> advertMap;
    /**
     * Row whose speech button was last tapped; playTts reads its type, id and title later,
     * possibly only after the service connects.
     */
    private int clickedPosition = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable slideInRunnable = () -> this.slideInAnimator.start();

    /**
     * Stores the channel code under "_url". getType reads it later to build the list address, and
     * setListStyle and initView need these arguments to be present.
     */
    public static MelneFenMainItemFragment newInstance(String url) {
        MelneFenMainItemFragment listFragment = new MelneFenMainItemFragment();
        Bundle args = new Bundle();
        args.putString("_url", url);
        listFragment.setArguments(args);
        return listFragment;
    }

    /**
     * Same as newInstance, and also stores the flag that makes getType use the pull-list address.
     */
    public static MelneFenMainItemFragment newInstanceWithPull(String url, boolean pullRefresh) {
        MelneFenMainItemFragment listFragment = new MelneFenMainItemFragment();
        Bundle args = new Bundle();
        args.putString("_url", url);
        args.putBoolean("isPullRefresh", pullRefresh);
        listFragment.setArguments(args);
        return listFragment;
    }

    /**
     * Cancels image loads for the thumbnails of on-screen rows. Rows whose view is not laid out,
     * and thumbs of other view types, are skipped.
     */
    public void pauseVisibleThumbnails() {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    View thumb = view.findViewById(R.id.thumb);
                    if (thumb != null && thumb instanceof SketchImageView) {
                        Sketch.cancel((SketchImageView) thumb);
                    }
                }
            }
        }
    }

    /**
     * Reloads each visible thumbnail from the address kept in its view tag; thumbs without a tag
     * are left as they are.
     */
    public void resumeVisibleThumbnails() {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    View thumb = view.findViewById(R.id.thumb);
                    if (thumb != null && thumb instanceof SketchImageView) {
                        Object imgUrl = thumb.getTag();
                        if (imgUrl != null) {
                            ThisAppApplication.showImage((String) imgUrl, (SketchImageView) thumb);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jxtt_one_list_fragment_layout;
    }

    /**
     * When a first page is cached it is put back without a request; otherwise the empty-state
     * image is set and a full reload starts.
     */
    @Override
    public void onSecondaryAction() {
        if (newsList != null && newsList.size() != 0) {
            if (newsList != null && newsList.size() > 0) {
                restoreNewsList();
            }
        } else {
            setEmptyImage(R.mipmap.no_data_image_newslist);
            onReload();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onInitialized() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
        if (getArguments().getBoolean("activity_type")) {
            onReload();
        }
    }

    @Override
    protected List<NewsArticle> filterDuplicates(List<NewsArticle> list) {
        return list;
    }

    /**
     * Stamped onto every item in handleResult; only channels marked by setSelf get their channel
     * code here, the others get null.
     */
    protected String getSearchKey() {
        return self ? channelCode : null;
    }

    /**
     * Hook with an empty body that receives the recommended entries; onRecomLoaded calls it when
     * the response is not null.
     */
    protected void onAdsLoaded(List<AdEntry> list) {

    }

    /**
     * @描述 显示消息列表
     */
    protected void showNoticeHeader(List<AdEntry> list) {
        // A null or empty list, or a detached fragment, leaves the current header in place.
        // Otherwise any earlier header is removed first, so repeated loads do not stack notice
        // headers.
        if (list == null || list.size() <= 0 || getActivity() == null) {
            return;
        }
        if (flashHeader != null) {
            adapter.removeHeaderView(flashHeader);
        }
        flashHeader = LayoutInflater.from(getActivity()).inflate(R.layout.jxtt_news_flash_head_layout, null);
        // The icon address is built from the channel's file name with today's date as a query
        // value, so the image cache sees a new address each day.
        ThisAppApplication.showImageCover(String.format("/upload/app/icons/%s-notice.png?t=" + AppUtils.formatCurrentDate("yyyy-MM-dd"), StringUtils2.toFileName(channelCode)),
                (ImageView) flashHeader.findViewById(R.id.kx_icon));

        adapter.addHeaderView(flashHeader);

        bulletinView = (BulletinView) ViewUtils.findView(flashHeader, R.id.kx_bv_id);
        bulletinView.setAdapter(bulletinAdapter = new NewsFlashHeadAdapter(getActivity(), list));
        bulletinView.setOnBulletinItemClickListener(this::onBulletinClick);
    }

    /**
     * @描述 获取推荐内容
     */
    protected void loadRecom() {
        // Called at the end of every handled result; success and failure both go on to loadNotice.
        RxHttp.get(ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/Recom-full").toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                .subscribe(this::onRecomLoaded, this::onRecomError);
    }

    /**
     * Sets type directly, so getType no longer derives it from "_url". For channel "abc" the
     * address is LIST_BASE plus the flavor suffix plus "-abc".
     */
    public void setChannel(String channel) {
        this.channelCode = channel;
        setType(ApiUrls.LIST_BASE + AppHelper.getFlavorSuffix() + "-" + channelCode);
    }

    /**
     * @描述 悬浮广告
     */
    protected void loadFloat() {
        // Each refresh or reload asks for the floating advert again; errors are ignored, so a
        // failed request leaves the floating view as it was.
        if (StringUtils2.isEmpty(channelCode)) {
            return;
        }
        RxHttp.get(ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/" + channelCode + "_float").toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                .subscribe(this::onFloatLoaded, throwable -> { });
    }

    /**
     * A non-empty value makes buildRequestUrl use this address in place of the channel list
     * address.
     */
    public void setUrlOverride(String urlOverride) {
        this.urlOverride = urlOverride;
    }

    /**
     * @描述 获取领导热点
     */
    protected void loadLeader() {
        // Requested after the notice request, whether that succeeded or failed; errors are ignored
        // here.
        if (StringUtils2.isEmpty(channelCode)) {
            return;
        }
        RxHttp.get(ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/" + channelCode + "-lead").toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                .subscribe(this::onLeaderLoaded, throwable -> { });
    }

    public void setPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
    }

    /** Set for a channel the user made from a search keyword; its items carry that keyword. */
    private boolean self;

    /**
     * Changes getSearchKey, and so the search key stamped on each item of later pages.
     */
    public void setSelf(boolean self) {
        this.self = self;
    }

    /** The adapter mode that init reads from the "_ident" argument. */
    public void setListStyle(int listStyle) {
        // The mode is read only once, in init, so this must be called before the view is set up,
        // and it needs the arguments that both factories provide.
        getArguments().putInt("_ident", listStyle);
    }

    protected String buildRequestUrl() {
        // Without an override the address is getType() followed by the page path. With an override
        // the page-size query is appended, and buildSizeQuery gets 1 when the override already
        // contains "?" (for example "list?a=1") and 0 when it does not.
        return StringUtils2.isEmpty(urlOverride) ? getType() + buildPathPage() : urlOverride.contains("?") ? urlOverride + buildSizeQuery(1) : urlOverride + buildSizeQuery(0);
    }

    /**
     * @描述 获取快讯列表
     */
    protected void loadNotice() {
        // Success passes the entries to showNoticeHeader; both success and failure then go on to
        // loadLeader.
        if (StringUtils2.isEmpty(channelCode)) {
            return;
        }
        RxHttp.get(ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/" + channelCode + "-notice").toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                .subscribe(this::onNoticeLoaded, this::onNoticeError);
    }

    /**
     * The banner address depends on the channel. For example, bannerType 1 with no channel gives
     * ".../HotBanner". A channel "abc" with wzBannerId 0 gives ".../abcBanner", and wzBannerId 7
     * gives ".../wz-7-banner".
     */
    protected void loadBanner() {
        boolean isWzBanner = false;
        String url = ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix();
        if (bannerType == 0 && StringUtils2.isEmpty(channelCode)) {
            url += "/TopBanner";
        } else if (bannerType == 1 && StringUtils2.isEmpty(channelCode)) {
            url += "/HotBanner";
        } else if (bannerType == 2 && StringUtils2.isEmpty(channelCode)) {
            url = ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/SharpBanner";
        } else {
            if (wzBannerId > 0) {
                url = ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + String.format("/wz-%d-banner", wzBannerId);
                isWzBanner = true;
            } else {
                url += "/" + channelCode + "Banner";
            }
        }
        // The numbered banner request adds the app version name, parses bundles, and ignores
        // errors without continuing the header chain. The channel banner request reads the cache
        // when the network fails, and it goes on to notice and hot loads on success or error.
        if (isWzBanner) {
            RxHttp.get(url + AppUtils.getAppVersionName()).toObservableResponseList(AdBundle.class).to(RxLife.toMain(this))
                    .subscribe(this::onBannerLoaded, throwable -> { });
        } else {
            RxHttp.get(url).setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                    .subscribe(this::onTopBannerLoaded, this::onTopBannerError);
        }
    }

    /**
     * Accepts a theme but changes nothing in this class.
     */
    public void applyColorTheme(ColorTheme theme) {

    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * Applies the same arrangement as onNewsLoaded, but without clearing rows or reloading the
     * banner; the cached page is replaced only during a refresh.
     */
    protected void showNewsList(List<NewsArticle> list) {
        list = arrangeNewsList(list);
        if (isRefresh) {
            newsList = list;
        }
        // The stored row index would point into the old data, so it is cleared before the new rows
        // are shown.
        playingPosition = -1;
        handleResult("", list);
    }

    @Override
    protected void init() {
        adapter = new MelneFenColumnAdapter(getActivity());
        super.init();
        int ident = getArguments().getInt("_ident");
        ((MelneFenColumnAdapter) adapter).setMode(ident);

        layoutManager = new FocusForbidLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the partial rebinds done by notifyItemChanged below update rows
        // without a change animation.
        recyclerView.setItemAnimator(null);
        adapter.setOnChildClickCallback(this);

        // Registration pairs with the unregister in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so init must run only once per instance.
        EventBus.getDefault().register(this);
        // Only some layouts include the floating advert; its click handlers are wired only when
        // the close button exists.
        if (rootView.findViewById(R.id.xf_close_id) != null) {
            rootView.findViewById(R.id.xf_close_id).setOnClickListener(this);
            rootView.findViewById(R.id.xunfu_id).setOnClickListener(this);
        }
        setupListeners();
    }

    /**
     * Builds the shared video view and its controller once. When the player reports state 5 while
     * not in full screen, the view is taken out of its row through pauseListVideo.
     */
    protected void initVideoPlayer() {
        listVideoView = new OrageListIjkVideoView(getActivity());
        listVideoView.setProgressManager(PlayPositionCache.getInstance());
        listVideoView.addOnStateChangeListener(new ProgressListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == 5) {
                    if (!listVideoView.isFullScreen()) {
                        pauseListVideo();
                    }
                }
            }

            @Override
            public void onBufferChanged(int bufferPercent) {
            }
        });
        videoController = new OrageStandardVideoController(getActivity());
        listVideoView.setVideoController(videoController);
    }

    private void setupListeners() {
        // When a row leaves the window and its player_container holds the shared video view
        // outside full screen, the video is released, the view detached, and the playing index
        // cleared. Only the first video-view child is checked.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                if (playerContainer == null) {
                    return;
                }
                for (int i = 0; i < playerContainer.getChildCount(); i++) {
                    if (playerContainer.getChildAt(i) instanceof OrageListIjkVideoView) {
                        View v = playerContainer.getChildAt(i);
                        if (v != null && v == listVideoView && !listVideoView.isFullScreen()) {
                            stopListVideo();
                            detachFromParent(listVideoView);
                            playingPosition = -1;
                        }
                        break;
                    }
                }
            }
        });

        // Any vertical movement slides the floating advert mostly off screen, and it slides back
        // once scrolling is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rootView.findViewById(R.id.xunfu_id) != null) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        slideInView(rootView.findViewById(R.id.xunfu_id));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (rootView.findViewById(R.id.xunfu_id) != null) {
                    if (Math.abs(dy) > 0) {
                        slideOutView(rootView.findViewById(R.id.xunfu_id));
                    }
                }
            }
        });
        initVideoPlayer();
    }

    /**
     * The animator is made once, on the first call. It reuses the width measured then, running
     * from 80% of that width to 0 over 500 ms after an 800 ms delay; a 100 px view starts at 80.
     */
    private void slideInView(View targetView) {
        int width = targetView.getWidth();
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(targetView, "translationX", (float) (width * 0.8), 0);
            slideInAnimator.setDuration(500);
            slideInAnimator.setStartDelay(800);
        }

        slideInAnimator.start();
    }

    @Override
    protected void loadData() {
        // Loading goes through onSecondaryAction, so a cached first page is restored before any
        // request is made.
        onSecondaryAction();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // The floating view's tag is the entry set by onFloatLoaded. The close button only hides
        // the view, and the next successful float load makes it visible again.
        switch (v.getId()) {
            case R.id.xunfu_id:
                if (v.getTag() != null) {
                    AdEntry photoItem = (AdEntry) v.getTag();
                    AppHelper.openTarget(photoItem.getType(), photoItem.getParam(), getActivity());
                }
                break;
            case R.id.xf_close_id:
                rootView.findViewById(R.id.xunfu_id).setVisibility(View.GONE);
                break;
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Unregisters, unbinds the speech service only while it is bound and an activity is
        // present, and cancels pending advert timers so no dialog opens after destruction.
        EventBus.getDefault().unregister(this);
        if (serviceBound) {
            if (getActivity() != null) {
                getActivity().unbindService(ttsConnection);
            }
            serviceBound = false;
        }
        clearCountdownTimers();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        if (item.position == 9011) {
            adapter.notifyDataSetChanged();
        } else if (item.position == 9046) {
            // For code 9046, extra holds a news id and data holds a play flag. The matching row
            // takes the flag, every other row is cleared, and the last row that had been flagged
            // is remembered so both rows can be rebound.
            int newsId = (int) item.getExtra();
            if (newsId <= 0) {
                return;
            }
            boolean isPlay = (boolean) item.getData();
            List<NewsArticle> playList = ((MelneFenColumnAdapter) adapter).getDataList();
            if (playList != null && playList.size() > 0) {
                int lastPosition = -1;
                int position = -1;
                for (int i = 0, size = playList.size(); i < size; i++) {
                    boolean lastRear = playList.get(i).isPlayRear();
                    if (playList.get(i).getId() == newsId) {
                        playList.get(i).setPlayRear(isPlay);
                        position = i;
                    } else {
                        if (lastRear) {
                            lastPosition = i;
                        }
                        playList.get(i).setPlayRear(false);
                    }
                }
                ((MelneFenColumnAdapter) adapter).setPlayPositions(lastPosition, position);
                // The "melnefen" payload asks for a partial rebind of the two rows instead of a full
                // redraw.
                adapter.notifyItemChanged(lastPosition + adapter.getHeaderCount() + 1, "melnefen");
                adapter.notifyItemChanged(position + adapter.getHeaderCount() + 1, "melnefen");
            }
        } else if (item.position == 9050) {
            // For code 9050, extra is a vote id and data a data index; votes are reloaded only for
            // type 34 rows whose extend asks for loading.
            int id = (int) item.getExtra();
            int position = (int) item.getData();
            if (adapter.data.get(position).getType() == 34) {
                if (adapter.data.get(position).getExtend() != null && adapter.data.get(position).getExtend().getLoad() == 1) {
                    loadVotes(id, position);
                }
            }
        } else if (item.position == 9062) {
            // Removes every row of the topic owner carried in the event, unless canRemoveTopics
            // returns false.
            int userId = (int) item.getData();
            removeTopicItems(userId);
        } else if (item.position == 9020) {
            // Rebinds rows whose topic id matches, which is how onFollowSuccess in any list using
            // this class updates the follow state shown here.
            if (item.getData() != null) {
                int userId = (int) item.getData();
                if (userId > 0 && adapter.data != null) {
                    for (int i = 0; i < adapter.data.size(); i++) {
                        if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic() != null) {
                            if (userId == ((MelneFenColumnAdapter) adapter).getItem(i).getTopic().getId()) {
                                adapter.notifyItemChanged(adapter.getHeaderCount() + i + 1);
                            }
                        }
                    }
                }
            }
        } else if (item.position == 9070) {
            // For code 9070, data is a data index. Only a type 10 advert outside its time window
            // is removed; for example, start 100, end 200 and now 250 removes it.
            if (adapter == null || adapter.data.size() == 0) {
                return;
            }
            int position = (int) item.getData();
            if (adapter.data.size() <= position) {
                return;
            }
            NewsArticle data = adapter.data.get(position);
            if (!data.isAd()) {
                return;
            }
            if (data.getType() == 10) {
                long start = ((MelneFenColumnAdapter) adapter).getItem(position).getAds().get(0).getValidity().getStart();
                long end = ((MelneFenColumnAdapter) adapter).getItem(position).getAds().get(0).getValidity().getEnd();
                long nowTime = System.currentTimeMillis() / 1000;
                if (nowTime <= start || nowTime >= end) {//不在展示时间内
                    // notifyItemRemoved during a scroll or layout pass is not allowed in
                    // RecyclerView. The row is therefore only removed, and the notify sent, when
                    // the list is idle.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                        adapter.data.remove(position);
                        adapter.notifyItemRemoved(adapter.getHeaderCount() + 1 + position);
                    }
                }
            }
        } else if (item.position == 9071) {
            // Cancels every pending pop-up countdown.
            clearCountdownTimers();
        } else if (item.position == 9072) {

        } else if (item.position == 9077) {
            if (adapter == null || ((MelneFenColumnAdapter) adapter).getDataList().size() == 0) {
                return;
            }
            // For example, first visible 5, last visible 9 and two headers give data indexes 1 to
            // 7.
            int userId = (int) item.getData();
            // The visible range, widened by one row on each side, is turned into data indexes from
            // 0. Null items and items without a topic are skipped.
            int firstVisible = Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1 - adapter.getHeaderCount() - 1);
            int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 - adapter.getHeaderCount() - 1;
            for (int i = firstVisible; i <= lastVisible; i++) {
                NewsArticle data = ((MelneFenColumnAdapter) adapter).getItem(i);
                if (data == null || data.getTopic() == null) {
                    continue;
                }
                if (data.getTopic().getId() == userId) {
                    adapter.notifyItemChanged(adapter.getHeaderCount() + i + 1);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadFloat();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void requestData() {
        if (getActivity() == null) {
            return;
        }
        RxHttp.get(buildRequestUrl()).setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toObservableResponseList(NewsArticle.class).to(RxLife.toMain(this))
                .subscribe(this::onNewsLoaded, this::onNewsError);
    }

    @Override
    protected void onReload() {
        requestData();
        super.onReload();
        loadFloat();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseListVideo();
            stopListVideo();
            pauseVisibleThumbnails();
            clearCountdownTimers();
        } else {
            resumeVisibleThumbnails();
        }
        if (adapter != null) {
            ((MelneFenColumnAdapter) adapter).notifyCountdown(!isVisibleToUser);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        int childId = view.getId();
        Intent intent = new Intent();
        // Acts only on advert rows: any link is opened, and types 8 and 9 also open their own list
        // screens.
        if (childId == R.id.more_root_click) {
            NewsArticle mData = ((MelneFenColumnAdapter) this.adapter).getItem(position);
            if (mData != null && mData.isAd()) {
                String urlAd = mData.getLink();
                if (!StringUtils2.isEmpty(urlAd)) {
                    AppHelper.tryOpenRouteUrl(activity, urlAd);
                }
                if (mData.getType() == 8) {
                    startClass(FreelyListofTopicsActivity.class);
                } else if (mData.getType() == 9) {
                    startClass(CircleSquareListActivity.class);
                }
            }
        } else if (childId == R.id.netimg_night_img_root_id || childId == R.id.group_more_root_id) {
            NewsArticle mData = ((MelneFenColumnAdapter) this.adapter).getItem(position);
            AppHelper.openByType(mData.getType(), mData.getId() + "", getActivity(), false);
        } else if (childId == R.id.fmy_news_item_click_root_1) {
            intent.putExtra("isswipe", false);
            intent.putExtra("title", "老赖地图");
            intent.putExtra("id", "http://records.example/jd/deadbeatmap.html");
            startActivityTo(intent, MelneFenNlWebActivity.class);
        } else if (childId == R.id.fmy_news_item_click_root_2) {
            intent.putExtra("title", "举报老赖");
            intent.putExtra("id", "http://report.example/mobile/jb.html");
            startActivityTo(intent, MelneFenNlWebActivity.class);
        } else if (childId == R.id.fmy_news_item_click_root_3) {
            intent.putExtra("title", "失信人曝光台");
            intent.putExtra("id", "http://records.example/pindex.html");
            startActivityTo(intent, MelneFenNlWebActivity.class);
        } else if (childId == R.id.face_root_id || childId == R.id.u_name_id) {
            // A boolean resource can turn the user page off, and it is not opened from inside the
            // user page itself, so those screens do not stack.
            if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
                return;
            }
            if (!(getActivity() instanceof FreelyUserMainActivity)) {
                intent.putExtra("id", ((MelneFenColumnAdapter) this.adapter).getItem(position).getTopic().getId());
                startActivityTo(intent, FreelyUserMainActivity.class);
            }
        } else if (childId == R.id.flow_id) {
            // Sends DELETE when the topic is already followed and POST when it is not; login is
            // checked inside followTopic.
            NewsArticle mData = ((MelneFenColumnAdapter) this.adapter).getItem(position);
            if (mData.getTopic().isHasFollow()) {
                followTopic(mData.getTopic().getId(), Method.DELETE, position);
            } else {
                followTopic(mData.getTopic().getId(), Method.POST, position);
            }
        } else if (childId == R.id.delete_id || childId == R.id.more_id) {
            NewsArticle mData = ((MelneFenColumnAdapter) this.adapter).getItem(position);
            showDeleteMenu(mData.getId(), mData.getTopic(), view);
        } else if (childId == R.id.user_ft) {
            Intent todayIntent = new Intent();
            todayIntent.setClass(getActivity(), ComplaintReleaseActivity.class);
            ((BaseActivity) getActivity()).startIntent(todayIntent);
        } else if (childId == R.id.player_container) {
            AppHelper.openNewsItem(((MelneFenColumnAdapter) this.adapter).getItem(position), getActivity());
        } else if (childId == R.id.remark_id) {
            // Types 64 and 73 open a video detail screen with the list address, page index and
            // search key stamped in handleResult, so it can page the same list. Type 73 returns
            // before the row is marked read.
            NewsArticle mData = ((MelneFenColumnAdapter) this.adapter).getItem(position);
            if (mData.getType() == 64 || mData.getType() == 73) {
                Intent mIntent = new Intent();
                mIntent.putExtra("news_url", mData.getUrl_listpage());
                mIntent.putExtra("news_pos", mData.getUrlPageIndex());
                mIntent.putExtra("search_key", mData.getSearchKey());
                mIntent.putExtra("id", mData.getId());

                if (mData.getType() == 73) {
                    startActivityTo(mIntent, LiteVideoNewsDetailActivity.class);
                    return;
                } else {
                    startActivityTo(mIntent, LiteVideoDetailActivity.class);
                }
            } else {
                AppHelper.openByType(mData.getType(), mData.getId() + "", getActivity(), false);
            }
            ((ReadStateAdapter) this.adapter).markReadAndNotify("_News_Read", mData.getId(), position);
        } else if (childId == R.id.oral_seeding_click_id) {
            // The position is stored first because playTts reads it after the broadcast request
            // returns. Tapping the item already loaded in the service toggles pause or resume
            // instead of fetching again.
            clickedPosition = position;
            int clickNewsId = ((MelneFenColumnAdapter) this.adapter).getItem(position).getId();
            if (ttsService != null && ttsService.getId() == clickNewsId) {
                toggleTtsPlayback();
                return;
            }
            loadBroadcast(((MelneFenColumnAdapter) this.adapter).getItem(clickedPosition).getType(), ((MelneFenColumnAdapter) this.adapter).getItem(clickedPosition).getId());
        } else if (childId == R.id.text_ad_item_txt1 || childId == R.id.text_ad_item_txt2 || childId == R.id.text_ad_item_txt3) {
            // These text rows carry their entry in the view tag; an untagged view does nothing.
            ContentItem data = (ContentItem) view.getTag();
            if (data != null) {
                AppHelper.openItem(data, getActivity());
            }
        }
    }

    @Override
    protected void onListChanged(List<NewsArticle> list) {
        if (!StringUtils2.isEmpty(getUrl())) {
            if (getUrl().endsWith("Fmyanjiankb")) {
                NewsArticle mData = new NewsArticle();
                mData.setType(-8);
                list.add(1, mData);
            }
        }
    }

    public void restoreNewsList() {
        // If the first shown row already has the cached first id, nothing changes. Otherwise rows
        // are replaced by the cached page with its banner, and paging restarts from 1. The caller
        // must make sure newsList is not empty.
        isLoading = false;
        if (adapter != null) {
            showState(0);
            NewsArticle mData = ((MelneFenColumnAdapter) adapter).getItem(0);
            if (mData != null && mData.getId() == newsList.get(0).getId()) {
                return;
            }
            adapter.clearData();

            showBanner(headerAdList);

            adapter.addData(newsList);
            pageIndex = 1;
        }
    }

    /**
     * The previous list is emptied before it is replaced. The new one is filtered in place, and an
     * empty result removes the banner header. The notice and leader headers are always removed, so
     * the later loads in the chain add them back.
     */
    private void setHeaderAds(List<AdEntry> bannerList) {
        if (headerAdList != null) {
            headerAdList.clear();
            headerAdList = null;
        }
        headerAdList = bannerList;
        if (headerAdList != null) {
            AppHelper.filterValidityItems(headerAdList);
            if (headerAdList.size() == 0) {
                if (bannerView != null) {
                    adapter.removeHeaderView(bannerView);
                }
            } else {
                showBanner(headerAdList);
            }
        }
        if (flashHeader != null) {
            adapter.removeHeaderView(flashHeader);
        }
        if (leaderHeader != null) {
            adapter.removeHeaderView(leaderHeader);
        }
    }

    @Override
    public String getType() {
        if (StringUtils2.isEmpty(type)) {
            channelCode = getArguments().getString("_url");
            if (pullRefresh || getArguments().getBoolean("isPullRefresh")) {
                type = ApiUrls.PULL_LIST_BASE + "/" + channelCode;
            } else {
                type = ApiUrls.LIST_BASE + AppHelper.getFlavorSuffix() + "-" + channelCode;
            }
        }
        return type;
    }

    /**
     * Both animators are created on first use and stay bound to the view they were first given.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * Cancels any pending slide-in, then does nothing if a slide-out is running or the view is
     * already shifted. Otherwise it moves the view from 0 to 80% of its width.
     */
    private void slideOutView(View targetView) {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            return;
        }
        if (targetView.getTranslationX() > 0) {
            return;
        }
        int width = targetView.getWidth();

        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(targetView, "translationX", 0, (float) (width * 0.8));
            slideOutAnimator.setDuration(500);
        }
        slideOutAnimator.start();
    }

    /**
     * An empty list or a detached fragment only removes the old header. An old header's marquees
     * are stopped before it is removed, and the new header goes to index 0 when other headers
     * exist, so it shows first.
     */
    private void showBannerHeader(List<AdEntry> bannerList) {
        if (bannerList == null || bannerList.isEmpty()
                || getActivity() == null) {
            if (adapter != null) {
                if (bannerHeader != null) {
                    adapter.removeHeaderView(bannerHeader);
                }
            }
            return;
        }
        if (adapter != null) {
            if (bannerHeader != null) {
                LinearLayout groupView = (LinearLayout) ViewUtils.findView(bannerHeader, R.id.banner_text_root_id);
                for (int i = 0; i < groupView.getChildCount(); i++) {
                    LinearLayout childView = (LinearLayout) groupView.getChildAt(i);
                    for (int j = 0; j < childView.getChildCount(); j++) {
                        if (childView.getChildAt(j) instanceof BannerMarqueeTextView) {
                            ((BannerMarqueeTextView) childView.getChildAt(j)).stopMarquee();
                        }
                    }
                }
                adapter.removeHeaderView(bannerHeader);
            }
            bannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.melnefen_news_banner_head_layout, null);
            LinearLayout groupView = (LinearLayout) ViewUtils.findView(bannerHeader, R.id.banner_text_root_id);

            if (adapter.getHeaderCount() > 0) {
                adapter.addHeaderView(bannerHeader, 0);
            } else {
                adapter.addHeaderView(bannerHeader);
            }
            // Each entry becomes one scrolling text row whose tag holds the entry for
            // onBannerItemClick.
            for (int i = 0; i < bannerList.size(); i++) {
                View childView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_list_item_layout, null);
                groupView.addView(childView);
                BannerMarqueeTextView itemTxt = (BannerMarqueeTextView) ViewUtils.findView(childView, R.id.marquee_txt_id);
                itemTxt.setText(bannerList.get(i).getTitle());
                itemTxt.setTag(bannerList.get(i));
                itemTxt.setOnClickListener(this::onBannerItemClick);
                itemTxt.startMarquee();
            }
        }
    }

    /**
     * After a row is removed the index steps back, so the row that moved into its place is checked
     * too. For example, matches at 2 and 3 both go, because the old row 3 is checked again at
     * index 2.
     */
    private void removeTopicItems(int userId) {
        if (!canRemoveTopics()) {
            return;
        }
        if (adapter.data == null) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic() != null) {
                if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic().getId() == userId) {
                    ((MelneFenColumnAdapter) adapter).getDataList().remove(i);
                    adapter.notifyItemRemoved(adapter.getHeaderCount() + i + 1);
                    i--;
                }
            }
        }
    }

    /**
     * Hook, true here, that also decides whether handleResult strips topic items from each page.
     */
    protected boolean canRemoveTopics() {
        return true;
    }

    /**
     * The row's topic user must be present; its id and name are passed to the pop-up, and
     * confirming calls onDeleteConfirmed.
     */
    private void showDeleteMenu(final int id, UserEntity user, View anchorView) {
        DeletePopWindow join = new DeletePopWindow(getActivity());
        join.bind(id, user.getId(), user.getName());
        join.setListener(this::onDeleteConfirmed);
        join.showAt(anchorView);
    }

    /**
     * Without login, the login screen opens and nothing is sent. Otherwise DELETE or POST goes to
     * the topic's follows path, and the result comes back on the main thread.
     */
    private void followTopic(int id, Method method, int position) {
        if (!UserManager.getInstance().isLogin()) {
            ((BaseActivity) getActivity()).openLoginActivity();
            return;
        }
        BaseRxHttp http = method == Method.DELETE ? RxHttp.deleteJson(ApiUrls.topicalsPath + "/" + id + "/follows")
                : RxHttp.postJson(ApiUrls.topicalsPath + "/" + id + "/follows");
        http.toObservableResponse(String.class).to(RxLife.toMain(this))
                .subscribe(model -> onFollowSuccess(method, position, id, model), this::onFollowError);
    }

    /**
     * Empty data or a detached fragment removes the header. Otherwise each entry is copied into a
     * NewsArticle (type, title, param, and banner as the face image) and shown in a nested list
     * with refresh and load-more turned off.
     */
    private void showLeaderTopics(List<AdEntry> bannerList) {
        if (bannerList == null || bannerList.isEmpty()
                || getActivity() == null) {
            if (adapter != null) {
                adapter.removeHeaderView(leaderHeader);
            }
            return;
        }
        if (leaderHeader != null) {
            adapter.removeHeaderView(leaderHeader);
        }
        leaderHeader = LayoutInflater.from(getActivity()).inflate(R.layout.torvitix_main_leader_shiptopic_group_layout, null);
        SuperRecyclerView mRecyclerView = leaderHeader.findViewById(R.id.recycle_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        LeaderTopicColumnAdapter mAdapter = new LeaderTopicColumnAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        List<NewsArticle> insertList = new ArrayList<NewsArticle>();
        for (int i = 0; i < bannerList.size(); i++) {
            NewsArticle item = new NewsArticle();
            item.setType(bannerList.get(i).getType());
            item.setTitle(bannerList.get(i).getTitle());
            item.setParam(bannerList.get(i).getParam());
            item.setFace_1(bannerList.get(i).getBanner());
            insertList.add(item);
        }
        mAdapter.addData(insertList);
        mAdapter.setOnItemClickListener((view, o, position) -> onLeaderItemClick(mAdapter, view, o, position));
        adapter.addHeaderView(leaderHeader);
    }

    /**
     * Requested after the channel banner loads or fails; the entries feed showBannerHeader, and
     * errors are ignored.
     */
    private void loadHotList() {
        if (StringUtils2.isEmpty(channelCode)) {
            return;
        }
        RxHttp.get(ApiUrls.JSON_BASE + AppHelper.getFlavorSuffix() + "/" + channelCode + "-hot").toObservableResponseList(AdEntry.class).to(RxLife.toMain(this))
                .subscribe(this::onHotLoaded, throwable -> { });
    }

    /**
     * On connect it stores the service, marks it bound and plays any text waiting in
     * pendingTtsContent; a disconnect only drops the reference.
     */
    ServiceConnection ttsConnection = new ServiceConnection() {

        // 当活动与服务成功绑定时回调
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayTtsServices.LocalBinder binder = (PlayTtsServices.LocalBinder) service;
            ttsService = binder.getService();
            serviceBound = true;
            playTts(pendingTtsContent);
        }

        // 当活动与服务意外断开时回调
        @Override
        public void onServiceDisconnected(ComponentName name) {
            ttsService = null;
        }
    };
    private String pendingTtsContent;

    /**
     * Pending timers are cancelled on refresh. The first type 11 advert is removed from the page
     * and cached as a pop-up, with its extend given the advert id. Scanning from the end, the last
     * type 10 advert is kept inside its window and removed outside it when it has a validity; for
     * example, now 150 with start 100 and end 200 keeps it.
     */
    private void handleAdsInList(List<NewsArticle> result) {
        if (isRefresh) {
            clearCountdownTimers();
        }
        if (result == null || result.isEmpty()) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).isAd() && result.get(i).getType() == 11) {
                if (result.get(i).getAds() != null && !result.get(i).getAds().isEmpty()) {
                    result.get(i).getAds().get(0).getExtend().setId(result.get(i).getAds().get(0).getId());
                    cacheAdvert(result.get(i).getAds().get(0));
                }
                result.remove(i);
                break;
            }
        }
        for (int i = result.size() - 1; i >= 0; i--) {
            if (result.get(i).isAd() && result.get(i).getType() == 10) {
                if (result.get(i).getAds() != null && !result.get(i).getAds().isEmpty()) {
                    if (result.get(i).getAds().get(0).getValidity() != null) {
                        long nowTime = System.currentTimeMillis() / 1000;
                        long start = result.get(i).getAds().get(0).getValidity().getStart();
                        long end = result.get(i).getAds().get(0).getValidity().getEnd();
                        if (nowTime > start && nowTime < end) {//当前时间在start和end之间
                            break;
                        }
                        result.remove(i);
                    }
                }
                break;
            }
        }
    }

    /**
     * Copies the window and channel code onto the extend record and prefetches the banner. Stored
     * display counters are carried over, then the stored row is deleted and reinserted, so each id
     * keeps one row.
     */
    private void cacheAdvert(ContentItem data) {
        if (data == null) {
            return;
        }
        if (advertMap == null) {
            advertMap = new HashMap<>();
        }
        advertMap.put(data.getId(), data);
        data.getExtend().setStart(data.getValidity().getStart());
        data.getExtend().setEnd(data.getValidity().getEnd());
        data.getExtend().setParam(getArguments().getString("_url"));

        //预缓存图片
        ThisAppApplication.prefetchImage(data.getBanner());

        //展示频率
        List<AdvertRecord> records = ThisAppApplication.getDatabase().query(new DbQuery<>(AdvertRecord.class).whereEquals("id", data.getId()));
        if (records != null && !records.isEmpty()) {
            data.getExtend().setLocalTime(records.get(0).getLocalTime());
            data.getExtend().setLocalDisplay(records.get(0).getLocalDisplay());
        }
        ThisAppApplication.getDatabase().delete(new QueryBuilder(AdvertRecord.class).whereEquals("id", data.getId()));
        ThisAppApplication.getDatabase().insert(data.getExtend());
        //设置定时器
        scheduleAdvert(data.getId());
    }

    /**
     * Times are in seconds. A record that has used up its displays, or whose end has passed, is
     * skipped. For example, start 1000 with now 940 gives diff 60 and a 60000 ms countdown; start
     * 900 shows the dialog at once.
     */
    private void scheduleAdvert(int id) {
        List<AdvertRecord> records = ThisAppApplication.getDatabase().query(new DbQuery<>(AdvertRecord.class).whereEquals("id", id));
        if (records == null || records.isEmpty()) {
            return;
        }
        if (!records.get(0).hasDisplay()) {
            //超过展示次数
            return;
        }
        long start = records.get(0).getStart();
        long end = records.get(0).getEnd();
        long nowTime = System.currentTimeMillis() / 1000;
        if (end <= nowTime) {
            //过期了
            return;
        }
        long diff = start - nowTime;
        if (diff <= 0) {
            Logger.log("立即弹窗");
            //立即弹窗
            showAdvertDialog(id);
        } else {
            //开启倒计时
            Logger.log("倒计时弹窗弹窗");
            startCountdown(id, diff * 1000);
        }
    }

    /**
     * Needs a cached advert and an attached fragment. A zip advert whose file name equals the
     * saved zip name is not shown. Each display adds one to the stored display count used by
     * hasDisplay.
     */
    private void showAdvertDialog(int id) {
        if (advertMap == null) {
            return;
        }
        ContentItem data = advertMap.get(id);
        if (getActivity() != null && isAdded() && data != null) {
            String param = data.getParam();
            if (!StringUtils2.isEmpty(param) && param.endsWith(".zip")) {
                String savedZip = UserManager.getInstance().getAdvertZip();
                if (FileUtils2.getFileName(data.getParam()).equals(savedZip)) {
                    return;
                }
            }
            AdvertFullDialogFragment dialogFragment = new AdvertFullDialogFragment();
            dialogFragment.setAdvert(data);
            dialogFragment.show(getChildFragmentManager(), "advert" + id);
            List<AdvertRecord> records = ThisAppApplication.getDatabase().query(new DbQuery<>(AdvertRecord.class).whereEquals("id", id));
            records.get(0).setLocalDisplay(records.get(0).getLocalDisplay() + 1);
            ThisAppApplication.getDatabase().saveAll(records);
        }
    }

    /**
     * The caller has already checked that the service is present and holds the tapped item.
     */
    private void toggleTtsPlayback() {
        if (ttsService.isPlay()) {
            ttsService.pauseMusic();
        } else {
            ttsService.resumeMusic();
        }
    }

    /**
     * Keeps the first of any items that are equal by equals, using a linear scan of the list.
     */
    private static <T> void addIfAbsent(List<T> list, T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * Removes repeats within the page, keeping the first of each, then drops items equal to rows
     * already in the adapter. For example, page [A, B, A, C] with C already shown becomes [A, B].
     */
    private List<NewsArticle> filterDuplicateColumns(List<NewsArticle> sourceList) {
        if (sourceList == null || sourceList.isEmpty()) {
            return sourceList;
        }
        List<NewsArticle> result = new ArrayList<>();
        sourceList.stream().forEach(item -> addIfAbsent(result, item));
        //移除奇怪的重复分栏
        ArrayList<NewsArticle> sourceData2 = ((MelneFenColumnAdapter) this.adapter).getDataList();
        Iterator<NewsArticle> iterator = result.iterator();
        while (iterator.hasNext()) {
            NewsArticle item = iterator.next();
            // 如果元素存在于旧集合中，则移除
            if (sourceData2.contains(item)) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Ticks every second. totalTime is in milliseconds; scheduleAdvert converts its seconds before
     * calling.
     */
    public void startCountdown(int id, long totalTime) {
        if (countdownTimers == null) {
            countdownTimers = new HashMap<>();
        }
        CountdownTimer timer = new CountdownTimer(totalTime, 1000);
        timer.setCallback(new CountdownCallback() {
            @Override
            public void onTick(long remainingTime) {
                super.onTick(remainingTime);
            }

            @Override
            public void onFinish() {
                // Finds the id whose map entry is this timer, then shows the dialog for the id
                // read back from the stored record.
                Set<Integer> keys = countdownTimers.keySet();

                for (Integer key : keys) {
                    if (timer == countdownTimers.get(key)) {
                        List<AdvertRecord> records = ThisAppApplication.getDatabase().query(new DbQuery<>(AdvertRecord.class).whereEquals("id", key));
                        showAdvertDialog(records.get(0).getId());
                    }
                }
            }
        });
        timer.start();
        // The timer is put in the map after start(). A second call with the same id cancels and
        // replaces the old map entry.
        CountdownTimer oldTimer = countdownTimers.get(id);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        countdownTimers.put(id, timer);
    }

    /**
     * Cancels every timer and drops the map; the next startCountdown creates a new one.
     */
    public void clearCountdownTimers() {
        if (countdownTimers != null) {
            Set<Integer> keys = countdownTimers.keySet();
            for (Integer key : keys) {
                countdownTimers.get(key).cancel();
            }
            countdownTimers.clear();
            countdownTimers = null;
        }
    }

    /**
     * On Android O and later the service is started in the foreground, which background starts
     * need there. Binding then delivers the service to ttsConnection, which plays the waiting
     * text.
     */
    private void startTtsService() {
        Intent serviceIntent = new Intent(getActivity(), PlayTtsServices.class);
        serviceIntent.putExtra("operation", PlayTtsServices.PLAY_MUSIC);
        serviceIntent.putExtra("isUpdate", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(serviceIntent);
        } else {
            getActivity().startService(serviceIntent);
        }
        getActivity().bindService(serviceIntent, ttsConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * After advert handling and duplicate removal, a group of child items is expanded into rows
     * unless it has a style, is a type 77 item with an extend, or is type 67. For example, [G(c1,
     * c2), P] where P has no children becomes [G, c1, c2, S, P], with a spacer S flagged as
     * double.
     */
    private List<NewsArticle> arrangeNewsList(List<NewsArticle> data) {
        //将广告的数据提出来
        handleAdsInList(data);
        if (data != null && data.size() > 0) {
            data = filterDuplicateColumns(data);
            if (data == null || data.isEmpty()) {
                return data;
            }
            // When the last row already shown is a spacer and the new first item has children,
            // that first item gets a division.
            if (((MelneFenColumnAdapter) this.adapter).getDataSize() > 0) {
                if (data.get(0).getNews() != null) {
                    if (data.get(0).getNews().size() > 0) {
                        if (((MelneFenColumnAdapter) this.adapter).getItem(((MelneFenColumnAdapter) this.adapter).getDataSize() - 1).isHaveDouble()) {
                            data.get(0).setHaveDivision(true);
                        }
                    }
                }
            }
            for (int i = 0; i < data.size(); i++) {
                List<NewsArticle> list = data.get(i).getNews();
                if ((data.get(i).getExtend() == null || StringUtils2.isEmpty(data.get(i).getExtend().getStyle())) && (data.get(i).getExtend() == null || data.get(i).getType() != 77) && data.get(i).getType() != 67) {
                    if (list == null || list.size() <= 0) {
                        continue;
                    }
                    NewsArticle item = null;
                    boolean isHaveDouble = false;
                    if (i + 1 < data.size() && (data.get(i + 1).getNews() == null || data.get(i + 1).getNews().size() == 0)) {
                        item = new NewsArticle();
                        item.setHaveDouble(true);
                        isHaveDouble = true;
                    }
                    // Every child gets a division when a spacer follows; otherwise the last child
                    // goes without one.
                    int size = isHaveDouble ? list.size() : list.size() - 1;
                    for (int j = 0; j < size; j++) {
                        list.get(j).setHaveDivision(true);
                    }
                    if (!data.get(i).isAd()) {
                        if (item != null) {
                            list.add(item);
                        }
                        data.addAll(i + 1, list);
                        // Skips the inserted children and spacer, so they are not expanded again.
                        i += list.size();
                    } else {
                        // An advert group is turned into a plain row, and its children are copied
                        // into a single advert row placed after it. For example, [A(x, y), P]
                        // becomes [A, ad(x, y), S, P].
                        data.get(i).setAd(false);
                        data.get(i).setGtype(-100011);
                        NewsArticle adBean = new NewsArticle();
                        adBean.setAd(true);
                        adBean.setHaveDivision(isHaveDouble);
                        adBean.setType(data.get(i).getType());

                        List<ContentItem> ads = new ArrayList<>();
                        for (NewsArticle child : list) {
                            ContentItem contentBean = new ContentItem();
                            contentBean.setBanner(child.getBanner());
                            contentBean.setParam(child.getParam());
                            contentBean.setId(child.getId());
                            contentBean.setTitle(child.getTitle());
                            ads.add(contentBean);
                        }
                        adBean.setAds(ads);
                        data.add(i + 1, adBean);
                        if (item != null) {
                            data.add(i + 2, item);
                            i++;
                        }
                        i++;
                    }
                }
            }
        }
        return data;
    }

    /**
     * 播放语音
     *
     * @param content
     */
    protected void playTts(String content) {
        // Reads the type, id and title of the row at clickedPosition; nothing plays while the
        // service is null. After starting playback the activity sends its play broadcast.
        if (ttsService != null) {
            ttsService.playMusic(((MelneFenColumnAdapter) this.adapter).getItem(clickedPosition).getType(),
                    content, ((MelneFenColumnAdapter) this.adapter).getItem(clickedPosition).getId(),
                    ((MelneFenColumnAdapter) this.adapter).getItem(clickedPosition).getTitle());
            ((BaseActivity) getActivity()).sendPlayTtsBroadcast();
        }
    }

    /**
     * Only takes the view out of its row without releasing it, and remembers which row was
     * playing.
     */
    protected void pauseListVideo() {
        if (listVideoView != null) {
            detachFromParent(listVideoView);
            lastPlayingPosition = playingPosition;
            playingPosition = -1;
        }
    }

    /**
     * Releases the player, leaves full screen, and puts the activity back in portrait if it was
     * not already.
     */
    protected void stopListVideo() {
        if (listVideoView != null) {
            listVideoView.release();
            if (listVideoView.isFullScreen()) {
                listVideoView.stopFullScreen();
            }
            if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Removes the view only when its parent is a FrameLayout, which is how row player containers
     * hold it.
     */
    public void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    @QtDataInstrumented
    private void onBannerItemClick(View v) {
        if (v.getTag() != null) {
            AdEntry data = (AdEntry) v.getTag();
            AppHelper.openTarget(data.getType(), data.getParam(), getActivity());
        }
        ClickTracker.trackViewOnClick(v);
    }

    private void onLeaderItemClick(LeaderTopicColumnAdapter mAdapter, View view, Object o, int position) {
        AppHelper.openByType(mAdapter.getItem(position).getType(), mAdapter.getItem(position).getParam(), getActivity(), false);
    }

    /**
     * Maps the bulletin position back to its entry through the bulletin adapter.
     */
    private void onBulletinClick(int position) {
        AdEntry data = bulletinAdapter.getItemAt(position);
        AppHelper.openTarget(data.getType(), data.getParam(), getActivity());
    }

    /**
     * @描述 跳转到详情页面
     */
    @Override
    public void onItemClick(View view, NewsArticle data, int position) {
        // Repeated taps are filtered out first. Advert rows open without being marked read, and
        // rows containing a group root skip both marking and the base handling.
        if (!ClickGuard.isValidClick()) {
            return;
        }
        AppHelper.openNewsItem(data, getActivity());
        if (data.isAd()) {
            return;
        }
        if (view.findViewById(R.id.group_root_id) != null) {
            return;
        }
        ((ReadStateAdapter) adapter).markReadAndNotify("_News_Read", data.getId(), position);
        super.onItemClick(view, data, position);
    }

    /**
     * The result is written to the given data index; errors are ignored.
     */
    protected void loadVotes(final int id, final int position) {
        RxHttp.get(ApiUrls.API_BASE + "/votes/" + id).toObservableResponse(VoteDetail.class).to(RxLife.toMain(this))
                .subscribe(vote -> {
                    onVotesLoaded(position, vote);
                }, throwable -> { });
    }

    /**
     * For type 3 and id 42 the path is "/channels/3/42/broadcast"; errors are ignored.
     */
    private void loadBroadcast(int type, int id) {
        RxHttp.get(String.format("/channels/%d/%d/broadcast", type, id)).toObservableResponse(BroadcastMessage.class).to(RxLife.toMain(this))
                .subscribe(message -> {
                    handleBroadcast(message);
                }, throwable -> { });
    }

    @Override
    protected void handleResult(String url, List<NewsArticle> list) {
        if (getActivity() == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                showState(1);
                removeSkeleton();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setUrlPageIndex(pageIndex);
            list.get(i).setUrl_listpage(getType());
            list.get(i).setSearchKey(getSearchKey());
        }
        // Taken before topic stripping, so load-more stays enabled even when every item of the
        // page is stripped.
        int size = list.size();
        if (canRemoveTopics()) {
            AppHelper.removeTopicItems(list);
        }

        super.handleResult(url, list);
        if (size > 0) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            // When fewer than five rows are present, the next page is requested at once so the
            // list can fill the screen.
            if (adapter.getItemCount() < 5) {
                onLoadMore();
            }
        } else {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }

        // Type 34 rows that ask for loading and have no items yet get their votes fetched, keyed
        // by data index.
        for (int i = 0; i < adapter.data.size(); i++) {
            NewsArticle data = adapter.data.get(i);
            if (data.getType() == 34) {
                if (data.getExtend() != null) {
                    if (data.getExtend().getLoad() == 1) {//意味着是要加载数据的
                        if (adapter.data.get(i).getItems() == null) {
                            loadVotes(adapter.data.get(i).getId(), i);
                        }
                    }
                }
            }
        }
        loadRecom();
    }

    /**
     * Posts code 9020 with the topic id so every list can rebind rows of that topic, then rebinds
     * this row.
     */
    private void onFollowSuccess(Method method, int position, int id, String model) throws Throwable {
        if (method == Method.DELETE) {
            ((MelneFenColumnAdapter) this.adapter).getItem(position).getTopic().setHasFollow(false);
        } else {
            ((MelneFenColumnAdapter) this.adapter).getItem(position).getTopic().setHasFollow(true);
        }
        EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(id).setExtra(method));
        adapter.notifyItemChanged(position + 1);
    }

    private void onFollowError(Throwable throwable) throws Throwable {
        onError(throwable);
    }

    /**
     * Blacklists the user through the activity, stores the id in the local blacklist table, then
     * removes that user's rows.
     */
    private void onDeleteConfirmed(int id) {
        ((BaseActivity) getActivity()).blacklistUser(id);
        BlacklistEntry entry = new BlacklistEntry();
        entry.setId(id);
        ThisAppApplication.getDatabase().insert(entry);
        removeTopicItems(id);
    }

    private void onHotLoaded(List<AdEntry> list) throws Throwable {
        showBannerHeader(list);
    }

    /**
     * A null response removes the recommended header; an empty list still reaches onAdsLoaded. The
     * chain continues to loadNotice either way.
     */
    private void onRecomLoaded(List<AdEntry> list) throws Throwable {
        if (list != null) {
            onAdsLoaded(list);
        } else {
            if (adapter != null) {
                if (recomHeader != null) {
                    adapter.removeHeaderView(recomHeader);
                }
            }
        }
        loadNotice();
    }

    private void onRecomError(Throwable throwable) throws Throwable {
        loadNotice();
    }

    /**
     * An empty response changes nothing. The image width is 15% of the screen, and the height
     * keeps the ratio from the banner's w and h query values, or 130 by 61 without them; on a 1080
     * px screen that gives 162 by 76.
     */
    private void onFloatLoaded(List<AdEntry> list) throws Throwable {
        View mView = rootView.findViewById(R.id.xunfu_id);
        if (list == null || list.size() == 0) {
        } else {
            mView.setVisibility(View.VISIBLE);
            String custormUrl = list.get(0).getBanner();
            String w = AppHelper.getQueryParam("w", custormUrl);
            String h = AppHelper.getQueryParam("h", custormUrl);
            int x = 130;
            float y = 61f;
            int scaleWidth = (int) (AppUtils.getScreenWidth() * 0.15);
            if (!StringUtils2.isEmpty(w)) {
                x = Integer.valueOf(w);
                y = Integer.valueOf(h);
            }
            double scaleHeight = y * ((double) scaleWidth / (double) x);
            rootView.findViewById(R.id.xuanfu_img_id).getLayoutParams().width = scaleWidth;
            rootView.findViewById(R.id.xuanfu_img_id).getLayoutParams().height = (int) scaleHeight;
            mView.getLayoutParams().width = scaleWidth;
            ThisAppApplication.showImageCover(custormUrl, (ImageView) rootView.findViewById(R.id.xuanfu_img_id));
            mView.setTag(list.get(0));
        }
    }

    private void onLeaderLoaded(List<AdEntry> list) throws Throwable {
        showLeaderTopics(list);
    }

    /**
     * Leader topics load after the notice, whether the notice succeeded or failed.
     */
    private void onNoticeLoaded(List<AdEntry> data) throws Throwable {
        showNoticeHeader(data);
        loadLeader();
    }

    private void onNoticeError(Throwable throwable) throws Throwable {
        loadLeader();
    }

    /**
     * An empty bundle list removes the banner header; otherwise the first bundle's entries become
     * the banner.
     */
    private void onBannerLoaded(List<AdBundle> data) throws Throwable {
        if (data == null || data.size() <= 0) {
            if (adapter != null) {
                if (bannerView != null) {
                    adapter.removeHeaderView(bannerView);
                }
            }
        } else {
            setHeaderAds(data.get(0).getAds());
        }
    }

    /**
     * Only a null response removes the banner; an empty list goes to setHeaderAds, which removes
     * it there. Notice and hot loads follow in both cases.
     */
    private void onTopBannerLoaded(List<AdEntry> data) throws Throwable {
        if (data == null) {
            if (adapter != null) {
                if (bannerView != null) {
                    adapter.removeHeaderView(bannerView);
                }
            }
        } else {
            setHeaderAds(data);
        }
        loadNotice();
        loadHotList();
    }

    private void onTopBannerError(Throwable throwable) throws Throwable {
        loadNotice();
        loadHotList();
    }

    /**
     * The data index is turned into an adapter position past the headers before rebinding.
     */
    private void onVotesLoaded(int position, VoteDetail items) throws Throwable {
        adapter.data.get(position).setItems(items.getItems());
        adapter.notifyItemChanged(position + adapter.getHeaderCount() + 1);
    }

    /**
     * The raw size is counted before arrangement. On refresh the rows are cleared first, so
     * duplicate filtering compares the new page against an empty adapter.
     */
    private void onNewsLoaded(List<NewsArticle> data) throws Throwable {
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        if (isRefresh) {
            if (adapter != null) {
                adapter.clearData();
                loadBanner();
            }
        }

        data = arrangeNewsList(data);

        if (isRefresh) {
            newsList = data;
        }
        handleResult(buildRequestUrl(), data);

        // Ten or more raw items re-enable load-more even when arrangement left nothing and
        // handleResult turned it off.
        if (size >= 10) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * A failed request only ends the refresh or load-more indicators.
     */
    private void onNewsError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    /**
     * A null message is ignored. Without a service the text is kept and the service started; the
     * connection callback then plays it.
     */
    private void handleBroadcast(BroadcastMessage data) throws Throwable {
        if (data != null) {
            if (ttsService == null) {
                // 播放服务未初始化，使用缓存延迟播放
                pendingTtsContent = data.getContent();
                startTtsService();
            } else {
                playTts(data.getContent());
            }
        }
    }

}
