/*
 * A vertically paged feed of one user's short videos, seeded from the launching Intent and
 * extended page by page from the server. A single IjkVideoView is built once and moved into the
 * video_view frame of whichever item is current; playAt detaches it, releases it, re-attaches it
 * and starts the new stream. The field position marks the current item and is shared by the snap
 * helper, the click handlers and several network callbacks. initView runs its steps in a fixed
 * order: the adapter and RecyclerView must exist before Intent data fills them, and the player
 * must exist before the first layout pass calls playAt. Follow, like and share requests update the
 * Post in place and announce the change as PhotoItem events on EventBus, which this fragment also
 * receives for follow changes.
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.common.ClickGuard;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleUserMainActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.TickView;
import com.app.ui.view.litePage.TikTokController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import loading.LoadingDialogHelper;

import http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import app.video.list.ImagePagerAdapter;

import app.update.AppUpdateInfo;

import app.analytics.ClickTracker;

import api.ApiUrls2;

import user.UserManager;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

public class LiteUserVideoPlayListFragment extends BaseFragment<List<Post>> implements SwipeRefreshLayout.OnRefreshListener, SuperBaseAdapter.OnChildClickCallback, ImagePagerAdapter.ItemListener, View.OnClickListener {

    /**
     * Holds the Post list; an adapter index is the same as the RecyclerView position, which is
     * what position, playAt and the callbacks index by.
     */
    private ImagePagerAdapter adapter;
    /**
     * Stops the scroll listener from starting a second page request while one is in flight. A page
     * with posts or an error clears it; an empty page leaves it true, so scrolling stops asking
     * for more.
     */
    private boolean loading = false;
    /**
     * The one player shared by every item; it is re-parented into the current item's frame rather
     * than created per item.
     */
    private IjkVideoView videoView;
    private TikTokController playerController;
    private SwipeRefreshLayout refreshLayout;
    /**
     * page is the number of the last page requested; position is the adapter index of the item now
     * playing.
     */
    private int page, position;
    /**
     * The user whose videos are listed, read from the Intent's id extra once, before
     * putVideoExtras overwrites that extra.
     */
    private int listUserId;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_include_recycler_refresh_layout_play;
    }

    /**
     * Builds the shared player and its controller, which also routes clicks back to onClick.
     * IS_PLAY_ON_MOBILE_NETWORK is static, so setting it affects every BaseIjkVideoView, not only
     * this one.
     */
    private void initPlayer() {
        videoView = new IjkVideoView(getActivity());
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        videoView.setLooping(true);
        playerController = new TikTokController(getActivity());
        videoView.setVideoController(playerController);
        playerController.setOnClickListener(this);
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(getActivity()) {
            @Override
            public void setOptions() {
                // player option: clear the DNS cache
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
            }
        });
    }

    /**
     * Reads the first list, start index and paging state passed by the opener. A leading draft
     * entry is dropped and the index shifted to match: pos 3 with a draft first becomes 2, which
     * still points at the same video.
     */
    private void initIntentData() {
        ArrayList<Post> data = (ArrayList<Post>) getActivity().getIntent().getSerializableExtra("_data");
        position = getActivity().getIntent().getIntExtra("pos", 0);
        listUserId = getActivity().getIntent().getIntExtra("id", 0);
        if (data != null && data.size() > 0 && data.get(0).isDrafts()) {
            data.remove(0);
            position--;
        }
        page = getActivity().getIntent().getIntExtra("page", 1);
        adapter.addData(data);
        recyclerView.scrollToPosition(position);
    }

    /**
     * Walks the whole list because one author can appear on many items; every item by userId gets
     * the new follow value.
     */
    private void updateFollow(int userId, int follow) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (userId == adapter.getItem(i).getUser().getId()) {
                adapter.getItem(i).getUser().setFollow(follow);
            }
        }
    }

    /**
     * Any blank argument is filled from the first stored AppUpdateInfo; if there is none, the
     * method returns and no dialog is shown. An empty shareTitle replaces both title and link with
     * the app's values, even when link was given.
     */
    public void showShareDialog(String img, String desc, String shareTitle, String link) {
        CustomSharedDialog dialog = new CustomSharedDialog();
        dialog.setRefreshAndFeedback(false, true);
        dialog.setShareListener(() -> shareCurrent());
        String posterUrl = img;
        String shareLink = link;
        String webUrl = desc;
        String tempTitle = shareTitle;
        if (StringUtils2.isEmpty(img) || StringUtils2.isEmpty(desc) || StringUtils2.isEmpty(shareTitle) || StringUtils2.isEmpty(link)) {
            final List<AppUpdateInfo> appInfoList = ThisAppApplication.getDatabase().findAll(AppUpdateInfo.class);
            AppUpdateInfo appInfo = null;
            if (appInfoList != null && appInfoList.size() > 0) {
                appInfo = appInfoList.get(0);
            }
            if (appInfo == null) return;
            if (StringUtils2.isEmpty(img)) {
                posterUrl = appInfo.getLogo();
            }
            if (StringUtils2.isEmpty(desc)) {
                webUrl = appInfo.getDescription();
            }
            if (StringUtils2.isEmpty(shareTitle)) {
                tempTitle = appInfo.getAppName();
                shareLink = appInfo.getShareLink();
            }
            if (StringUtils2.isEmpty(link)) {
                shareLink = appInfo.getShareLink();
            }
        }
        dialog.setPosterUrl(AppHelper.prependBaseUrl(posterUrl));
        dialog.setLink(shareLink);
        dialog.setShareTitle(tempTitle);
        dialog.setWebUrl(AppUtils.stripMarkup(webUrl));
        dialog.show(getChildFragmentManager(), "SHARED");
    }

    /**
     * Wires the list and paging; the EventBus registration here is undone in onDestroy.
     */
    protected void init() {
        EventBus.getDefault().register(this);
        adapter = new ImagePagerAdapter(getActivity());
        adapter.setItemListener(this);
        recyclerView = rootView.findViewById(R.id.view_holder);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_id);
        // Pull-to-refresh is switched off, so the layout acts only as a container.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Snapping to one item per screen makes the list page like a pager. findTargetSnapPosition
        // runs on each fling, so the override uses it to start playback when the target differs
        // from position and then records the new index.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
                int currentPosition = super.findTargetSnapPosition(lm, velocityX, velocityY);
                if (position != currentPosition) {
                    playAt(currentPosition);
                }
                position = currentPosition;
                return currentPosition;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * init must come first because initIntentData writes into its adapter and RecyclerView;
     * initPlayer must precede initScrollListener, whose layout listener calls playAt on the shared
     * player.
     */
    @Override
    protected void initView() {
        init();
        initIntentData();
        showState(0);
        initPlayer();
        initScrollListener();
    }

    /**
     * ClickGuard throttles rapid taps; every path, including early returns, still reports the
     * click to ClickTracker. All cases act on the current item at position.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (!ClickGuard.isClickAllowed()) {
            ClickTracker.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.click_more_id: {
                Intent intent = new Intent();
                intent.putExtra("id", adapter.getItem(position).getId());
                // Passes the current playback time under seek along with the post id to the detail
                // screen.
                intent.putExtra("seek", videoView.getCurrentPosition());
                startActivityTo(intent, HeadLineNewsDetailActivty.class);
                break;
            }
            case R.id.detail_circle_root_id: {
                if (adapter.getItem(position).getCircle() == null) {
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", adapter.getItem(position).getCircle().getId());
                startActivityTo(intent, CircleUserMainActivity.class);
                break;
            }
            case R.id.item_view_pager_add_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ((BaseActivity) getActivity()).openLoginActivity();
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                requestFollow(position);
                break;
            case R.id.item_view_pager_user_id: {
                // When the Intent carries isuser set to true, taps on the author do nothing.
                if (getActivity().getIntent().getBooleanExtra("isuser", false)) {
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", adapter.getItem(position).getUser().getId());
                ((BaseActivity) getActivity()).openFreelyMain(intent);
                break;
            }
            case R.id.play_item_user_name_id: {
                if (getActivity().getIntent().getBooleanExtra("isuser", false)) {
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", adapter.getItem(position).getUser().getId());
                ((BaseActivity) getActivity()).openFreelyMain(intent);
                break;
            }
            case R.id.play_like_click_comment_root_id:
                showCommentPopup(adapter.getItem(position).getTitle(), adapter.getItem(position).getUser().getNick());
                break;
            case R.id.play_like_click_root_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ((BaseActivity) getActivity()).openLoginActivity();
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                toggleLike(position);
                break;
            case R.id.play_like_click_shared_num_root_id: {
                Post item = adapter.getItem(position);
                // Sharing is offered only when the post has share data; the link is also stored in
                // the activity's share cache under the news id.
                if (item != null && item.getShare() != null) {
                    showShareDialog(item.getShare().getLogo(), item.getShare().getDescription(), item.getShare().getTitle(),
                            item.getShare().getLink());
                    ((BaseActivity) getActivity()).storeShareCache(item.getShare().getNews_id(), item.getShare().getLink());
                }
                break;
            }
            default:
                break;
        }
        ClickTracker.trackViewOnClick(view);
    }

    /**
     * Unregisters from EventBus to balance init and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoView.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem data) {
        // 9029 is the code onFollowSuccess posts with. The extra carries the author's id, the data
        // the new follow state.
        if (data.position == 9029) {
            int follow = (Integer) data.getData();
            updateFollow((Integer) data.getExtra(), follow);
            // Only the current item is redrawn, though updateFollow may have changed several; the
            // others show the change when next bound.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * onPause and onResume pause and resume the shared player with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes onLoadSuccess clear the list, release the player and start
        // again at item 0.
        page = 1;
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    /**
     * Adapter child clicks index the item at position + 1, except the share case, which reads the
     * field position instead of the parameter.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.click_more_id:
                Intent detailIntent = new Intent();
                detailIntent.putExtra("id", adapter.getItem(position + 1).getId());
                detailIntent.putExtra("seek", videoView.getCurrentPosition());
                startActivityTo(detailIntent, HeadLineNewsDetailActivty.class);
                break;
            case R.id.item_view_pager_add_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ((BaseActivity) getActivity()).openLoginActivity();
                    return;
                }
                requestFollow(position + 1);
                // The tick animation plays only when the item is laid out; findViewByPosition
                // returns null for items off screen.
                View itemView = layoutManager.findViewByPosition(position + 1);
                if (itemView == null) return;
                TickView tickView = itemView.findViewById(R.id.item_view_pager_add_id);
                if (tickView == null) return;
                tickView.playTick();
                break;
            case R.id.play_like_click_shared_num_root_id:
                Post post = adapter.getItem(this.position);
                if (post == null || post.getShare() == null) break;
                ((BaseActivity) getActivity()).showShareDialog(post.getShare(), false, false);
                break;
            case R.id.play_like_click_comment_root_id:
                showCommentPopup(adapter.getItem(position + 1).getTitle(), adapter.getItem(position + 1).getUser().getNick());
                break;
            case R.id.item_view_pager_user_id:
                if (getActivity().getIntent().getBooleanExtra("isuser", false)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", adapter.getItem(position + 1).getUser().getId());
                ((BaseActivity) getActivity()).openFreelyMain(intent);
                break;
        }
    }

    /**
     * Does nothing if the target item has no view yet. The player must be removed from its old
     * frame before addView, since Android refuses a view that already has a parent, and it is
     * released first so the old stream stops before the new URL is set.
     */
    private void playAt(int position) {
        View relativeLayout = layoutManager.findViewByPosition(position);
        if (relativeLayout == null) {
            return;
        }
        FrameLayout frameLayout = relativeLayout.findViewById(R.id.video_view);
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        videoView.release();
        putVideoExtras(adapter.getItem(position));
        // Shows the item's cover image in the controller while the video starts.
        ThisAppApplication.showImage(adapter.getItem(position).getFace(), playerController.getThumb());
        frameLayout.addView(videoView);
        videoView.setUrl(AppHelper.prependBaseUrl(adapter.getItem(position).getVideo()));
        videoView.start();
        playerController.setCurrentData(adapter.getItem(position));
        playerController.setId(adapter.getItem(position).getId());
    }

    /**
     * Writes the playing post's id and comment count into the Activity's Intent, so later reads of
     * those extras get the current video rather than the user id the screen opened with.
     */
    private void putVideoExtras(Post item) {
        if (getActivity() == null) return;
        getActivity().getIntent().putExtra("id", item.getId());
        getActivity().getIntent().putExtra("commentCount", item.getCommentCount());
    }

    /**
     * The popup is built from the current item at position regardless of the arguments, and it
     * cannot be cancelled by tapping outside.
     */
    private void showCommentPopup(String title, String id) {
        LiteVideoButtomPopu mPopup = new LiteVideoButtomPopu(getActivity());
        StringUtils2.isEmpty(title);
        mPopup.setVideoBean(adapter.getItem(position));
        LoadingDialogHelper.builder(getActivity()).setPopup(mPopup).setCancelable(false).show();
    }

    /**
     * Prefetches when scrolling down within five items of the end: with 20 items and item 15 the
     * last visible, 15 >= 20 - 5 so page goes up and the next page is requested.
     */
    private void initScrollListener() {
        addLayoutListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 5 && dy > 0) {
                    if (loading) return;
                    page++;
                    loading = true;
                    loadMore();
                }
            }
        });
    }

    /**
     * The first global layout is the earliest point at which item views exist, so playAt can find
     * the start item; the listener removes itself so this happens once.
     */
    private void addLayoutListener() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playAt(position);
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Called by the share dialog to report a share of the current item to the server.
     */
    private void shareCurrent() {
        requestShare(adapter.getItem(position).getId(), position);
    }

    /**
     * A nonzero liked value sends DELETE to unlike; zero sends GET to like.
     */
    private void toggleLike(int position) {
        HttpMethod method = HttpMethod.GET;
        if (adapter.getItem(position).getLiked() != 0) {
            method = HttpMethod.DELETE;
        }
        requestLike(adapter.getItem(position).getId(), method, position);
    }

    /**
     * RxLife.toMain delivers results on the main thread and ties the subscription to this
     * fragment's lifecycle. pos is captured, so the result updates that item even if the user has
     * scrolled on.
     */
    private void requestFollow(int pos) {
        RxHttp.postJson(ApiUrls2.BASE_URL + String.format("/users/%d/follow", adapter.getItem(pos).getUser().getId()))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe((str) -> {
                    onFollowSuccess(pos, str);
                }, (err) -> {
                    onFollowError(err);
                });
    }

    private void requestLike(int videoId, HttpMethod method, int pos) {
        String url = ApiUrls2.BASE_URL + String.format("/selfies/%d/like", videoId);
        // The same like URL is used for both directions; only the HTTP method differs.
        BaseRxHttp request = method == HttpMethod.DELETE ? RxHttp.deleteJson(url) : RxHttp.get(url);
        request.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe((str) -> {
                    onLikeSuccess(pos, method, str);
                }, (err) -> {
                    onLikeError(err);
                });
    }

    private void requestShare(int videoId, int pos) {
        RxHttp.get(ApiUrls2.BASE_URL + String.format("/selfies/%d/share", videoId))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe((str) -> {
                    onShareSuccess(pos, str);
                }, (err) -> {
                    onShareError(err);
                });
    }

    private void loadMore() {
        String url;
        // An isclick extra of 0 lists the user's own videos, any other value the videos they
        // liked. The page number is appended after page=: for user 42 and page 3 the path ends
        // /users/42/selfies?size=20&page=3.
        if (getActivity().getIntent().getIntExtra("isclick", 0) == 0)
            url = String.format("/users/%d/selfies?size=20&page=", listUserId);
        else
            url = String.format("/users/%d/selfies/likes?size=20&page=", listUserId);
        RxHttp.get(ApiUrls2.BASE_URL + url + page)
                .toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe((list) -> {
                    onLoadSuccess(list);
                }, (err) -> {
                    onLoadError(err);
                });
    }

    /**
     * Page 1 replaces the list and restarts playback at item 0; later pages are appended. The
     * first post's extras are written into the Intent on every non-empty page.
     */
    private void onLoadSuccess(List<Post> posts) throws Throwable {
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            adapter.clearData();
            videoView.release();
        }
        if (posts.size() > 0) {
            putVideoExtras(posts.get(0));
            loading = false;
            adapter.addData(posts);
            if (page == 1) {
                playAt(0);
            }
        }
    }

    /**
     * Rolls page back so the next scroll near the end asks for the same page again.
     */
    private void onLoadError(Throwable err) throws Throwable {
        loading = false;
        page--;
        onError(err);
    }

    /**
     * Marks every item by the author as followed, then posts event 9029, which this fragment also
     * receives, repeating the update and redrawing the current item.
     */
    private void onFollowSuccess(int pos, String str) throws Throwable {
        updateFollow(adapter.getItem(pos).getUser().getId(), 1);
        EventBus.getDefault().post(new PhotoItem().setPosition(9029).setExtra(adapter.getItem(pos).getUser().getId()).setData(1));
    }

    private void onFollowError(Throwable err) throws Throwable {
        onError(err);
    }

    /**
     * Sets liked to 0 after DELETE and 1 after GET, posts event 9026 with the index and new state,
     * and moves the like count by one locally instead of reloading it. The controller is refreshed
     * from the current item, which matches pos only if the user has not scrolled.
     */
    private void onLikeSuccess(int pos, HttpMethod method, String str) throws Throwable {
        adapter.getItem(pos).setLiked(method == HttpMethod.DELETE ? 0 : 1);
        EventBus.getDefault().post(new PhotoItem().setPosition(9026).setExtra(pos).setData(adapter.getItem(pos).getLiked()));
        int likes = adapter.getItem(pos).getLikes();
        if (method == HttpMethod.DELETE) {
            likes--;
        } else {
            likes++;
        }
        adapter.getItem(pos).setLikes(likes);
        playerController.setCurrentData(adapter.getItem(position));
    }

    private void onLikeError(Throwable err) throws Throwable {
        onError(err);
    }

    /**
     * Adds one to the local share count, redraws that item and posts event 9027 with the current
     * index as its extra.
     */
    private void onShareSuccess(int pos, String str) throws Throwable {
        int shareCount = adapter.getItem(pos).getShareCount();
        shareCount += 1;
        adapter.getItem(pos).setShareCount(shareCount);
        adapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new PhotoItem().setPosition(9027).setExtra(position));
    }

    private void onShareError(Throwable err) throws Throwable {
        onError(err);
    }
}
