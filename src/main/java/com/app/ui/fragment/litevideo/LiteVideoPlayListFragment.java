/*
 * Shows posts as a vertical, one-per-screen video pager and plays the post that settles on screen.
 * A RecyclerView with a PagerSnapHelper lays out the pages, and a single IjkVideoView is moved
 * into the video container of whichever page becomes current. Pages come from intent extras or
 * from paged network requests. When a news_url extra is present, a news feed is fetched first and
 * its ids are resolved through a selfies search. Scroll callbacks, snap callbacks and network
 * callbacks coordinate through shared fields such as currentIndex, page, loading, needUidRefresh,
 * snapPending and scrollStates. initView must run init before loadFromIntent and initPlayer,
 * because those use the adapter, views and controller that init and initPlayer create.
 */
package com.app.ui.fragment.litevideo;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleUserMainActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.view.litePage.TikTokController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.article.NewsArticle;
import collect.CollectItem;
import app.ui.common.ClickGuard;
import loading.LoadingDialogHelper;
import http.HttpMethod;
import app.model5.ChannelType;
import app.net.JsonUtils;
import app.network.ApiUrls;
import post.Post;
import post.SelfiesSearchRequest;
import share.ShareInfo;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.video.list.ImagePagerAdapter;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

/**
 * Likes, follows, comments and navigation are driven by clicks on the controller overlay, and
 * their results are also mirrored through EventBus PhotoItem events.
 */
public class LiteVideoPlayListFragment extends BaseFragment<List<Post>> implements SwipeRefreshLayout.OnRefreshListener, SuperBaseAdapter.OnChildClickCallback, ImagePagerAdapter.ItemListener, View.OnClickListener {

    /**
     * Set by playItemAt each time it starts loading a post's video.
     */
    private long lastPlayMillis;
    /**
     * One player shared by every page; playItemAt detaches it from its previous FrameLayout before
     * adding it to the new page's container.
     */
    protected IjkVideoView videoView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImagePagerAdapter adapter;
    /**
     * Adapter position of the page that is playing; set by onPageSelected, playNext,
     * loadFromIntent and onDataLoaded.
     */
    private int currentIndex;
    /**
     * Page number of the latest list request. loadNextPage increments it before requesting,
     * onLoadError steps it back, and onRefresh resets it to 1.
     */
    private int page;
    /**
     * Taken from the isLoad extra in intent mode; loadNextPage does nothing while it is false.
     */
    private boolean canLoadMore = true;
    /**
     * True while a next page is in flight, which stops onScrolled from requesting again.
     * onDataLoaded also sets it to true after an empty or non-200 result, so paging halts from
     * then on.
     */
    private boolean loading = false;
    private LinearLayoutManager layoutManager;
    private long lastTickMillis;
    private TikTokController controller;
    private boolean paused = false;
    /**
     * Set by onRefresh; the next onDataLoaded clears the list and releases the player before
     * adding fresh data. While it is set, onScrolled does not page.
     */
    private boolean needUidRefresh;
    /**
     * In feed mode, the id of the post to open on; loadSelfiesByIds may prepend it and
     * onDataLoaded searches for it.
     */
    private int newsId;
    /**
     * True from toggleFollow until its response; while set, a 9020 event skips the unconditional
     * controller refresh.
     */
    private boolean followInProgress;
    /**
     * Created lazily by the first playItemAt that finds a laid-out page, and cancelled in
     * onDestroy.
     */
    private Timer autoPlayTimer;
    /**
     * Chooses the request in loadMore: 1001, 1002, -1001 (feed mode, set when news_url is present)
     * or any other value.
     */
    private int listUrlType;
    private String newsUrl;
    private boolean videoSpecial;
    private boolean hasStarted;
    /**
     * True from playNext until playItemAt runs, marking an automatic advance in progress.
     */
    private boolean snapPending;
    /**
     * Scroll states recorded since the last clear by playNext or playItemAt.
     */
    final List<Integer> scrollStates = new ArrayList<>();


