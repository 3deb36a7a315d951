/*
 * Shows one topic chosen by the intent extra "id": loadTopicDetail fetches the topic, fills a
 * freshly inflated list header with its banner, title, remark, counts and follow button, and only
 * then calls requestData to load the topic's news rows into a MelneFenColumnAdapter. Following the
 * topic itself goes through sendFollowRequest and a local TopicalFollow table. Following a row's
 * topic goes through toggleFollow, onFollowChanged and a PhotoItem EventBus event with position
 * 9020. One shared video player is moved between rows' player containers, with playingPosition
 * tracking its data index. A scroll listener fades the toolbar in as the header scrolls away.
 */
package com.app.ui.activity.freely;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;

import api.ApiUrls2;

import app.article.NewsArticle;

import app.ui.adapter.PlayPositionCache;

import com.app.ThisAppApplication;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoNewsDetailActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.activity.user.UserBindingTelActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.view.AppToolbar;
import com.app.ui.view.WrapContentLinearLayoutManager;
import com.app.ui.view.delepopu.DeletePopWindow;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import db.QueryBuilder;

import app.topic.model.TopicalFollow;

import java.util.List;

import list.adapter.ReadStateAdapter;

import me.panpf.sketch.SketchImageView;

import app.network.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import media.player.ProgressListener;

import http.HttpMethod;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import share.ShareInfo;

import app.theme.ThemeSkinManager;

import app.topical.TopicalDetail;

import user.UserManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;

/**
 * 话题列表信息
 */
public class FreelyTopicMainListActivity extends RecyclerViewBaseRefreshActivity<NewsArticle> implements SuperBaseAdapter.OnChildClickCallback, View.OnClickListener {

    /**
     * Set in initViews to a WrapContentLinearLayoutManager. playVisibleVideo reads its first
     * visible position and playVideoAt uses it to find row views, so both depend on initViews
     * having run.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Rebuilt on every requestData call and stamped onto each loaded article, so the video detail
     * screens receive it as "news_url".
     */
    private String newsListUrl;//url for news items in this topic

    /**
     * A data index, not an adapter position. playVideoAt ignores a request for this same index,
     * and detaching or stopping the player sets it back to -1.
     */
    protected int playingPosition = -1; // 当前播放的位置
    protected int previousPlayingPosition = -1; // 上次播放的位置

    /**
     * Null until the first detail load succeeds. The send button copies it into
     * AppHelper.userCache, and onDestroy clears that cache.
     */
    public TopicalDetail topicDetail;
    private AppToolbar toolbar3;
    /**
     * Replaced on every successful detail load. The follow button inside it holds the current
     * follow state as a Boolean tag, which onClick reads.
     */
    private View headerView;
    /**
     * The single shared player. initVideoPlayer creates it lazily, playVideoAt re-parents it into
     * whichever row plays, and onDestroy releases it and sets it to null.
     */
    private OrageListIjkVideoView videoView;
    private OrageStandardVideoController videoController;

    /**
     * Only a default. initTitleScrollEffect overwrites it with one third of the screen height
     * before any scroll event can arrive.
     */
    private float titleFadeDistance = 400f;
    /**
     * Data index of the row whose follow button was tapped last. onFollowChanged reads it later,
     * after the request completes.
     */
    private int pendingFollowPosition = -1;

