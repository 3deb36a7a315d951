/*
 * Shows the detail screen of one special: it fetches the special's config by the intent's "id",
 * then routes by its template to a grouped, paged news list, a reading-later list or one of three
 * fragments. The list path shares pageIndex, page_size, template, columnId, groupIndex and
 * isGrouped as state, which requestData reads to build the page URL and handleListData writes back
 * into the adapter. A horizontal group strip is kept in step with the main list through a scroll
 * listener and EventBus PhotoItem events. Play buttons start and bind PlayTtsServices, fetch
 * broadcast text and pass it to the service once it is connected. One shared inline video view is
 * moved between rows and released on detach, pause and destroy.
 */
package com.app.ui.activity.special;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import api.ApiUrls2;
import app.network.ApiUrls;

import app.article.BroadcastMessage;
import app.article.NewsArticle;

import bean.BlacklistEntry;

import collect.CollectItem;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.theme.view.SkinImageView;
import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.special.MelneFenSpaceReadingLaterListAdapter;
import com.app.ui.adapter.special.MelnefenSpecialAdapter;
import com.app.ui.adapter.special.SpecialGroupItemAdapter;
import com.app.ui.fragment.daynight.DayNightNewsFragment;
import com.app.ui.fragment.daynread.DayNightToReadFragment;
import com.app.ui.fragment.dialog.FreelyTopicSendDialog;
import com.app.ui.fragment.special.GroupTilingSpecailFragment;
import com.app.ui.services.PlayTtsServices;
import com.app.ui.view.delepopu.DeletePopWindow;
import com.app.ui.view.layoutmanager.CenterLinearLayoutManager;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import http.HttpMethod;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import media.player.ProgressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.ui.adapter.PlayPositionCache;

import rxhttp.wrapper.param.RxHttp;

import share.ShareInfo;

import specials.ApiConfig;
import column.ColumnItem;

import app.theme.ThemeSkinManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import com.selvenor.utils.StringUtils;
import app.util2.ViewUtils;

/**
 * The activity is itself the item click listener, the pull-to-refresh and load-more listener and
 * the child click callback for its list adapters, so all list events come back into the methods
 * below.
 */
public class MelneFenSpecialDetailActivity extends BasektActivity<List<NewsArticle>> implements SuperBaseAdapter.OnItemClickListener<NewsArticle>, SuperRecyclerView.OnLoadingListener, SuperBaseAdapter.OnChildClickCallback {
    /**
     * pageIndex starts at 1 and is reset to 1 on refresh and on a column switch. page_size is the
     * count that handleListData treats as a full page: 20 by default, and set to 5 once a group
     * footer is tapped.
     */
    private int pageIndex = 1, page_size = 20;
    private MelnefenSpecialAdapter adapter;
    private MelneFenSpaceReadingLaterListAdapter list_adapter;

    private SuperRecyclerView recyclerView;
    private FragmentManager fragmentManager;
    private DayNightToReadFragment readFragment;
    private DayNightNewsFragment newsFragment;
    private GroupTilingSpecailFragment tilingFragment;
    FreelyTopicSendDialog sendDialog;

    /**
     * isRefresh tells a refresh from a load-more, so onDataError rolls pageIndex back only for the
     * latter. serviceBound guards unbindService in onDestroy.
     */
    private boolean isRefresh = true, serviceBound;
    /**
     * Holds broadcast text that arrived before the service connected. onServiceConnected plays it
     * and clears it.
     */
    private String pendingContent;
    private ShareInfo share;
    private boolean isGrouped;//是否分组模板
    /**
     * template stays -1 until renderTopicHeader sees columns. While it is negative, the scroll
     * listener does nothing and URLs leave out the column segment. columnId is the column used in
     * list URLs, and groupIndex is the group last chosen or whose footer was tapped.
     */
    private int columnId, groupIndex, template = -1;

    private RecyclerView topRecyclerView;
    private LinearLayout topRecycleRoot;

    private CenterLinearLayoutManager centerLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private SpecialGroupItemAdapter groupAdapter;
    private PlayTtsServices playService;