    /**
     * Only unliked items (liked == 0) send a request; the position is carried through sendLike so
     * onLikeSuccess updates that same item. Praise analytics fire right away, without waiting for
     * the response.
     */
    private void likeItem(int position) {
        if (adapter.getItem(position).getLiked() != 0) {
            return;
        }
        // Passing GET means onLikeSuccess counts the like upward.
        sendLike(adapter.getItem(position).getId(), HttpMethod.GET, position);
        if (adapter.getItem(position).getShare() != null) {
            ((BaseActivity) getActivity()).analyticsPraise(adapter.getItem(position).getShare().getNews_id(), adapter.getItem(position).getShare().getLink());
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View childView, int position) {

    }


    /**
     * A follow value of 1 sends DELETE to users/{id}/follows, and any other value sends POST. The
     * response arrives on the main thread and is bound to this fragment's lifecycle through
     * RxLife.
     */
    private void toggleFollow(int position) {
        followInProgress = true;
        // Read before the request, so both callbacks know which direction was asked for.
        int followStatus = adapter.getItem(position).getUser().getFollow();
        BaseRxHttp followRequest = followStatus == 1
            ? RxHttp.deleteJson(ApiUrls2.usersUrl + "/" + adapter.getItem(position).getUser().getId() + "/follows")
            : RxHttp.postJson(ApiUrls2.usersUrl + "/" + adapter.getItem(position).getUser().getId() + "/follows");
        followRequest.toObservableResponse(String.class)
            .to(RxLife.toMain(this))
            .subscribe(
                response -> onFollowSuccess(followStatus, position, response),
                error -> onFollowError(error));
    }


    /**
     * The list can hold several posts by the same author, so every item whose user id matches gets
     * the new follow value. The controller is refreshed when the current page is one of them.
     */
    private void updateFollowState(int position, int follow) {
        int targetUserId = adapter.getItem(position).getUser().getId();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (targetUserId == adapter.getItem(i).getUser().getId()) {
                adapter.getItem(i).getUser().setFollow(follow);
                // Update controller if current position matches
                if (currentIndex == i) {
                    refreshControllerData();
                }
            }
        }
    }