    /**
     * Installs two listeners. The detach listener stops the shared player when its row leaves the
     * screen. The scroll listener calls playVisibleVideo each time scrolling settles.
     */
    private void setupRecyclerListeners() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                // Rows without a player container, such as the header or non-video rows, return at
                // the next line.
                FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                if (playerContainer == null) return;
                // Only the first player child counts. The loop breaks after it whether or not it
                // is the shared videoView.
                for (int i = 0; i < playerContainer.getChildCount(); i++) {
                    if (playerContainer.getChildAt(i) instanceof OrageListIjkVideoView) {
                        View v = playerContainer.getChildAt(i);
                        if (v != null) {
                            if (v == videoView) {
                                // A detached row holding the shared player stops it and clears
                                // playingPosition, so the row can start again when it returns.
                                // This is skipped while videoView.isFullScreen() returns true.
                                if (!videoView.isFullScreen()) {
                                    stopVideoAndResetOrientation();
                                    removeViewFormParent(videoView);
                                    playingPosition = -1;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay runs only once scrolling comes to rest, not on every frame of a drag or
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            private void onScrollIdle(RecyclerView recyclerView) {
                playVisibleVideo();
            }
        });
    }

    /**
     * Clears existing headers first, so a refresh, which reloads the detail, does not stack a
     * second header. The click listener has to be attached again because the view is newly
     * inflated.
     */
    private void addHeaderView2() {
        if (adapter != null)
            adapter.removeAllHeaderView();
        headerView = LayoutInflater.from(this).inflate(R.layout.freely_topic_list_item_header_layout, null);
        adapter.addHeaderView(headerView);
        // 订阅
        headerView.findViewById(R.id.headline_gz_root_txt_id).setOnClickListener(this);
    }

    /**
     * Removes every row whose topic id matches and keeps rows with no topic. Example: data [A(5),
     * B(5), C(7)] with topicId 5. i=0 removes A and steps back, i=0 again removes B, then C stays
     * at index 0.
     */
    private void removeNewsByTopicId(int topicId) {
        if (adapter.data != null) {
            for (int i = 0; i < adapter.data.size(); i++) {
                if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic() != null) {
                    if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic().getId() == topicId) {
                        ((MelneFenColumnAdapter) adapter).getData().remove(i);
                        // Stepping i back after a removal keeps the loop on the same index,
                        // because the next item has slid into it; without this, consecutive rows
                        // of the same topic would be skipped. The adapter position is the data
                        // index plus adapter.getHeaderCount() plus one.
                        adapter.notifyItemRemoved(adapter.getHeaderCount() + i + 1);
                        i--;
                    }
                }
            }
        }
    }
    