    @Override
    protected void onEmptyLayoutClick() {
        // Sets state 3 and then reloads the whole special. initViews and onPermissionGranted reuse
        // this method for their loads.
        showState(3);
        requestSpecialDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_special_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The right title icon is set for the current skin first. Registration is needed for the
        // @Subscribe handler and is undone in onDestroy. recyclerView must be found before the
        // request, because stopRefreshing and onSpecialLoaded use it.
        onThemeSkinSwitchRunOnUiThread();
        EventBus.getDefault().register(this);
        recyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        // Sharing works only after onSpecialLoaded has stored share. The "face" extra is put by
        // onSpecialLoaded for the list templates only, and when it is present the image variant of
        // the dialog is used. The GET to the Share endpoint carries request code 2 and counts the
        // share.
        if (v.getId() == R.id.app_title_right_root) {
            if (share != null) {
                String url = getIntent().getStringExtra("face");
                if (!StringUtils.isEmpty(url)) {
                    showShareDialog(share, true, true, "1-1", url);
                } else {
                    showShareDialog(share, true, true);
                }
                //分享统计
                sendRequest(ApiUrls2.newsUrl + "specials/" + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
            }
        }
        else if (v.getId() == R.id.send_id) {
            showSendDialog();
        }
        else super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        // Reloads from scratch and scrolls both lists to the top. topRecyclerView stays null until
        // initSpecialList has run, so the strip scroll is skipped before that.
        onEmptyLayoutClick();
        if (recyclerView != null) recyclerView.scrollToPosition(0);
        if (topRecyclerView != null)
            ((LinearLayoutManager) topRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    private OrageListIjkVideoView videoView;
    private OrageStandardVideoController controller;

    /**
     * Builds the single video view that rows borrow. It is called once, from initSpecialList.
     * Positions are kept in PlayPositionCache. A state change to 5 detaches the view from its row
     * through releaseVideo.
     */
    protected void initVideoPlayer() {
        videoView = new OrageListIjkVideoView(this);
        videoView.setProgressManager(PlayPositionCache.getInstance());
        videoView.addOnStateChangeListener(new ProgressListener() {
            @Override
            public void onPlayStateChanged(int progress) {
                if (progress == 5) releaseVideo();
            }

            @Override
            public void onBufferChanged(int bufferPercentage) {

            }
        });
        controller = new OrageStandardVideoController(this);
        videoView.setVideoController(controller);
    }

    /**
     * videoPosition is the row that now hosts the player, or -1 when no row does. releaseVideo
     * copies it into lastVideoPosition before clearing it.
     */
    protected int videoPosition = -1;
    protected int lastVideoPosition = -1;

    @Override
    public void onItemClick(View v, NewsArticle item, int position) {
        // Synthetic rows are ignored: -3 is the header placeholder, -1 and -2 are group footers
        // and 1 is a group title, all built in renderTopicHeader. Items with a non-empty mType are
        // ignored too.
        if (item.getGtype() ==-3) return;
        if(item.getGtype() ==-1) return;
        if (item.getGtype() == 1) return;
        if (item.getGtype() == -2) return;
        if (!StringUtils.isEmpty(item.getmType())) {
            return;
        }
        // Rapid repeat taps are dropped by ClickGuard before any navigation.
        if (!ClickGuard.canClick()) return;
        // For ungrouped lists, the list URL and the item's page are stored on the item before it
        // is opened. For example, id 12, template 0 and columnId 40 give
        // ".../specials/12/40/news/". With template -1, the column segment is left out.
        if (!isGrouped) {
            item.setUrl_listpage(ApiUrls2.newsUrl + "specials/" + getIntent().getIntExtra("id", 0) + (template >= 0 ? "/" + columnId : "") + "/news/");
            item.setUrlPageIndex(item.getPage());
        }
        AppHelper.openNewsItem(item, MelneFenSpecialDetailActivity.this);
    }

    /**
     * Called from the scroll listener when template is 1. When the first visible data row is a
     * group title, the matching chip and group are selected. The empty catch leaves the selection
     * unchanged when the index falls outside the data, for instance while a header row is first.
     */
    private void syncGroupSelection(boolean isLocal) {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        // Turns the first visible adapter position into a data index. With 2 header views,
        // position 4 becomes index 1.
        position = position - adapter.getHeaderCount() - 1;
        try {
            if (adapter.getData().get(position).getGtype() == 1) {
                scrollToGroup(adapter.getData().get(position).getGroup_id());
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    protected void playPendingContent(String data) {
        // Uses playIndex, which onItemChildClick sets before it requests the broadcast, to pass
        // the row's type, id and title along with the text. It then broadcasts the new play state.
        if (playService != null) {
            playService.playMusic(adapter.getItem(playIndex).getType(), data, adapter.getItem(playIndex).getId(), adapter.getItem(playIndex).getTitle());
            sendPlayTtsBroadcast();
        }
    }

    /**
     * The connection caches the service and plays any text that arrived before it connected. On
     * disconnect only the reference is dropped, so serviceBound stays true and onDestroy still
     * unbinds.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayTtsServices.LocalBinder binder = (PlayTtsServices.LocalBinder) service;
            playService = binder.getService();
            serviceBound = true;
            if (pendingContent != null) {
                playPendingContent(pendingContent);
                pendingContent = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After a recreation, the existing fragments are found again by tag, so
        // showDayNightFragment and showTilingFragment show them instead of adding duplicates.
        // readFragment is looked up later, in showToReadFragment.
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            newsFragment = (DayNightNewsFragment) fragmentManager.findFragmentByTag("daynight");
            tilingFragment = (GroupTilingSpecailFragment) fragmentManager.findFragmentByTag("grouptiling");
        }
    }

    @Override
    protected void onDestroy() {
        // Unbind only after bindService has been called. Unbinding without it throws.
        EventBus.getDefault().unregister(this);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // The inline player is paused through the base class before the activity is torn down.
        pauseVideoPlayer();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Event 9042 means a group chip was chosen, and its data is the group index. With template
        // 0, columnId switches to that column and page 1 is reloaded, so handleListData clears and
        // refills the list.
        if (item.position == 9042) {
            int index = (Integer) item.getData();
            int groupLastItemPosition = 0, number = 0;
            if (template == 0) {//重新请求数据
                columnId = groupAdapter.getItem(index).getId();
                pageIndex = 1;
                requestData();
            } else {
                // Otherwise the loop counts footer rows (-1 or -2) until it has passed groupIndex
                // of them. groupLastItemPosition ends on the footer of the group just before the
                // chosen one. For groupIndex 2, it stops at the second footer.
                groupIndex = index;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (groupIndex > number) {
                        if (adapter.getData().get(i).getGtype() == -1 || adapter.getData().get(i).getGtype() == -2) {
                            number++;
                            groupLastItemPosition = i;
                        }
                    }
                    else break;
                }
                int position = groupLastItemPosition;
                // Both groupIndex 1 and higher add 2 to that footer index, so a footer at data
                // index 9 gives position 11. Group 0 scrolls to the first data row below the
                // headers. The strip is shown when the list is past the header and a later group
                // was chosen.
                if (groupIndex > 0) {
                    position = position + 1 + (groupIndex < 2 ? groupIndex : 1);
                } else position = position + adapter.getHeaderCount() + 1;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                if (linearLayoutManager.findFirstVisibleItemPosition() > adapter.getHeaderCount() && groupIndex > 0) {
                    topRecycleRoot.setVisibility(View.VISIBLE);
                }
            }

            // Both branches then highlight the chip and scroll the strip and the list through
            // scrollToGroup.
            scrollToGroup(index);
        }
        else if (item.position == 9046) {
            // Event 9046 carries an item id as extra and a play flag as data. The row with that id
            // gets the flag. Every other row is cleared, and two keeps the last row that had been
            // flagged before.
            if (adapter == null) return;
            int id = (int) item.getExtra();
            boolean isPause = (boolean) item.getData();
            List<NewsArticle> items = adapter.getData();
            if (items == null || items.size() <= 0) return;
            int count = items.size();
            int one = -1, two = -1;
            for (int i = 0; i < count; i++) {
                boolean playRear = items.get(i).isPlayRear();
                if (items.get(i).getId() == id) {
                    items.get(i).setPlayRear(isPause);
                    one = i;
                } else {
                    if (playRear) two = i;
                    items.get(i).setPlayRear(false);
                }
            }
            // The adapter is told the old and new play rows before both rows are rebound.
            adapter.setPlayPositions(two, one);
            // Row i of the data sits at adapter position headerCount + i + 1. Only the "melnefen"
            // payload is sent, so just the play state is rebound.
            adapter.notifyItemChanged(two + adapter.getHeaderCount() + 1, "melnefen");
            adapter.notifyItemChanged(one + adapter.getHeaderCount() + 1, "melnefen");
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page. Footer taps also land here after setting pageIndex to the group's
        // stored page, so each tap fetches the page after it.
        pageIndex++;
        isRefresh = false;
        requestData();
    }

    @Override
    protected void onPause() {
        // Pauses the inline player through the base class when the screen goes to the background.
        pauseVideoPlayer();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Reloads the whole special, not just the list, so renderTopicHeader rebuilds the header
        // and groups. template, columnId and isGrouped keep their current values.
        pageIndex = 1;
        isRefresh = true;
        requestSpecialDetail();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // After the base class has applied the new skin, the right icon is picked again for it.
        super.onThemeSkinSwitchRunOnUiThread();
        updateTitleRightIcon();
    }

    private void updateTitleRightIcon() {
        // With the light builder colour, the original skin gets the white "more" icon and other
        // skins get the black one. With the dark colour, the choice is the other way round.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView con = findView(R.id.app_title_right_id);
        if (getResources().getBoolean(R.bool.app_builder_color_light)) {
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                con.setBackgroundResource(R.drawable.more_icon_w);
            } else con.setBackgroundResource(R.drawable.more_icon_b);
        } else {
            if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                con.setBackgroundResource(R.drawable.more_icon_b);
            } else con.setBackgroundResource(R.drawable.more_icon_w);
        }
    }

    protected void requestSpecialDetail() {
        // GETs specials/{id}, where a missing id becomes 0. RxLife.toMain delivers on the main
        // thread and ends the request with the activity's lifecycle. Success goes to
        // onSpecialLoaded and failure to onSpecialError.
        Consumer<? super ApiConfig> ondata = o -> onSpecialLoaded(o);
        Consumer<? super Throwable> err = p -> onSpecialError(p);
        RxHttp.get(ApiUrls2.newsUrl + "specials/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(ApiConfig.class)
                .to(RxLife.toMain(this))
                .subscribe(ondata, err);
    }

    public void removeViewFormParent(View v) {
        // Null is ignored. Only FrameLayout parents, such as a row's player_container, are
        // detached; any other parent keeps the view.
        if (null == v) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    //移除视频
    private void releaseVideo() {
        // Detaches the shared player from its row and moves videoPosition into lastVideoPosition.
        if (videoView != null) {
            removeViewFormParent(videoView);
            lastVideoPosition = videoPosition;
            videoPosition = -1;
        }
    }

    private void pauseVideo() {
        // Stops the player, leaves full screen and forces portrait orientation, because full
        // screen may have rotated the activity.
        if (videoView != null) {
            videoView.release();
            if (videoView.isFullScreen()) videoView.stopFullScreen();
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 去掉与已加载的最后20条重复的数据，其余标记当前页码
     */
    private void filterDuplicates(List<NewsArticle> newItems) {
        // Only the last 20 loaded items are checked, through a subList view of the adapter data,
        // and contains uses NewsArticle.equals. With 45 loaded, the window is 25..44. With 12
        // loaded, it is 0..11.
        if (adapter.data == null) return;
        int size = adapter.data.size();
        if (size > 0) {
            int start = size - 20;
            start = start < 0 ? 0 : start;
            List<NewsArticle> recentItems = adapter.data.subList(start, size);
            // i-- rechecks the element that shifted into the removed slot. Kept items are tagged
            // with the current pageIndex, which onItemClick and footer paging read later. When
            // nothing is loaded yet, no item is tagged, but topic items are still removed.
            for (int i = 0; i < newItems.size(); i++) {
                if (recentItems.contains(newItems.get(i))) {
                    newItems.remove(i);
                    i--;
                } else newItems.get(i).setPage(pageIndex);
            }
        }
        AppHelper.removeTopicItems(newItems);
    }

    @Override
    protected void requestData() {
        // Grouped lists ask for 5 items per page. For example, id 12, column 40 and page 3 give
        // "specials/12/40/news/5-3". With template -1 and page 2, the URL is "specials/12/news/2".
        String url = ApiUrls2.newsUrl + "specials/" + getIntent().getIntExtra("id", 0) +
                (template >= 0 ? "/" + columnId : "") + "/news/" + (isGrouped ? "5-" + pageIndex : pageIndex);
        Consumer<? super List<NewsArticle>> ondata = o -> onDataLoaded(o);
        Consumer<? super Throwable> err = p -> onDataError(p);
        RxHttp.get(url)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(ondata, err);
    }

    private void onDataLoaded(List<NewsArticle> data) throws Throwable {
        handleListData(data);
    }

    private void onDataError(Throwable p) throws Throwable {
        // Only a failed load-more steps pageIndex back, so retrying asks for the same page. A
        // failed refresh stays on page 1. Both end the spinners.
        if (!isRefresh && pageIndex > 1) pageIndex--;
        stopRefreshing();
    }

    private void handleListData(List<NewsArticle> data) {
        // For template 1, number starts at -1, so the loop stops at the footer of group
        // groupIndex. With groupIndex 1, the first footer gives number 0 and the second gives
        // number 1, which then ends the loop.
        int groupLastItemPosition = 0, number = -1;
        if (template == 1) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (number < groupIndex) {
                    if (adapter.getData().get(i).getGtype() == -1 || adapter.getData().get(i).getGtype() == -2) {
                        number++;
                        groupLastItemPosition = i;
                    }
                }
                else break;
            }
            // A short page, with fewer than 5 items, turns the footer into -2. onItemChildClick
            // ignores taps on -2 footers, so the group stops paging.
            if (data.size() < 5) {
                adapter.getData().get(groupLastItemPosition).setGtype(-2);
                adapter.notifyItemChanged(adapter.getHeaderCount() + groupLastItemPosition + 1);
            }
            // The footer remembers the page just loaded, so its next tap continues from there. The
            // deduped items are then handed to the adapter at the footer's index.
            adapter.getData().get(groupLastItemPosition).setPage(pageIndex);
            filterDuplicates(data);
            adapter.insertItems(data, groupLastItemPosition);
        } else {
            stopRefreshing();
            if (data != null) {
                // A full page keeps load-more on, and a shorter page marks the end. Page 1 is not
                // deduped, because the list is replaced rather than extended.
                if (data.size() >= page_size) {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadMoreEnabled(true);
                } else recyclerView.setNoMore(true);
                if (pageIndex != 1) filterDuplicates(data);
                // For template 0, page 1 means a column switch, so the old rows are cleared first.
                // If the strip is showing, the list jumps to the first data row below the header.
                if (template == 0) {
                    if (pageIndex == 1) adapter.clearItems();
                    adapter.appendItems(data);
                } else adapter.addData(data);
                if (template == 0 && pageIndex == 1 && topRecycleRoot.getVisibility() == View.VISIBLE) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getHeaderCount() + 1, 0);
                }
            }
        }
    }

    private void onSpecialLoaded(ApiConfig data) throws Throwable {
        stopRefreshing();
        if (data != null) {
            // The collect entry uses the intent id, type 25 and the title, falling back to t, for
            // the base class's comment list.
            CollectItem collect = new CollectItem();
            collect.setId(getIntent().getIntExtra("id", 0));
            collect.setType(25);
            String title = !StringUtils.isEmpty(data.getTitle()) ? data.getTitle() : data.getT();
            collect.setTitle(title);
            loadCommentList(collect);
            // The send button gets a quarter of the screen width at a 308:171 aspect and sits a
            // fifth of the screen height from the bottom. On a 1080-pixel-wide screen that is 270
            // by 149.
            if (data.getEnable_publishing() == 1) {
                float width = AppUtils.getScreenWidth() / 4f;
                ((RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).width = (int) width;
                ((RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).height = (int) (width / 308f * 171f);
                ((RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).bottomMargin = AppUtils.getScreenHeight() / 5;
                findViewById(R.id.send_id).setVisibility(View.VISIBLE);
            }
            // State 0 is shown for every non-null response, even when the template matches none of
            // the branches below.
            showState(0);
            share = data.getShare();
            // Templates 7 and 8 hide the toolbar and clear the status bar for the day-night
            // fragment. Template 9 keeps the toolbar for the tiling fragment. Both return before
            // "face" is stored.
            if (data.getTemplate() == 7 || data.getTemplate() == 8) {
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

                showDayNightFragment(data);
                return;
            }
            if (data.getTemplate() == 9) {
                showTilingFragment(data);
                return;
            }
            // click reads this extra to choose the image share.
            getIntent().putExtra("face", data.getFace());
            // Templates 0 and 1 build the paged news list with a header, template 2 builds the
            // reading-later list and template 3 uses the to-read fragment. Any other value shows
            // nothing more.
            switch (data.getTemplate()) {
                case 0:
                case 1:
                    initSpecialList();
                    renderTopicHeader(data);
                    break;
                case 2:
                    initReadingLaterList();
                    loadReadingLaterData(data);
                    break;
                case 3:
                    // On a refresh the existing to-read fragment just reloads. The first time, the
                    // list's own refresh and load-more are turned off, because the fragment takes
                    // over the content.
                    if (readFragment != null) {
                        readFragment.setPageData(data);
                        readFragment.reload();
                    } else {
                        if (!ThemeSkinManager.getInstance().isOriginalSkin()) {
                            findViewById(R.id.content_id).setBackgroundColor(Color.parseColor(data.getTemplate_config().getBg_color()));
                        }
                        recyclerView.setRefreshEnabled(false);
                        recyclerView.setLoadMoreEnabled(false);
                        showToReadFragment(data);
                    }
                    break;
            }
        } else {
            // A null body sets state 1.
            showState(1);
        }
    }

    private void showDayNightFragment(ApiConfig data) {
        // The fragment is added once under the "daynight" tag and later updated and shown.
        // commitAllowingStateLoss lets a response that arrives after the state was saved still
        // commit.
        findViewById(com.melnefen.oaid.R.id.content).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (newsFragment == null) {
            newsFragment = new DayNightNewsFragment();
            newsFragment.updateDetail(data);
            transaction.add(com.melnefen.oaid.R.id.content, newsFragment, "daynight");
        } else {
            newsFragment.updateDetail(data);
            transaction.show(newsFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTilingFragment(ApiConfig data) {
        // Unlike templates 7 and 8, the toolbar stays visible here, so the content is placed below
        // it and titled.
        setTitleDelayed(data.getTitle());
        ((RelativeLayout.LayoutParams) findViewById(com.melnefen.oaid.R.id.content).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.toolbar);
        findViewById(com.melnefen.oaid.R.id.content).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tilingFragment == null) {
            tilingFragment = new GroupTilingSpecailFragment();
            tilingFragment.setColumn(data);
            transaction.add(com.melnefen.oaid.R.id.content, tilingFragment, "grouptiling");
        } else {
            tilingFragment.setColumn(data);
            transaction.show(tilingFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showToReadFragment(ApiConfig data) {
        // An instance restored under "toread" is removed and re-added in the same transaction, so
        // it takes the new page data into list_root_id. Otherwise a new instance is added.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (readFragment == null) readFragment = (DayNightToReadFragment) fm.findFragmentByTag("toread");
        if (readFragment == null) readFragment = new DayNightToReadFragment();
        else transaction.remove(readFragment);
        readFragment.setPageData(data);
        transaction.add(R.id.list_root_id, readFragment, "toread");
        transaction.commitAllowingStateLoss();
    }

    private void onSpecialError(Throwable p) throws Throwable {
        // Ends the spinners, sets state 2 and lets the base class report the error.
        stopRefreshing();
        showState(2);
        showError(p);
    }

    private void onBroadcastLoaded(BroadcastMessage e) throws Throwable {
        // startPlayService has just bound the service, so it may not be connected yet. In that
        // case the text waits in pendingContent for onServiceConnected.
        if (e != null) {
            if (playService == null) pendingContent = e.getContent();
            else playPendingContent(e.getContent());
        }
    }

    /**
     * Broadcast fetch failures are dropped, so the tap simply plays nothing.
     */
    private static void ignoreError(Throwable p) throws Throwable {
    }

    /**
     * Clears headers and rows, then rebuilds them. The header is added when any of face, title or
     * description is non-empty.
     */
    private void renderTopicHeader(ApiConfig data) {
        String title = data.getT();
        setTitleDelayed(title);
        adapter.removeAllHeaderView();
        adapter.clearData();
        View headView = LayoutInflater.from(this).inflate(R.layout.melnefen_special_detail_header_layout, null);
        SkinImageView imageView = (SkinImageView) ViewUtils.findView(headView, R.id.convenientBanner_id);
        TextView subject = (TextView) ViewUtils.findView(headView, R.id.special_detail_head_title_id);
        TextView des = (TextView) ViewUtils.findView(headView, R.id.special_detail_head_remark_id);
        boolean isHead = false;
        if (!StringUtils.isEmpty(data.getFace())) {
            imageView.setVisibility(View.VISIBLE);
            isHead = true;
        }
        if (!StringUtils.isEmpty(data.getTitle())) {
            subject.setVisibility(View.VISIBLE);
            isHead = true;
        }
        if (!StringUtils.isEmpty(data.getDescription())) {
            des.setVisibility(View.VISIBLE);
            isHead = true;
        }
        if (isHead) {
            ThisAppApplication.showImage(data.getFace(), imageView);
            // The image height comes from the w and h query parameters of the face URL. Without w,
            // the default is 300 high by 750 wide, scaled to the screen width.
            int ratio = 0, height = 0;
            if (!StringUtils.isEmpty(data.getFace())) {
                String v = AppHelper.getQueryParam("w", data.getFace());
                String s = AppHelper.getQueryParam("h", data.getFace());
                if (!StringUtils.isEmpty(v)) {
                    ratio = Integer.valueOf(v);
                    height = Integer.valueOf(s);
                }
            }
            if (ratio == 0) AppUtils.scaleViewHeight(imageView, 300, 750, AppUtils.getScreenWidth());
            else AppUtils.scaleViewHeight(imageView, height, ratio, AppUtils.getScreenWidth());

            subject.setText(data.getTitle());
            des.setText(data.getDescription());
            adapter.addHeaderView(headView);
        }

        // With no columns the special is one flat list.
        if (data.getColumns() == null || data.getColumns().size() == 0) {
            filterDuplicates(data.getItems());
            adapter.addData(data.getItems());
        } else {
            // Without a header, the list is placed below the group strip, which is then kept
            // visible.
            if (!isHead){
                ((RelativeLayout.LayoutParams)findViewById(R.id.list_root_id).getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.top_recycle_root_id);
            }
            adapter.setGroups(data.getColumns());
            template = data.getTemplate();
            // Template 0 shows only the first column. Other columns load through event 9042 and
            // requestData. A -3 placeholder row leads the list when there is a header.
            if (template == 0) {
                if (isHead) {
                    NewsArticle item = new NewsArticle();
                    item.setGtype(-3);
                    data.getColumns().get(0).getItems().add(0, item);
                } else topRecycleRoot.setVisibility(View.VISIBLE);
                columnId = data.getColumns().get(0).getId();
                filterDuplicates(data.getColumns().get(0).getItems());
                adapter.addData(data.getColumns().get(0).getItems());
            } else {
                // The other templates flatten every column into a title row (gtype 1), the
                // column's items and a footer holding the column id, and paging then runs through
                // footers instead of load-more.
                recyclerView.setNoMore(true);
                recyclerView.setLoadMoreEnabled(false);
                isGrouped = true;
                List<NewsArticle> mData = new ArrayList<>();
                for (int y = 0; y < data.getColumns().size(); y++) {
                    NewsArticle item = new NewsArticle();
                    item.setGtype(1);
                    item.setTitle(data.getColumns().get(y).getTitle());
                    item.setGroup_id(y);
                    mData.add(item);

                    mData.addAll(data.getColumns().get(y).getItems());

                    NewsArticle footerItem = new NewsArticle();
                    // A column with fewer than 5 items gets a -2 footer that cannot page. The
                    // footer's group is the index of the row before it. For example, a column with
                    // 3 items gives a title at 0, items at 1..3 and a footer at 4 with group 3.
                    if (data.getColumns().get(y).getItems().size() < 5) footerItem.setGtype(-2);
                    else footerItem.setGtype(-1);
                    footerItem.setId(data.getColumns().get(y).getId());
                    footerItem.setGroup_id(y);
                    footerItem.setGroup(mData.size() - 1);
                    mData.add(footerItem);
                }
                if (isHead) {
                    NewsArticle item = new NewsArticle();
                    item.setGtype(-3);
                    mData.add(0, item);
                } else topRecycleRoot.setVisibility(View.VISIBLE);
                filterDuplicates(mData);
                adapter.addData(mData);
            }
            // The strip is filled, the first chip is selected and the strip is scrolled back to
            // the start.
            groupAdapter.addData(data.getColumns());
            groupAdapter.setSelectedPosition(0);
            adapter.setSelectedIndex(0);
            ((LinearLayoutManager) topRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        // When audio is playing, a 9046 event is replayed so the rebuilt row for the playing id
        // shows its play state.
        if (playService != null && playService.isPlay()) {
            onEventMainThread(new PhotoItem().setPosition(9046).setExtra(playService.getId()).setData(true));
        }
    }

    private void renderReadingLaterHeader(ApiConfig data) {
        // Drops any earlier header so a refresh does not stack them.
        if (list_adapter != null) list_adapter.removeAllHeaderView();
        View headView = LayoutInflater.from(this).inflate(R.layout.reading_news_sooner_later_top_head_layout, null);
        String face = data.getFace();
        ImageView imageView = headView.findViewById(R.id.big_id);
        // The header image height is h / (w / screenWidth). With the defaults of 750 and 300 on a
        // 1080 screen, that is 300 / 0.694, or 432. The title then sits at 432 minus space_16,
        // overlapping the image.
        int ratio = 750, height = 300;
        if (!StringUtils.isEmpty(data.getFace())) {
            String v = AppHelper.getQueryParam("w", data.getFace());
            String s = AppHelper.getQueryParam("h", data.getFace());
            if (!StringUtils.isEmpty(v)) {
                ratio = Integer.valueOf(v);
                height = Integer.valueOf(s);
            }
        }
        float ww = AppUtils.getScreenWidth();
        float wh = height / (ratio / ww);
        imageView.getLayoutParams().width = AppUtils.getScreenWidth();
        imageView.getLayoutParams().height = (int) wh;
        ThisAppApplication.showImageCover(face, imageView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.findViewById(R.id.one_group_title_id).getLayoutParams();
        lp.topMargin = (int) wh - getResources().getDimensionPixelOffset(R.dimen.space_16);
        TextView titleView = headView.findViewById(butterknife.R.id.title);
        // The first column's title goes in the header, which is why loadReadingLaterData adds no
        // title row for it.
        titleView.setText(data.getColumns().get(0).getTitle());
        list_adapter.addHeaderView(headView);
        // Skins other than the original take background, text colour and theme from
        // template_config, and these values are parsed with Color.parseColor.
        if (!ThemeSkinManager.getInstance().isOriginalSkin()) {
            recyclerView.setBackgroundColor(Color.parseColor(data.getTemplate_config().getBg_color()));
            ((TextView) headView.findViewById(butterknife.R.id.title)).setTextColor(Color.parseColor(data.getTemplate_config().getColor()));
            list_adapter.setTheme(data.getTemplate_config());
            ((GradientDrawable) headView.findViewById(R.id.one_group_title_id).getBackground()).setColor(Color.parseColor(data.getTemplate_config().getBg_color()));
        }
    }

    private void initSpecialList() {
        // Runs once. A refresh reuses the adapter, and renderTopicHeader clears it.
        if (adapter != null) return;
        adapter = new MelnefenSpecialAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        recyclerView.setLifecycleOwner(this);
        // Zero durations and no change animations let the payload rebinds of 9046 update rows in
        // place.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Sets the base class's holder and empty views for showState.
        holderView = findView(R.id.view_holder);
        emptyLayout = findView(R.id.error_layout);
        topRecycleRoot = findView(R.id.top_recycle_root_id);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickCallback(this);
        topRecyclerView = findView(R.id.top_recycle_id);

        groupAdapter = new SpecialGroupItemAdapter(this);
        centerLayoutManager = new CenterLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(centerLayoutManager);
        topRecyclerView.setAdapter(groupAdapter);
        // Once the list scrolls past the header, the strip is shown. If it was hidden, it is first
        // aligned to the adapter's visible range. At or above the header, its offset is reset, and
        // it is hidden only when a header exists.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (template < 0) return;

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > adapter.getHeaderCount()) {
                    if (topRecycleRoot.getVisibility() != View.VISIBLE) {
                        int[] range = adapter.getVisibleItemRange();
                        if (range != null) {
                            ((LinearLayoutManager) topRecyclerView.getLayoutManager()).scrollToPositionWithOffset(range[0], range[1]);
                        }
                    }
                    topRecycleRoot.setVisibility(View.VISIBLE);

                } else {
                    if (topRecycleRoot.getVisibility() != View.GONE) {
                        int position = groupAdapter.getItemCount();
                        AppHelper.findFirstVisibleOffset(topRecyclerView, position, 0);
                    }
                    if (adapter.getHeaderCount() != 0)
                        topRecycleRoot.setVisibility(View.GONE);
                }
                if (template == 1) syncGroupSelection(false);
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        // When a row that holds the shared player scrolls off while not in full screen, playback
        // stops and the player leaves the row. In full screen it keeps playing.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                FrameLayout playerContainer =  view.findViewById(R.id.player_container);
                if (playerContainer == null)  return;
                View vv = null;
                for (int i = 0; i < playerContainer.getChildCount(); i++) {
                    if (playerContainer.getChildAt(i) instanceof OrageListIjkVideoView) {
                        vv = playerContainer.getChildAt(i);
                        break;
                    }
                }
                if (vv != null) {
                    if (vv != null && vv == videoView && !videoView.isFullScreen()) {
                        pauseVideo();
                        removeViewFormParent(videoView);
                        videoPosition = -1;
                    }
                }
            }
        });
        // The player is created last, after the list and listeners are in place.
        initVideoPlayer();
    }

    private void initReadingLaterList() {
        // Created once. The reading-later list has no refresh or load-more, and it shares
        // onItemClick with the news list.
        if (list_adapter == null) {
            list_adapter = new MelneFenSpaceReadingLaterListAdapter(this);
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(list_adapter);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            list_adapter.setOnItemClickListener(this);
        }
    }

    private void loadReadingLaterData(ApiConfig data) {
        renderReadingLaterHeader(data);
        List<NewsArticle> mData = new ArrayList<>();
        List<ColumnItem> columnItems = data.getColumns();
        // Between columns, a -2 row follows every column but the last, and a -1 title row precedes
        // every column but the first. Three columns give items0, -2, title1, items1, -2, title2,
        // items2.
        for (int y = 0; y < columnItems.size(); y++) {
            if (y != 0) {
                NewsArticle group = new NewsArticle();
                group.setTitle(columnItems.get(y).getTitle());
                group.setGtype(-1);
                mData.add(group);
            }
            mData.addAll(columnItems.get(y).getItems());
            if (y != columnItems.size() - 1) {
                NewsArticle group = new NewsArticle();
                group.setGtype(-2);
                mData.add(group);
            }
        }
        list_adapter.clearData();
        list_adapter.addData(mData);
    }

    private void stopRefreshing() {
        // recyclerView is null before initViews, so a very early callback does nothing.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    private void startPlayService() {
        // The service is started with type 1 and isUpdate true, so it also outlives the binding.
        Intent intent = new Intent(this, PlayTtsServices.class);
        intent.putExtra("type", 1);
        intent.putExtra("isUpdate", true);
        // From API 26 the service must be started as a foreground service. It is bound on every
        // tap, and serviceBound is set as soon as it is bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent);
        else startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private void togglePlayback() {
        // Needs a connected service. onItemChildClick calls this only after checking playService.
        if (playService.isPlay()) playService.pauseMusic();
        else playService.resumeMusic();
    }

    private void requestBroadcast(int channel, int id) {
        // For example, channel 3 and id 77 give CHANNEL_BASE_URL plus "/channels/3/77/broadcast".
        String url = ApiUrls.CHANNEL_BASE_URL + String.format("/channels/%d/%d/broadcast", channel, id);
        Consumer<? super BroadcastMessage> ondata = o -> onBroadcastLoaded(o);
        Consumer<? super Throwable> err = p -> ignoreError(p);
        RxHttp.get(url)
                .toObservableResponse(BroadcastMessage.class)
                .to(RxLife.toMain(this))
                .subscribe(ondata, err);
    }

    private void scrollToGroup(int pos) {
        // Selects the group in the strip and the adapter, centres its chip, then lets the adapter
        // scroll the main list to it.
        groupAdapter.setSelectedPosition(pos);
        adapter.setSelectedIndex(pos);
        centerLayoutManager.smoothScrollToPosition(topRecyclerView, new RecyclerView.State(), pos);
        adapter.smoothScrollTo(pos);
    }

    private void deleteTopic(int id) {
        // Unfollows through the base class, stores the id in the blacklist table and removes that
        // user's rows from the list.
        unfollowUser(id);
        BlacklistEntry entry = new BlacklistEntry();
        entry.setId(id);
        ThisAppApplication.getDatabase().insert(entry);
        removeTopicItems(id);
    }

    private void removeTopicItems(int id) {
        if (adapter.data != null) {
            // i-- rechecks the row that shifted up after a removal. Row i sits at adapter position
            // headerCount + i + 1.
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.getItem(i).getTopic() != null && adapter.getItem(i).getTopic().getId() == id) {
                    adapter.getData().remove(i);
                    adapter.notifyItemRemoved(adapter.getHeaderCount() + i + 1);
                    i--;
                }
            }
        }
    }

    private void showDeletePopup(int sid, UserEntity user, View view) {
        DeletePopWindow popWindow = new DeletePopWindow(this);
        popWindow.bind(sid, user.getId(), user.getName());
        // The popup reports the chosen id back, and deleteTopic removes it.
        popWindow.setListener(i -> deleteTopic(i));
        popWindow.showAt(view);
    }

    /**
     * Adapter row of the last tapped play button, or -1 before any tap.
     */
    private int playIndex = -1;

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // Every play tap starts and binds the service. The same id toggles playback, and any other
        // row fetches its broadcast text first.
        if (view.getId() == R.id.oral_seeding_click_id) {
            startPlayService();
            playIndex = position;
            int id = this.adapter.getItem(position).getId();
            if (playService != null && playService.getId() == id) {
                togglePlayback();
            } else requestBroadcast(this.adapter.getItem(playIndex).getType(), this.adapter.getItem(playIndex).getId());
        }
        else switch (view.getId()) {
            case R.id.player_container:
                onItemClick(view, this.adapter.getItem(position), position);
                break;
            case R.id.delete_id:
            case R.id.more_id:
                NewsArticle item = this.adapter.getItem(position);
                showDeletePopup(item.getId(), item.getTopic(), view);
                break;
            case R.id.face_root_id:
            case R.id.u_name_id:
                // Opening the user page is allowed only when app_go_user_manager is true.
                if (!getResources().getBoolean(R.bool.app_go_user_manager)) return;
                Intent intent = new Intent();
                intent.putExtra("id", this.adapter.getItem(position).getTopic().getId());
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
                break;
            default:
                // The remaining ids are group footers. A -2 footer is ignored. Otherwise the list
                // switches to per-group paging with template 1, 5 items per page and the footer's
                // stored page. A footer storing page 2 then asks for "5-3".
                if (!ClickGuard.canClick()) return;
                if (this.adapter.getData().get(position).getGtype() == -2) return;
                columnId = this.adapter.getData().get(position).getId();
                groupIndex = this.adapter.getData().get(position).getGroup_id();
                template = 1;
                page_size = 5;
                pageIndex = this.adapter.getData().get(position).getPage();
                onLoadMore();
                break;
        }
    }

    private void showSendDialog() {
        // One dialog instance is reused. showNow commits at once, so isAdded already turns true
        // for a fast second tap.
        if (sendDialog == null) sendDialog = new FreelyTopicSendDialog();
        if (!sendDialog.isAdded()) sendDialog.showNow(getSupportFragmentManager(), "send");
    }
}