    /**
     * findViewByPosition needs laid-out children, so playback waits for a global layout. The
     * listener stays registered while the adapter is empty and removes itself at the first layout
     * that has items, so it plays only once.
     */
    private void autoPlayOnLayout() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adapter.getItemCount() == 0) {
                    return;
                }
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    // Any exception from playback or analytics is swallowed here.
                    playItemAt(currentIndex);
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        // Reports currentIndex with the false flag that onPageSelected uses for
                        // the page being left.
                        ShareInfo shareInfo = adapter.getData().get(currentIndex).getShare();
                        if (shareInfo != null) {
                            ((BaseActivity) getActivity()).analyticsEnterLeave(shareInfo.getNews_id(), shareInfo.getLink(), false);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * The player loops its video, and the controller's completion callback advances to the next
     * page.
     */
    private void initPlayer() {
        videoView = new IjkVideoView(getActivity());
        // This flag is static, so it applies to every player in the process.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        videoView.setLooping(true);

        controller = new TikTokController(getActivity());
        // The isOldVideo extra is forwarded to the controller.
        controller.setOldVideo(getActivity().getIntent().getBooleanExtra("isOldVideo", false));
        controller.setOnClickListener(this);
        videoView.setVideoController(controller);
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(getActivity()) {
            @Override
            public void setOptions() {
                // Adds a dns_cache_clear option to each underlying media player this video view
                // creates.
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
            }
        });
        controller.setCompleteListener(() -> playNext());
    }

    /**
     * Posts event 9020 with the author id, tagged DELETE when unfollowing and POST when following.
     * The EventBus subscriber uses ThreadMode.MAIN, and this callback already runs on the main
     * thread, so the handler runs during post, while followInProgress is still true.
     */
    private void onFollowSuccess(int followStatus, int position, String response) throws Throwable {
        if (followStatus == 1) {
            EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(adapter.getItem(position).getUser().getId()).setExtra(HttpMethod.DELETE));
        } else {
            EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(adapter.getItem(position).getUser().getId()).setExtra(HttpMethod.POST));

        }
        // Cleared only after posting, so the event handler sees the request as still in progress.
        followInProgress = false;
    }

    private void onFollowError(Throwable error) throws Throwable {
        followInProgress = false;
        onError(error);
    }

    /**
     * Does nothing on the last item. currentIndex is advanced before scrolling, so onPageSelected
     * returns early once the target is the first visible item; playback is then started by the
     * scroll listener, which sees SETTLING followed by IDLE.
     */
    private void playNext() {
        if (currentIndex + 1 >= adapter.getItemCount()) {
            return;
        }
        scrollStates.clear();
        snapPending = true;
        currentIndex++;
        recyclerView.smoothScrollToPosition(currentIndex);
    }

    /**
     * Regular list pages go to onDataLoaded with status 200.
     */
    private void onMoreLoaded(List result) throws Throwable {
        onDataLoaded(1002, 200, result);
    }

    private static void ignoreLoadError(Throwable error) throws Throwable {
    }

    private void onLoadError(Throwable error) throws Throwable {
        refreshLayout.setRefreshing(false);
        // Undoes the increment from loadNextPage, so the next attempt asks for the same page.
        if (loading) {
            page--;
        }
        loading = false;
        // Clearing it lets onScrolled page again after a failed refresh.
        needUidRefresh = false;
        onError(error);
    }

    /**
     * Two posts count as the same video when their ids are equal.
     */
    private static boolean isSameVideo(Post item1, Post item2) {
        return item1.getId() == item2.getId();
    }

    /**
     * A linear scan of the existing list, so filtering n new items against m existing ones costs
     * n*m comparisons.
     */
    private static boolean isNotInList(List list, Post item) {
        return list.stream().noneMatch(existing -> isSameVideo(item, (Post) existing));
    }

    /**
     * The first parameter is the adapter position passed through sendLike. The 9026 event carries
     * the liked value from before setLiked(1). Example: 10 likes with a GET request becomes 11,
     * liked becomes 1, and the controller redraws.
     */
    private void onLikeSuccess(int method, HttpMethod requestMethod, String type) throws Throwable {
        Post currentItem = adapter.getItem(method);
        if (currentItem == null) return;

        EventBus.getDefault().post(new PhotoItem().setPosition(9026).setExtra(method).setData(adapter.getItem(method).getLiked()));
        int likeCount = adapter.getItem(method).getLikes();
        if (requestMethod == HttpMethod.DELETE) {
            likeCount--;
        } else {
            likeCount++;
        }
        adapter.getItem(method).setLiked(1);
        adapter.getItem(method).setLikes(likeCount);
        refreshControllerData();
    }

    private void onLikeError(Throwable error) throws Throwable {
        onError(error);
    }

    private void onSearchResult(List result) throws Throwable {
        onDataLoaded(5006, 200, result);
    }

    /**
     * A null or empty feed ends the chain here, and onDataLoaded is not called.
     */
    private void onFeedLoaded(List feedItems) throws Throwable {
        if (feedItems != null && feedItems.size() > 0) {
            loadSelfiesByIds(feedItems);
        }
    }

    /**
     * Also arms autoPlayOnLayout. Each call adds another scroll listener and layout listener
     * alongside any registered earlier; refreshData and reloadList call it again.
     */
    private void setupScrollListener() {
        autoPlayOnLayout();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // How many items from the end a page load is triggered.
            private int preloadCount = 5;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollStates.add(newState);
                // After playNext clears scrollStates, its smooth scroll reports SETTLING and then
                // IDLE, so two entries starting with SETTLING mean the automatic advance has landed.
                // snapPending keeps user drags from taking this path.
                if (snapPending && scrollStates.size() == 2 && scrollStates.get(0) == RecyclerView.SCROLL_STATE_SETTLING) {
                    playItemAt(currentIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();
                // Paging waits while a request is pending or a refresh has not yet replaced the
                // list.
                if (loading || needUidRefresh) {
                    return;
                }
                // Example with 20 items: a load starts when the last fully visible item is 19, or
                // exactly 15 (20 - 5). With 5 items or fewer, every scroll event that passes the
                // guard requests a page.
                if (lastVisible == layoutManager.getItemCount() - 1) {
                    loadNextPage();
                } else if (totalItems > preloadCount) {
                    if (lastVisible == totalItems - preloadCount) {
                        loadNextPage();
                    }
                } else {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Pushes the current item to the controller so its follow and like display match the list.
     */
    private void refreshControllerData() {
        if (controller != null) {
            controller.setCurrentData(adapter.getItem(currentIndex));
        }
    }

    private void playItemAt(int position) {
        // Cleared first, so even an early return ends a pending automatic advance.
        snapPending = false;
        if (getActivity() == null) {
            return;
        }
        View itemView = layoutManager.findViewByPosition(position);
        // Pages that are not laid out yet cannot host the player; autoPlayOnLayout or a later snap
        // retries.
        if (itemView == null) {
            return;
        }

        // Start progress timer
        if (autoPlayTimer == null) {
            autoPlayTimer = new Timer();
            startProgressTimer();
        }

        FrameLayout videoContainer = itemView.findViewById(R.id.video_view);
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        // Released before the new URL is set, so the previous stream stops before the next one
        // loads.
        videoView.release();

        Post currentPost = adapter.getItem(position);
        putVideoExtras(currentPost);

        // The post's face image is loaded into the controller's thumbnail.
        ThisAppApplication.showImage(adapter.getItem(position).getFace(), controller.getThumb());
        videoContainer.addView(videoView);
        // The relative video path gets the base URL and is then routed through the cache's proxy
        // URL.
        String videoUrl = ThisAppApplication.getImageCache(getActivity()).getProxyUrl(AppHelper.prependBaseUrl(adapter.getItem(position).getVideo()));
        videoView.setUrl(videoUrl);

        // Playback starts only when the fragment is not paused and is visible to the user;
        // otherwise the URL is set and waits for resumeVideo.
        if (!paused && getUserVisibleHint()) {
            videoView.start();
        }

        lastPlayMillis = System.currentTimeMillis();

        controller.setCurrentData(adapter.getItem(position));
        controller.setId(adapter.getItem(position).getId());

        // A comment_type of 1 opens the comment popup for the first played post. The extra is then
        // reset to 0, so later pages do not reopen it.
        if (getActivity().getIntent().getIntExtra("comment_type", 0) == 1) {
            showCommentPopup(adapter.getItem(position).getTitle(), adapter.getItem(position).getUser().getNick());
            getActivity().getIntent().putExtra("comment_type", 0);
        }

        // Each played post is reported through requestPostData as a SelfieNews CollectItem.
        CollectItem collectItem = new CollectItem();
        collectItem.setId(currentPost.getId());
        collectItem.setTitle(currentPost.getTitle());
        collectItem.setType(ChannelType.SelfieNews.getIndex());
        requestPostData(collectItem);
        // Resets the record, so the next automatic advance counts its scroll states from zero.
        scrollStates.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_include_recycler_refresh_layout_play;
    }

    /**
     * Has two modes. When news_url is non-empty it enters feed mode: it disables pull-to-refresh,
     * takes the page from news_pos and newsId from id, and requests immediately. Otherwise the
     * list, page, start position, list type and load-more flag all come from intent extras.
     */
    protected void loadFromIntent() {
        newsUrl = getActivity().getIntent().getStringExtra("news_url");
        videoSpecial = getActivity().getIntent().getBooleanExtra("video_special", false);
        if (!StringUtils2.isEmpty(newsUrl)) {
            // initialized false makes the first feed result search for newsId and position on it.
            initialized = false;
            listUrlType = -1001;
            adapter.clearData();
            // Used as is by loadMore, with no increment, so the first feed request asks for
            // news_pos.
            page = getActivity().getIntent().getIntExtra("news_pos", 1);
            newsId = getActivity().getIntent().getIntExtra("id", 1);
            refreshLayout.setEnabled(false);
            loadMore();
            return;
        }
        ArrayList items = (ArrayList) getActivity().getIntent().getSerializableExtra("_data");
        page = getActivity().getIntent().getIntExtra("page", 1);
        currentIndex = getActivity().getIntent().getIntExtra("pos", 0);
        listUrlType = getActivity().getIntent().getIntExtra("urlType", 0);
        canLoadMore = getActivity().getIntent().getBooleanExtra("isLoad", false);
        refreshLayout.setEnabled(canLoadMore);
        adapter.addData(items);
        // Scrolls to the chosen page, which autoPlayOnLayout then plays once laid out.
        recyclerView.scrollToPosition(currentIndex);
    }

    /**
     * If a list and controller already exist, only the user id and current item are pushed to the
     * controller; otherwise the list is reloaded from page 1.
     */
    @Override
    public void onSecondaryAction() {
        if (controller != null && adapter.getItemCount() > 0) {
            controller.setUid(UserManager.getInstance().getUserId());
            controller.setCurrentData(adapter.getItem(currentIndex));
        } else {
            onRefresh();
        }
    }

    /**
     * Increments page before requesting; onLoadError undoes it on failure.
     */
    public void loadNextPage() {
        if (!canLoadMore) {
            return;
        }
        page++;
        loading = true;
        loadMore();
    }

    protected void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
        // The flag is read by playItemAt, which won't autostart, and by the progress timer.
        paused = true;
    }

    /**
     * Rebuilds the list from the intent. In feed mode, the id extra read here is the one
     * putVideoExtras last wrote, which is the current post.
     */
    public void refreshData() {
        adapter.clearData();
        loadFromIntent();
        setupScrollListener();
    }


    protected void resumeVideo() {
        if (videoView != null) {
            if (videoView.getCurrentPlayState() != 4) {
                videoView.start();
            } else {
                videoView.resume();
            }
        }
        // Clears the pause, so playItemAt may autostart again and the timer resumes ticking.
        paused = false;
    }

    public void seekVideo(long seekTime) {
        // Does nothing until initPlayer has created the player.
        if (videoView != null) {
            videoView.seekTo(seekTime);
        }
    }

    public void reloadList() {
        loadFromIntent();
        setupScrollListener();
        hasStarted = true;
    }

    /**
     * Registers with EventBus, which onDestroy undoes. Keeps 3 off-screen holders cached and
     * attaches a snap helper that also selects the page.
     */
    protected void init() {
        EventBus.getDefault().register(this);
        adapter = new ImagePagerAdapter(getActivity());
        adapter.setItemListener(this);
        recyclerView = rootView.findViewById(R.id.view_holder);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_id);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(canLoadMore);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // The snap helper calls this when a fling or drag settles; the first visible
                // position is treated as the selected page before the snap view is returned.
                int currentPosition = LiteVideoPlayListFragment.this.layoutManager.findFirstVisibleItemPosition();
                onPageSelected(currentPosition);
                return super.findSnapView(layoutManager);
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * The order matters: views and adapter first, then data, then the player that the scroll and
     * layout listeners drive.
     */
    @Override
    protected void initView() {
        init();
        loadFromIntent();
        showState(0);
        initPlayer();
        setupScrollListener();
    }


    /**
     * An empty title becomes "@" plus the nick. The popup is always bound to the item at
     * currentIndex and shown as a non-cancelable dialog.
     */
    private void showCommentPopup(String title, String nick) {
        LiteVideoButtomPopu buttomPopu = new LiteVideoButtomPopu(getActivity());
        if (StringUtils2.isEmpty(title)) {
            title = "@" + nick;
        }
        buttomPopu.setVideoBean(adapter.getItem(currentIndex));
        buttomPopu.setTitleSts(title);
        LoadingDialogHelper.with(getActivity())
            .setContentView(buttomPopu)
            .setCancelable(false)
            .show();
    }

    /**
     * Runs on the Timer's own thread, first immediately and then every 1000 ms, and records the
     * tick time only while not paused.
     */
    private void startProgressTimer() {
        autoPlayTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    lastTickMillis = System.currentTimeMillis();
                }
            }
        }, 0, 1000);
    }

    /**
     * Java streams need API 24 (N), so older devices add every item without de-duplication.
     */
    private List<Post> filterDuplicates(List items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<Post> existingItems = adapter.getData();
            return (List<Post>) items.stream().filter(obj -> isNotInList(existingItems, (Post) obj)).collect(Collectors.toList());
        }
        return (List<Post>) items;
    }

    /**
     * Writes the post's id and comment count into the host activity's intent, so later intent
     * reads, including loadFromIntent's id, see the playing post.
     */
    private void putVideoExtras(Post currentItem) {
        if (getActivity() == null) {
            return;
        }
        getActivity().getIntent().putExtra("id", currentItem.getId());
        getActivity().getIntent().putExtra("commentCount", currentItem.getCommentCount());
    }

    /**
     * Same-page calls return at once. For a valid target, the old page reports a leave event
     * (false), the new one starts playing, and it reports an enter event (true). currentIndex
     * takes the new position at the end.
     */
    private void onPageSelected(int position) {
        if (currentIndex == position) {
            return;
        }

        if (adapter.getItemCount() > 0 && position < adapter.getItemCount()) {
            // The old index is bounds-checked, because it may predate a list reset.
            ShareInfo shareInfo = currentIndex >= 0 && currentIndex < adapter.getItemCount() ? adapter.getData().get(currentIndex).getShare() : null;
            if (shareInfo != null) {
                ((BaseActivity) getActivity()).analyticsEnterLeave(shareInfo.getNews_id(), shareInfo.getLink(), false);
            }
            playItemAt(position);
            ShareInfo currentShare = adapter.getData().get(position).getShare();
            if (currentShare != null) {
                ((BaseActivity) getActivity()).analyticsEnterLeave(currentShare.getNews_id(), currentShare.getLink(), true);
            }
        }
        currentIndex = position;
    }

    /**
     * Handles every list response. Only the first feed-mode response positions the list on newsId;
     * later feed pages are de-duplicated. In other modes, page 1 jumps to the top and schedules
     * autoplay.
     */
    private void onDataLoaded(int loadType, int statusCode, List newContent) {
        refreshLayout.setRefreshing(false);

        // The old list is dropped only now, so it stays visible while a refresh is in flight.
        if (needUidRefresh) {
            controller.setUid(UserManager.getInstance().getUserId());
            needUidRefresh = false;
            adapter.clearData();
            videoView.release();
        }
        loading = false;

        if (statusCode == 200 && newContent != null && newContent.size() > 0) {
            // Example: if newsId 42 is at index 7 of 10, currentIndex becomes 7; if it is absent,
            // currentIndex keeps its value and is clamped below.
            if (listUrlType == -1001 && !initialized) {
                for (int x = 0; x < newContent.size(); x++) {
                    if (newsId == ((Post) newContent.get(x)).getId()) {
                        currentIndex = x;
                        break;
                    }
                }
            }

            if (listUrlType == -1001 && !initialized) {
                initialized = true;
                // Clamps into [0, size - 1] so get(currentIndex) cannot go out of range.
                if (currentIndex >= newContent.size()) {
                    currentIndex = newContent.size() - 1;
                }
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                putVideoExtras((Post) newContent.get(currentIndex));
                adapter.addData(newContent);
                recyclerView.scrollToPosition(currentIndex);
                // If the opening post is the last one loaded, the next page is requested at once
                // so there is something to swipe to.
                if (currentIndex == newContent.size() - 1) {
                    loadNextPage();
                }
            } else if (listUrlType == -1001) {
                // Later feed pages may repeat shown posts, including newsId, which
                // loadSelfiesByIds can prepend, so they are filtered by id.
                List<Post> filteredContent = filterDuplicates(newContent);
                adapter.addData(filteredContent);
            } else {
                putVideoExtras((Post) newContent.get(0));
                adapter.addData(newContent);
                if (page == 1) {
                    recyclerView.scrollToPosition(0);
                    currentIndex = 0;
                    autoPlayOnLayout();
                }
            }
        } else {
            // An empty or failed response leaves loading set, which stops onScrolled from paging
            // any further.
            loading = true;
        }
    }

    /**
     * Appends the page to newsUrl in one of three forms. Example for page 3: "&page=3" when
     * isuserto is set, "20-3" for topics/circles URLs, and "/20-3" otherwise. The result is then
     * resolved through loadSelfiesByIds.
     */
    private void loadFeedPage() {
        String feedUrl = newsUrl;
        if (getActivity().getIntent().getBooleanExtra("isuserto", false)) {
            feedUrl = feedUrl + "&page=" + page;
        } else if (feedUrl.contains("topics/circles")) {
            feedUrl = feedUrl + "20-" + page;
        } else {
            feedUrl = feedUrl + "/20-" + page;
        }

        RxHttp.get(feedUrl)
            .toObservableResponseList(NewsArticle.class)
            .to(RxLife.toMain(this))
            .subscribe(
                feedItems -> onFeedLoaded(feedItems),
                error -> onLoadError(error));
    }


    /**
     * ClickGuard rejects clicks that come too fast. Every exit path calls trackViewClick, so each
     * click is tracked once. With isDrarts set, like, share and comment are blocked.
     */
    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        if (!ClickGuard.isValidClick()) {
            ClickTracker.trackViewClick(view);
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.play_like_click_root_id) {
            if (getActivity().getIntent().getBooleanExtra("isDrarts", false)) {
                ClickTracker.trackViewClick(view);
                return;
            }
            likeItem(currentIndex);
        } else if (viewId == R.id.play_like_click_shared_num_root_id) {
            if (getActivity().getIntent().getBooleanExtra("isDrarts", false)) {
                ClickTracker.trackViewClick(view);
                return;
            }
            Post currentItem = adapter.getItem(currentIndex);
            if (currentItem != null && currentItem.getShare() != null) {
                ((BaseActivity) getActivity()).showShareDialog(currentItem.getShare(), false, false);
                ((BaseActivity) getActivity()).onShareResult(currentItem.getShare().getNews_id(), currentItem.getShare().getLink());
            }
        } else if (viewId == R.id.play_like_click_comment_root_id) {
            if (getActivity().getIntent().getBooleanExtra("isDrarts", false)) {
                ClickTracker.trackViewClick(view);
                return;
            }
            Post item = adapter.getItem(currentIndex);
            showCommentPopup(item.getTitle(), item.getUser().getNick());
        } else if (viewId == R.id.item_view_pager_user_id) {
            // The avatar always opens the author page, while the name does so only when the isuser
            // extra is not set.
            followInProgress = false;
            Intent intent = new Intent();
            intent.putExtra("id", adapter.getItem(currentIndex).getUser().getId());
            ((BaseActivity) getActivity()).openFreelyMain(intent);
        } else if (viewId == R.id.play_item_user_name_id) {
            followInProgress = false;
            if (getActivity().getIntent().getBooleanExtra("isuser", false)) {
                ClickTracker.trackViewClick(view);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", adapter.getItem(currentIndex).getUser().getId());
            ((BaseActivity) getActivity()).openFreelyMain(intent);
        } else if (viewId == R.id.item_view_pager_add_id) {
            // Following needs a login; otherwise the login screen opens instead.
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(view);
                return;
            }
            toggleFollow(currentIndex);
        } else if (viewId == R.id.click_more_id) {
            Intent intent = new Intent();
            intent.putExtra("id", adapter.getItem(currentIndex).getId());
            // The detail screen receives the current playback position as seek.
            intent.putExtra("seek", videoView.getCurrentPosition());
            startActivityTo(intent, HeadLineNewsDetailActivty.class);
        } else if (viewId == R.id.detail_circle_root_id) {
            if (adapter.getItem(currentIndex).getCircle() == null) {
                ClickTracker.trackViewClick(view);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", adapter.getItem(currentIndex).getCircle().getId());
            startActivityTo(intent, CircleUserMainActivity.class);
        }
        ClickTracker.trackViewClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoView.release();
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            autoPlayTimer = null;
        }
    }


    /**
     * Always issues a GET to /selfies/{id}/like. The method argument only tells onLikeSuccess
     * whether to count up or down, and the third argument is the adapter position passed back to
     * it.
     */
    private void sendLike(int id, HttpMethod method, int delay) {
        RxHttp.get(ApiUrls2.baseUrl + String.format("/selfies/%d/like", id))
            .toObservableResponse(String.class)
            .to(RxLife.toMain(this))
            .subscribe(
                response -> onLikeSuccess(delay, method, response),
                error -> onLikeError(error));
    }

    /**
     * Keeps only Selfie and SelfieNews feed entries and posts their ids to the selfies search
     * endpoint, whose Post list goes to onDataLoaded.
     */
    private void loadSelfiesByIds(List feedItems) {
        SelfiesSearchRequest request = new SelfiesSearchRequest();
        List ids = new ArrayList();
        for (int i = 0; i < feedItems.size(); i++) {
            if (((NewsArticle) feedItems.get(i)).getType() == ChannelType.Selfie.getIndex() || ((NewsArticle) feedItems.get(i)).getType() == ChannelType.SelfieNews.getIndex()) {
                ids.add(((NewsArticle) feedItems.get(i)).getId());
            }
        }

        // Only while the first page is showing (currentIndex 0), newsId is put in front when the
        // feed does not already contain it, so the opening post is fetched.
        if (newsId > 0 && currentIndex == 0 && !ids.contains(newsId)) {
            ids.add(0, newsId);
        }
        request.setIds(ids);

        RxHttp.postJson(ApiUrls.videosPath + "/selfies/search").addAll(JsonUtils.toJson(request))
            .toObservableResponseList(Post.class)
            .to(RxLife.toMain(this))
            .subscribe(
                result -> onSearchResult(result),
                error -> onLoadError(error));
    }

    /**
     * Event 9020 applies a follow change to the author of the current page and not to the id in
     * the event. 9048 pauses the player, and 9051 reports a comment using its String data. Events
     * 9004 and 9005 mark every post by the logged-in user as followed and redraw the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        if (event.position == 9020) {
            if (event.getExtra() != null) {
                HttpMethod method = (HttpMethod) event.getExtra();
                int position = currentIndex;
                // A DELETE tag maps to 0 and any other method to 1.
                updateFollowState(position, method == HttpMethod.DELETE ? 0 : 1);
            }
            if (!followInProgress) {
                refreshControllerData();
            }
        } else if (event.position != 9004 && event.position != 9005) {
            Post item;
            if (event.position == 9048) {
                if (videoView != null) {
                    videoView.pause();
                }
            } else if (event.position == 9051 && (item = adapter.getItem(currentIndex)) != null && item.getShare() != null) {
                String data = (String) event.getData();
                ((BaseActivity) getActivity()).analyticsComment(item.getShare().getNews_id(), item.getShare().getLink(), data);
            }
        } else {
            int userId = UserManager.getInstance().getUserId();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (userId == adapter.getData().get(i).getUser().getId()) {
                    adapter.getData().get(i).getUser().setFollow(1);
                }
            }
            adapter.reloadDisplayMode();
            controller.setUid(userId);
            controller.setCurrentData(adapter.getItem(currentIndex));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onRefresh() {
        // page 1 is requested again, and the old list is cleared only when the response arrives.
        needUidRefresh = true;
        page = 1;
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * The 1001 and 1002 types read the user id from the urlid extra, defaulting to 0. A failed
     * request resets loading and the refresh state, so paging can continue.
     */
    private void loadMore() {
        if (getActivity() == null) {
            return;
        }

        // Example for page 2 with urlid 7: type 1001 requests /selfies/users/7/selfies/likes/2,
        // and type 1002 requests /selfies/users/7/selfies/20-2.
        String url = ApiUrls2.baseUrl;
        if (listUrlType == 1001) {
            url = url + String.format("/selfies/users/%d/selfies/likes/", getActivity().getIntent().getIntExtra("urlid", 0)) + page;
        } else if (listUrlType == 1002) {
            url = url + String.format("/selfies/users/%d/selfies/", getActivity().getIntent().getIntExtra("urlid", 0)) + ("20-" + page);
        } else if (listUrlType == -1001) {
            loadFeedPage();
            return;
        } else {
            // Any other list type, including 0 from a missing urlType extra, uses SERVER_URL plus
            // selfies/20-{page}.
            url = ApiUrls2.SERVER_URL + ("selfies/20-" + page);
        }
        RxHttp.get(url)
            .toObservableResponseList(Post.class)
            .to(RxLife.toMain(this))
            .subscribe(
                result -> onMoreLoaded(result),
                error -> onLoadError(error));
    }

}