    /**
     * Follows or unfollows the topic this screen shows, taking the id from the intent ("id", or 0
     * if missing). DELETE uses deleteJson and any other method uses postJson. The callbacks run on
     * the main thread and are tied to this activity's lifecycle through RxLife.toMain.
     */
    public void sendFollowRequest(HttpMethod httpMethod) {
        String urlPath = ApiUrls2.freelyTopicalsPath +
                "/" +
                getIntent().getIntExtra("id", 0) +
                "/follow";
        BaseRxHttp request = null;
        if (httpMethod == HttpMethod.DELETE) {
            request = RxHttp.deleteJson(urlPath);
        } else {
            request = RxHttp.postJson(urlPath);
        }
        request.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> onFollowResult(httpMethod, result),
                      e -> onFollowError(e)
                  );
    }

    /**
     * Updates the header button's text, background and Boolean tag together, because onClick
     * chooses the next method from the tag. DELETE also deletes the local TopicalFollow rows for
     * this topic id. The other branch saves one through followTopic.
     */
    private void onFollowResult(HttpMethod httpMethod, String result) throws Throwable {
        if (httpMethod == HttpMethod.DELETE) {
            (ThisAppApplication.getDatabase()).delete(new QueryBuilder(TopicalFollow.class).whereEquals("topical_id", getIntent().getIntExtra("id", 0)));
            ((TextView) headerView.findViewById(R.id.headline_gz_root_txt_id)).setText("+关注");
            headerView.findViewById(R.id.headline_gz_root_txt_id).setTag(false);
            headerView.findViewById(R.id.headline_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
        } else {
            ((TextView) headerView.findViewById(R.id.headline_gz_root_txt_id)).setText("已关注");
            headerView.findViewById(R.id.headline_gz_root_txt_id).setTag(true);
            headerView.findViewById(R.id.headline_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            // 添加到关注列表
            followTopic();
        }
    }

    /**
     * The header button is left as it was, so its tag still shows the old state and the next tap
     * sends the same method again.
     */
    private void onFollowError(Throwable e) throws Throwable {
        showError(e);
    }

    /**
     * First step of every load: onEmptyLayoutClick and onRefresh both start here. The news list is
     * requested only from onDetailLoaded.
     */
    protected void loadTopicDetail() {
        RxHttp.get(ApiUrls.topicalsPath + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(TopicalDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(detail -> onDetailLoaded(detail),
                      e -> onDetailError(e)
                  );
    }

    /**
     * Stops both the refresh and load-more indicators on every outcome. A null detail calls
     * showState(1) and an error calls showState(2). Only a non-null detail rebuilds the header and
     * goes on to requestData.
     */
    private void onDetailLoaded(TopicalDetail detail) throws Throwable {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        if (detail != null){
            addHeaderView2();
            showState(0);
            ThisAppApplication.showImage(AppHelper.prependHostIfRelative(detail.getBanner()), (ImageView) headerView.findViewById(R.id.netimg_night_img_id));
            ((TextView) headerView.findViewById(R.id.title_id)).setText(detail.getTitle());
            // The remark view is only ever made visible here. Because the header is freshly
            // inflated on each load, a remark shown for an earlier load does not carry over.
            if (!StringUtils2.isEmpty(detail.getRemark())){
                headerView.findViewById(R.id.remark_id).setVisibility(View.VISIBLE);
                ((TextView) headerView.findViewById(R.id.remark_id)).setText(detail.getRemark());
            }
            ((TextView) headerView.findViewById(R.id.read_id)).setText(detail.getView() + " 阅读" + "    " + detail.getPartake() + " 参与") ;
            // The tag mirrors the server's follow flag, so onClick sends DELETE when it is true
            // and POST when it is false.
            headerView.findViewById(R.id.headline_gz_root_txt_id).setTag(detail.isHasFollow());
            if (!detail.isHasFollow()) {
                ((TextView) headerView.findViewById(R.id.headline_gz_root_txt_id)).setText("关注");
                headerView.findViewById(R.id.headline_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            } else {
                ((TextView) headerView.findViewById(R.id.headline_gz_root_txt_id)).setText("已关注");
                headerView.findViewById(R.id.headline_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            }
            // The share info lives on the title bar's right button as its tag. Until this runs the
            // tag is null, and onClick only records the click.
            findViewById(R.id.app_title_right_root).setTag(detail.getShare());
            this.topicDetail = detail;
            // 加载完详情后再请求新闻列表
            requestData();
        } else {
            showState(1);
        }
    }

    private void onDetailError(Throwable e) throws Throwable {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        showState(2);
    }

    /**
     * The URL is the freely topicals path, then the topic id, then "/news", followed by the suffix
     * returned by the base class's getRequestPath().
     */
    @Override
    protected void requestData() {
        // 加载新闻列表
        newsListUrl = ApiUrls2.freelyTopicalsPath +
                "/" +
                getIntent().getIntExtra("id", 0) +
                "/news";
        RxHttp.get(newsListUrl + getRequestPath())
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onNewsLoaded(list),
                      e -> onNewsLoadError(e)
                  );
    }

    /**
     * Both indicators are stopped so the pull-to-refresh and load-more UI do not stay spinning
     * after a failure.
     */
    private void onNewsLoadError(Throwable e) throws Throwable {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        showError(e);
    }

    /**
     * An empty page only turns load-more off and leaves the list and the state as they are. For a
     * non-empty page the load-more decision uses the count taken before AppHelper.removeTopicItems
     * runs, so it depends on what the server returned, not on what is left after that call.
     */
    private void onNewsLoaded(List list) throws Throwable {
        if (list.size() == 0) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            for (int i = 0; i < list.size(); i++) {
                ((NewsArticle) list.get(i)).setUrlPageIndex(page);
                ((NewsArticle) list.get(i)).setUrl_listpage(newsListUrl);
            }
            int size = list.size();
            AppHelper.removeTopicItems(list);
            onListLoaded(list);
            if (size > 0) {
                recyclerView.setNoMore(false);
                recyclerView.setLoadMoreEnabled(true);
            } else {
                recyclerView.setNoMore(true);
                recyclerView.setLoadMoreEnabled(false);
            }
            showState(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_topic_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * EventBus registration here pairs with the unregister in onDestroy. layoutSendButton makes
     * the send button visible, so the check against video-recording availability has to come after
     * it to hide the button. The last call, onEmptyLayoutClick, starts the first load.
     */
    @Override
    protected void initViews(Bundle b) {
        EventBus.getDefault().register(this);
        toolbar3 = (AppToolbar) findView(R.id.toolbar);
        adapter = new MelneFenColumnAdapter(this);
        super.initViews(b);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnChildClickCallback(this);
        findViewById(R.id.app_title_right_root).setOnClickListener(this);
        initTitleScrollEffect();
        layoutSendButton();
        onEmptyLayoutClick();
        if (!AppHelper.isVideoRecordAvailable()){
            findViewById(R.id.send_id).setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar alpha is the first item's scroll offset over titleFadeDistance, times 255.
     * Example: a 1920-pixel screen gives 640, and an offset of 320 gives 127.5, drawn as alpha
     * 127. Below 25 the toolbar is transparent with "_w" icons. Above 200 it is opaque with icons
     * chosen by skin. Between the two only the alpha changes.
     */
    private void initTitleScrollEffect() {
        titleFadeDistance = AppUtils.getScreenHeight() / 3;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalScrollY = 0;
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the layout manager set in initViews being a
                // LinearLayoutManager.
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstPos);
                if (firstView == null) {
                    totalScrollY += dy;
                } else {
                    // This measures how far the first visible item is scrolled past its top, not
                    // the total scroll. When a new item becomes first the value starts over, and
                    // that is why fading is limited to the first two positions.
                    totalScrollY = Math.abs(firstView.getTop());
                }
                int color = ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.color_white);
                if (firstPos <= 1) {
                    float alpha = (totalScrollY / titleFadeDistance) * 255;
                    if (alpha < 25) {
                        // 0 * 255 is alpha 0, fully transparent.
                        toolbar3.setBackgroundColor(Color.argb(0 * 255, Color.red(color), Color.green(color), Color.blue(color)));
                        ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w));
                        ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.mipmap.share_icon_w));
                    } else {
                        if (alpha > 200) {
                            // 1 * 255 is alpha 255, fully opaque.
                            toolbar3.setBackgroundColor(Color.argb(1 * 255, Color.red(color), Color.green(color),
                                    Color.blue(color)));
                            if (ThemeSkinManager.getInstance().isOriginalSkin()){
                                ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w));
                                ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.mipmap.share_icon_w));
                            } else {
                                ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_b));
                                ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.mipmap.share_icon_b));
                            }
                        } else {
                            // In this middle band the icons keep whatever was set last.
                            toolbar3.setBackgroundColor(Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color)));
                        }
                    }
                } else {
                    toolbar3.setBackgroundColor(Color.argb(255/*透明度*/,
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)));
                    if (ThemeSkinManager.getInstance().isOriginalSkin()){
                        ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w));
                        ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.mipmap.share_icon_w));
                    } else {
                        ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_b));
                        ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.mipmap.share_icon_b));
                    }
                }
            }
        });
        // The autoplay and detach listeners are installed from here, so initViews reaches them
        // through initTitleScrollEffect.
        setupRecyclerListeners();
    }

    /**
     * Types 64 and 73 open a video detail screen with the list URL, page index and id: 73 goes to
     * LiteVideoNewsDetailActivity and 64 to LiteVideoDetailActivity. Every other type opens
     * through AppHelper.openByType and then super.onItemClick, which the two video types skip.
     */
    @Override
    public void onItemClick(View rootView, final NewsArticle item, int position) {
        if (item.getType() == 64 || item.getType() == 73) {
            Intent i = new Intent();
            i.putExtra("news_url", item.getUrl_listpage());
            i.putExtra("news_pos", item.getUrlPageIndex());
            i.putExtra("id", item.getId());
            if (item.getType() == 73) {
                startActivityWithIntent(i, LiteVideoNewsDetailActivity.class);
            } else {
                startActivityWithIntent(i, LiteVideoDetailActivity.class);
            }
        } else {
            AppHelper.openByType(item.getType(), item.getId() + "", this, false);
            super.onItemClick(rootView, item, position);
        }
    }

    /**
     * The button is a quarter of the screen wide with a 308:171 aspect ratio. Example: a
     * 1080-pixel width gives 270 wide and 270 / 308 * 171 ≈ 149.9, cast to 149 high. The bottom
     * margin is a fifth of the screen height.
     */
    private void layoutSendButton() {
        float w = AppUtils.getScreenWidth() / 4.0f;
        (  (RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).width = (int) (w);
        (  (RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).height = (int) (w / 308.0f * 171.0f);
        (  (RelativeLayout.LayoutParams) findViewById(R.id.send_id).getLayoutParams()).bottomMargin = AppUtils.getScreenHeight() / 5;
        findViewById(R.id.send_id).setVisibility(View.VISIBLE);
    }

    /**
     * A logged-in user with no phone number is sent to phone binding instead of video selection.
     */
    private void openVideoSelect(){
        if (StringUtils2.isEmpty(UserManager.getInstance().getTel())) {
            startActivityByClass(UserBindingTelActivity.class);
        } else {
            startActivityByClass(VideoSelectMainActivity.class);
        }
    }

    /**
     * Serves as both the first load from initViews and the retry from the empty layout: it shows
     * state 3, then starts the detail request.
     */
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        loadTopicDetail();
    }

    /**
     * The recording activity is started by its class name only when permission was granted. A
     * denial does nothing.
     */
    @Override
    protected void onPermissionResult(String permission, boolean success) {
        if (success) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity");
            startIntent(intent);
        }
    }

    /**
     * A logged-out tap on the send button opens login and returns without calling super.click. A
     * logged-in tap stores topicDetail, which is still null if the detail has not loaded, then
     * opens video selection and falls through to super.click like every other view.
     */
    @Override
    public void click(View view) {
        if (view.getId() == R.id.send_id) {
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            } else {
                AppHelper.userCache = topicDetail;
                openVideoSelect();
            }
        }
        super.click(view);
    }

    /**
     * childPosition is used as a data index in each getItem call below.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View childView, int childPosition) {
        Intent it = null;
        switch (childView.getId()) {
            case R.id.face_root_id: // 头像
            case R.id.u_name_id: // 用户名称
                it = new Intent();
                // Passes the row's topic id as "id" to FreelyUserMainActivity.
                it.putExtra("id", ((MelneFenColumnAdapter) adapter).getItem(childPosition).getTopic().getId());
                startActivityWithIntent(it, FreelyUserMainActivity.class);
                break;
            case R.id.remark_id:
                NewsArticle item = ((MelneFenColumnAdapter) adapter).getItem(childPosition);
                // Same routing as onItemClick, but type 73 returns before markReadAndNotify, so
                // only type 64 and the other types are marked read here.
                if (item.getType() == 64 || item.getType() == 73) {
                    it = new Intent();
                    it.putExtra("news_url", item.getUrl_listpage());
                    it.putExtra("news_pos", item.getUrlPageIndex());
                    it.putExtra("id", item.getId());
                    if (item.getType() == 73) {
                        startActivityWithIntent(it, LiteVideoNewsDetailActivity.class);
                        return;
                    } else {
                        startActivityWithIntent(it, LiteVideoDetailActivity.class);
                    }
                } else {
                    AppHelper.openByType(item.getType(), item.getId() + "", this, false);
                }
                ((ReadStateAdapter) adapter).markReadAndNotify("_News_Read", item.getId(), childPosition);
                break;
            case R.id.flow_id: // 关注
                // Stored before the asynchronous toggle so that onFollowChanged can find the row
                // when the result arrives.
                pendingFollowPosition = childPosition;
                NewsArticle pa = ((MelneFenColumnAdapter) adapter).getItem(childPosition);
                if (pa.getTopic().isHasFollow()) {
                    toggleFollow(pa.getTopic().getId(), HttpMethod.DELETE);
                } else {
                    toggleFollow(pa.getTopic().getId(), HttpMethod.POST);
                }
                break;
            case R.id.delete_id:
                // The popup is bound to the row's article id, topic id and topic name. Its
                // listener receives a topic id and passes it to onDeleteNews.
                DeletePopWindow deletePopWindow = new DeletePopWindow(this);
                deletePopWindow.setListener(topicId -> onDeleteNews(topicId));
                deletePopWindow.bind(((MelneFenColumnAdapter) adapter).getItem(childPosition).getId(),
                      ((MelneFenColumnAdapter) adapter).getItem(childPosition).getTopic().getId(),
                      ((MelneFenColumnAdapter) adapter).getItem(childPosition).getTopic().getName());
                deletePopWindow.showAt(childView);
                break;
            case R.id.player_container: // 视频播放
                playVideoAt(childPosition);
                break;
        }
    }

    /**
     * Unfollows the topic through the inherited unfollowUser, then removes every row of that topic
     * from the list.
     */
    private void onDeleteNews(int topicId) {
        unfollowUser(topicId);
        removeNewsByTopicId(topicId);
    }

    /**
     * Checks child views 0 to fp-1 and plays the first one whose player container is fully on
     * screen. Example: first visible position 2 with one header gives fp 4, so children 0 to 3 are
     * checked. The container's tag is cast to Integer and used as the data index for playVideoAt.
     */
    public void playVisibleVideo() {
        if (layoutManager == null) return;
        int fp = (layoutManager).findFirstVisibleItemPosition() + 1 + adapter.getHeaderCount();
        for (int i = 0; i < fp; i++) {
            if (recyclerView == null) continue;
            if (recyclerView.getChildAt(i) == null) continue;
            FrameLayout playerContainer = (FrameLayout) recyclerView.getChildAt(i)
                    .findViewById(R.id.player_container);
            if (playerContainer == null) continue;
            Rect rect = new Rect();
            playerContainer.getLocalVisibleRect(rect);
            int videoHeight = playerContainer.getHeight();
            // A local visible rect from 0 to the full height means no part of the container is
            // clipped.
            if (rect.top == 0 && rect.bottom == videoHeight) {
                initVideoPlayer();
                playVideoAt((Integer) playerContainer.getTag());
                return;
            }
        }
    }

    /**
     * Builds the player and controller once and reuses them after that. PlayPositionCache serves
     * as the progress manager, and play state 5 detaches the player from its row.
     */
    protected void initVideoPlayer() {
        if (videoView == null) {
            videoView = new OrageListIjkVideoView(this);
            videoView.setProgressManager(PlayPositionCache.getInstance());
            videoView.addOnStateChangeListener(new ProgressListener() {
                @Override
                public void onPlayStateChanged(int pos) {
                    if (pos == 5) {
                        detachVideoView();
                    }
                }

                @Override
                public void onBufferChanged(int bufferPercentage) {
                }
            });
            videoController = new OrageStandardVideoController(this);
            videoView.setVideoController(videoController);
        }
    }

    /**
     * 开始播放
     *
     */
    protected void playVideoAt(int position) {
        // Tapping or autoplaying the row that is already playing does nothing, so playback is not
        // restarted.
        if (playingPosition == position) return;
        if (playingPosition != -1) {
            stopVideoAndResetOrientation();
        }
        NewsArticle videoBean = adapter.data.get(position);
        // The position passed in is a data index, while the layout manager works in adapter
        // positions, which are shifted by adapter.getHeaderCount() plus one. A row that is not laid out returns
        // here, after any previous video has already been stopped.
        View convertView = layoutManager.findViewByPosition(adapter.getHeaderCount() + position + 1);
        if (convertView == null) return;
        FrameLayout playerContainer = (FrameLayout) convertView.findViewById(R.id.player_container);
        initVideoPlayer();
        // A view can have only one parent, so the player leaves its old row before it is added to
        // the new container.
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        // The player is released before it gets the new URL so the previous stream is not carried
        // over.
        videoView.release();
        ThisAppApplication.showImage(videoBean.getFace_2(), (SketchImageView) videoController.getThumb());
        playerContainer.addView(videoView);
        // The stream URL comes from getFace_3, with the host prepended when the path is relative
        // and the scheme upgraded to https. The thumbnail above comes from getFace_2.
        videoView.setUrl(AppHelper.upgradeToHttps(AppHelper.prependHostIfRelative(videoBean.getFace_3())));
        videoView.start();
        // Set only after start, so the early returns above leave playingPosition unchanged unless
        // stopVideoAndResetOrientation already ran.
        playingPosition = position;
    }

    /**
     * Removes the player from its row and clears playingPosition so the same row can be played
     * again, keeping the old index in previousPlayingPosition.
     */
    private void detachVideoView() {
        if (videoView != null) {
            removeViewFormParent(videoView);
            previousPlayingPosition = playingPosition;
            playingPosition = -1;
        }
    }

    /**
     * Releases the player, leaves full screen if it is active, and forces portrait when any other
     * orientation is requested.
     */
    private void stopVideoAndResetOrientation() {
        if (videoView == null) return;
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Goes back to page 1 and reloads the detail, which in turn requests the news list.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        loadTopicDetail();
    }

    /**
     * Only FrameLayout parents are handled. A view with any other parent stays where it is.
     */
    public void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    /**
     * The player pauses and resumes together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * The player handles back first. The activity closes only when videoView.onBackPressed()
     * returns false or no player exists.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null) {
            if (!videoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A null tag means the detail has not loaded yet, so only the click is recorded. Every path,
     * early returns included, calls ClickTracker.trackClick exactly once. A follow tag of true
     * sends DELETE and false sends POST.
     */
    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headline_gz_root_txt_id:
                if (v.getTag() == null) {
                    ClickTracker.trackClick(v);
                    return;
                }
                if ((Boolean) v.getTag()){
                    sendFollowRequest(HttpMethod.DELETE);
                } else {
                    sendFollowRequest(HttpMethod.POST);
                }
                break;
            case R.id.app_title_right_root: // share
                if (v.getTag() == null) {
                    ClickTracker.trackClick(v);
                    return;
                }
                showShareDialog((ShareInfo) v.getTag(), false, false);
                break;
        }
        ClickTracker.trackClick(v);
    }

    /**
     * Saves the row that the DELETE branch of onFollowResult later deletes by topical_id.
     */
    private void followTopic() {
        TopicalFollow topicalFollow = new TopicalFollow();
        topicalFollow.setTopical_id(getIntent().getIntExtra("id", 0));
        (ThisAppApplication.getDatabase()).save(topicalFollow);
    }

    /**
     * Clears the static userCache set in click, releases the player, and unregisters from EventBus
     * to match the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.userCache = null;
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Only position 9020 is handled: its data is a topic id, and every row with that topic is
        // rebound with the header offset.
        switch (item.position) {
            case 9020: {
                if (item.getData() == null) return;
                int topicId = (Integer) (item.getData());
                // Ids of 0 or below and a missing data list are ignored.
                if (topicId > 0 && adapter.data != null) {
                    for (int i = 0; i < adapter.data.size(); i++) {
                        if (((MelneFenColumnAdapter) adapter).getItem(i).getTopic() != null) {
                            if (topicId == ((MelneFenColumnAdapter) adapter).getItem(i).getTopic().getId()) {
                                adapter.notifyItemChanged(adapter.getHeaderCount() + i + 1);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets the follow flag on the topic of the row saved in pendingFollowPosition, posts a 9020
     * PhotoItem, and rebinds that row at the adapter position that adds the header offset.
     */
    @Override
    protected void onFollowChanged(HttpMethod httpMethod) {
        if (httpMethod == HttpMethod.DELETE) {
            ((MelneFenColumnAdapter) adapter).getItem(pendingFollowPosition).getTopic().setHasFollow(false);
        } else {
            ((MelneFenColumnAdapter) adapter).getItem(pendingFollowPosition).getTopic().setHasFollow(true);
        }
        EventBus.getDefault().post(new PhotoItem().setPosition(9020));
        adapter.notifyItemChanged(pendingFollowPosition + 1 + adapter.getHeaderCount());
    }
}
