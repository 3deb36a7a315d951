/*
 * Shows the detail screen for one video item: it fetches the item by the intent's "id", plays its
 * video, renders its HTML body in a list header, and then fills the list below with a comment
 * section, a few comments and a recommendation slot. The loaded FeedItem is kept as the tag of
 * titleView, and nearly every click, count and analytics handler reads it back from there, so
 * those paths do little until the detail has arrived. Startup runs initViews, then
 * initRecyclerView, then onEmptyLayoutClick, requestData and showVideoData. Once the base class
 * hands counts to onCommentListLoaded, that method updates the count views, requestComments
 * fetches comments, and buildCommentList fills the adapter. Playback position is cached in
 * PlayPositionCache under the controller's URL: it is read when the player reaches state 3 and
 * removed on state 5 and in onDestroy. The EventBus registration made in initViews is undone in
 * finish.
 */
package com.app.ui.activity.orage;

import app.article.ArticleStats;
import app.article.NewsArticle;
import app.article.NewsItem;
import app.feed.FeedItem;
import app.forum.bean.Comment;
import app.model5.ChannelType;
import app.skin.theme.SkinManager;
import app.ui.adapter.PlayPositionCache;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.bean.user.UserFollowState;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.adapter.main.NewsDetaillRecommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.app.ui.view.webview.MyAppWebView;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import collect.CollectItem;
import comment.CommentCountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import media.player.ProgressListener;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

/**
 * 视频详情页
 */
public class OrageDetailVedioActivity extends DetailBaseNewsActivity<FeedItem> implements ProgressListener, OnLoadMoreListener {
    /**
     * Assigned in initViews; its state callbacks arrive in onPlayStateChanged because the activity
     * is added as a state listener.
     */
    private OrageDetailIjkVideoView videoView;
    private BetterSmartRefreshLayout refreshLayout;
    private View videoHeaderView;
    private TextView titleView;
    /**
     * Holds the final video URL that is used as the PlayPositionCache key, so the URL set here
     * must match the one the view plays.
     */
    OrageStandardVideoController videoController;
    /**
     * Created lazily on the first like tap and reused for each later "+1" animation.
     */
    private GoodView goodView4;
    /**
     * Set to true by sendRefreshEvent type 1; once it is true, a like tap only shows a toast and
     * sends no request.
     */
    private boolean liked;

    /**
     * Follows or unfollows the author of the loaded item. Without a login it opens the login
     * screen and stops. Without a loaded item it does nothing. The current state is read from the
     * follow icon's tag, which updateFollowState writes: true sends DELETE and false sends POST.
     * While that tag is still null, before onFollowLoaded or onFollowChanged has run, a tap sends
     * nothing.
     */
    private void toggleFollow() {
        ImageView gzImg = (ImageView) findViewById(com.melnefen.wmjx.R.id.follow_detail_add_img_id);
        if (!UserManager.getInstance().isLoggedIn()) {
            super.openLoginActivity();
            return;
        }
        if (titleView.getTag() == null)
            return;
        FeedItem item = (FeedItem) titleView.getTag();
        if (gzImg.getTag() != null) {
            if (((Boolean) gzImg.getTag())) {
                toggleFollow(item.getUser().getId(), HttpMethod.DELETE);
            } else {
                toggleFollow(item.getUser().getId(), HttpMethod.POST);
            }
        }
    }

    /**
     * Swaps the follow icon and its container background between the followed and not-followed
     * drawables. It then stores the state in the icon's tag, which is the only place toggleFollow
     * reads the current follow state from.
     */
    private void updateFollowState(boolean hasFollow) {
        // 获取关注icon
        ImageView gzImg = (ImageView) findViewById(com.melnefen.wmjx.R.id.follow_detail_add_img_id);
        LinearLayout follow_detail_add = (LinearLayout) findViewById(com.melnefen.wmjx.R.id.headline_detail_gz_root_txt_id);
        // 判断是否加关注
        if (!hasFollow) {
            // 改变关注图片
            gzImg.setBackgroundResource(com.melnefen.wmjx.R.mipmap.headline_add_follow);
            follow_detail_add.setBackgroundResource(com.melnefen.wmjx.R.drawable.headline_detail_add_follow_bg);
        } else {
            // 改变关注图片
            gzImg.setBackgroundResource(com.melnefen.wmjx.R.mipmap.headline_add_follow_yes);
            follow_detail_add.setBackgroundResource(com.melnefen.wmjx.R.drawable.headline_detail_center_add_follow_yes_bg);
        }
        gzImg.setTag(hasFollow);

    }

    private void addHeaderView3() {
        // Inflated without a parent and handed to the adapter as its header; showVideoData,
        // updateTimeAndReadCount and initViews all find their views inside this header rather than
        // in the activity layout.
        videoHeaderView = LayoutInflater.from(this).inflate(com.melnefen.wmjx.R.layout.orage_video_detail_root_layout, null);
        adapter.addHeaderView(videoHeaderView);
    }

    /**
     * Fetches the comment list for this content type and the intent's "id", with a fixed suffix on
     * the path. Results are delivered on the main thread and tied to this activity's lifecycle
     * through RxLife. Success goes to onCommentsLoaded and failure to onCommentsError, so
     * buildCommentList runs either way.
     */
    private void requestComments() {
        // The id defaults to 0 when the intent has no "id" extra, and that 0 then goes into the
        // URL.
        RxHttp.get(ApiUrls2.COMMENTS_URL + contentType + "/" + getIntent().getIntExtra("id", 0) + "/" + "5-1")
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(comments -> onCommentsLoaded(comments), throwable -> onCommentsError(throwable));
    }

    /**
     * Does nothing unless the layout contains the comment-number view. A comment count of 0 leaves
     * the comment views as they were, while the like count is always written and is shown only
     * when above 0; for example, a count of 0 sets the text to "0" and hides it.
     */
    private void updateCountViews(int commentCount, int likeCount) {
        if (findViewById(com.melnefen.wmjx.R.id.comment_number_click_id) != null) {
            TextView commentNumberView;
            if (commentCount > 0) {
                findViewById(com.melnefen.wmjx.R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                commentNumberView = (TextView) findViewById(com.melnefen.wmjx.R.id.comment_count_id);
                commentNumberView.setText(commentCount + "");
                commentNumberView.setVisibility(View.VISIBLE);
            }
            commentNumberView = (TextView) findView(com.melnefen.wmjx.R.id.like_count_id);
            commentNumberView.setText(likeCount + "");
            if (likeCount > 0) {
                commentNumberView.setVisibility(View.VISIBLE);
            } else {
                commentNumberView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This must run before titleView is looked up in initViews, because videoHeaderView only exists
     * once addHeaderView3 has inflated it. The adapter has to be created before that header is
     * added to it.
     */
    private void initRecyclerView() {
        recyclerView = (SuperRecyclerView) findView(com.melnefen.wmjx.R.id.view_holder);
        adapter = new NewsDetaillRecommentAdapter(this);
        // Marks the adapter as having a header before addHeaderView3 attaches one.
        adapter.setHasHeader(true);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off here and in refreshLayout; only loading more is wired.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(0);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickCallback(this);
        recyclerView.setScrollSpeed(this);
        addHeaderView3();
    }

    /**
     * Merges the fetched comments with the comment and like counts held on the tagged item, which
     * onCommentListLoaded has just refreshed, and passes them to buildCommentList. If no item is
     * tagged yet, nothing is built.
     */
    private void onCommentsLoaded(List comments) throws Throwable {
        if (titleView != null && titleView.getTag() != null) {
            FeedItem item = (FeedItem) titleView.getTag();
            ArticleStats stats = new ArticleStats();
            stats.setLikeCount(item.getLikeCount());
            stats.setCommentCount(item.getCommentCount());
            stats.setComments(comments);
            buildCommentList(stats);
        }
    }

    /**
     * Passes null so buildCommentList still adds the comment-section header and the recommendation
     * slot, just with no comments.
     */
    private void onCommentsError(Throwable throwable) throws Throwable {
        buildCommentList(null);
    }

    private void onDetailLoaded(FeedItem item) throws Throwable {
        showVideoData(item);
    }

    private void onDetailError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    /**
     * Writes the publish time and read count into the header, and adds the source on a second line
     * when it is non-empty.
     */
    private void updateTimeAndReadCount() {
        if (titleView != null && titleView.getTag() != null) {
            FeedItem item = (FeedItem) titleView.getTag();
            TextView timeView = (TextView) videoHeaderView.findViewById(com.melnefen.wmjx.R.id.headline_vedio_detail_time_id);
            if (!StringUtils2.isEmpty(item.getSource())) {
                // Intime is in seconds; multiplying by 1000L keeps the arithmetic in long, since
                // for example 1,700,000,000 × 1000 would overflow an int.
                timeView.setText(AppUtils.formatTimestampWith(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm") + " | 阅读：" + AppHelper.formatLargeNumber(item.getView() + "", false) + "次" + "\n" + item.getSource());
            } else {
                timeView.setText(AppUtils.formatTimestampWith(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm") + " | 阅读：" + AppHelper.formatLargeNumber(item.getView() + "", false) + "次");
            }
        }
    }

    /**
     * Used for the first load, for a tap on the empty/error layout and after onPermissionGranted.
     * It shows the loading state, hides the bottom action bar until showVideoData makes it visible
     * again, and requests the detail.
     */
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        findViewById(com.melnefen.wmjx.R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.GONE);
        requestData();
    }

    /**
     * Fills the author header only for a non-null user with a positive id; otherwise the header is
     * left as inflated. The verified badge is turned on for ident 1 and never turned off here.
     * Both follow areas send their taps to click.
     */
    private void showUserInfo(UserEntity user) {
        if (user != null && user.getId() > 0) {
            followUser(user.getId());
            findViewById(com.melnefen.wmjx.R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);
            findViewById(com.melnefen.wmjx.R.id.top_title_icon).setVisibility(View.GONE);
            TextView nickView = findViewById(com.melnefen.wmjx.R.id.headline_nick_title_id);
            nickView.setText(user.getName());
            SketchImageView faceView = findViewById(com.melnefen.wmjx.R.id.comment_user_face_id);
            ThisAppApplication.showImageWithPlaceholder(user.getLogo(), faceView,
                    com.melnefen.wmjx.R.drawable.skin_user_center_face);
            if (user.getIdent() == 1) {
                findViewById(com.melnefen.wmjx.R.id.freely_user_v_id).setVisibility(View.VISIBLE);
            }
            findViewById(com.melnefen.wmjx.R.id.headline_detail_gz_root_txt_id).setOnClickListener(this);
            findViewById(com.melnefen.wmjx.R.id.headline_gz_txt_root_id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.orage_video_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Builds the rows below the header and appends them to the adapter. The gtype 1 row goes first
     * unless comments are disabled, the converted comments follow, then a gtype 3 "more comments"
     * row, and a gtype 4 row goes last unless recommendations are disabled. convertToComments must
     * return a mutable list, because rows are added to it here.
     */
    protected void buildCommentList(ArticleStats source) {
        // 评论和推荐
        List items;
        NewsArticle first = new NewsArticle();
        first.setGtype(1);

        if (source != null) {
            first.setCommentCount(source.getCommentCount());
            items = convertToComments(source.getComments());
            // For more than five comments, the base class computes remainingComments, and the
            // "more" row is added only if some remain. For a count of 1 to 5, such as 3,
            // noMoreComments is set and no "more" row is added. A count of 0 leaves noMoreComments
            // unchanged.
            if (source.getCommentCount() > 5) {
                updateRemaining(5);
                if (remainingComments > 0) {
                    NewsArticle item = new NewsArticle();
                    item.setGtype(3);
                    item.setTitle(String.format("点击查看更多评论(%d)", remainingComments));
                    items.add(item);
                } else {
                    noMoreComments = true;
                }
            } else if (source.getCommentCount() <= 5 && source.getCommentCount() > 0) {
                noMoreComments = true;
            }
        } else {
            items = new ArrayList();
        }
        if (!commentDisabled) {
            items.add(0, first);
        }
        if (!recommendDisabled) {
            NewsArticle article = new NewsArticle();
            article.setGtype(4);
            items.add(article);
        }
        // On the first build, or after onPermissionGranted sets firstLoad again, old rows are
        // cleared so a reload replaces the list instead of appending to it.
        if (firstLoad) {
            adapter.clearData();
        }
        adapter.addData(items);
        firstLoad = false;
        // Runs last so the header text picks up the view count that onCommentListLoaded copied
        // onto the item.
        updateTimeAndReadCount();
    }

    /**
     * Type 0 shows the collected state: the icon is chosen by skin (night or day) and by added.
     * The "delete" intent extra is set to added; the collect tap inverts it, and
     * onCommentItemClick passes it on. Type 1 marks a like by bumping the shown count and
     * switching the like icon. Both types then go on to the base class.
     */
    @Override
    protected void sendRefreshEvent(int type, boolean added) {
        if (type == 0) {
            setBackground(SkinManager.getInstance().isSkinApplied() ? (added ? com.melnefen.wmjx.R.drawable.atals_fave_yes_night : com.melnefen.wmjx.R.drawable.atals_fave_no_night)
                            : (added ? com.melnefen.wmjx.R.drawable.atals_fave_yes : com.melnefen.wmjx.R.drawable.atals_fave_no),
                    "R.drawable.skin_like_bg", findViewById(com.melnefen.wmjx.R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", added);
        } else if (type == 1) {
            int bg = SkinManager.getInstance().isSkinApplied() ? com.melnefen.wmjx.R.drawable.skin_comment_zan_buttom_yes_bg_night
                    : com.melnefen.wmjx.R.drawable.skin_comment_zan_buttom_yes_bg;
            TextView countView = (TextView) findView(com.melnefen.wmjx.R.id.like_count_id);
            countView.setVisibility(View.VISIBLE);
            String text = countView.getText().toString();
            // A numeric count is incremented, for example "12" becomes "13". Any other text, such
            // as an empty or formatted count, is replaced with "1".
            if (AppHelper.isNumeric(text)) {
                countView.setText(String.valueOf(Integer.valueOf(text) + 1));
            } else {
                countView.setText("1");
            }
            findViewById(com.melnefen.wmjx.R.id.comment_zan_img_id).setBackgroundResource(bg);
            liked = true;
        }
        super.sendRefreshEvent(type, added);
    }

    /**
     * Renders a loaded item, or shows state 1 when the item is null. It also skips rendering while
     * the activity is finishing, so a late response does not touch a closing screen.
     */
    public void showVideoData(FeedItem item) {
        if (item != null && !isFinishing()) {
            if (item.getShare() != null) {
                // Sends the enter event (false); finish sends the matching leave event (true).
                analyticsEnterLeave(item.getShare().getNews_id(), item.getShare().getLink(), false);
            }
            MyAppWebView webView = videoHeaderView.findViewById(com.melnefen.wmjx.R.id.web_context_id);
            webView.loadHtmlContent(AppUtils.injectFontStyle(AppHelper
                    .injectImageClick(item.getContent())));
            // Stored on the intent so onCommentItemClick can forward the title to the comment
            // screen.
            getIntent().putExtra("title", item.getTitle());
            findViewById(com.melnefen.wmjx.R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.VISIBLE);
            String url = item.getVideoUrl();
            // A relative URL gets the video host prepended; for example "/v/a.mp4" becomes
            // VIDEO_HOST + "/v/a.mp4". Empty and absolute URLs are left unchanged.
            if (!StringUtils2.isEmpty(url) && !AppUtils.isHttpUrl(url)) {
                url = ApiUrls2.VIDEO_HOST + url;
            }
            // The controller URL is the key for PlayPositionCache in onPlayStateChanged and onDestroy, so
            // it must hold the same final URL the view plays.
            videoController.setV_url(url);
            videoController.setVideo_duration(item.getVideo_duration());
            videoView.setUrl(url);
            ThisAppApplication.showImageCover(
                    AppHelper.prependHostIfRelative(item.getFace()), videoController.getThumb());
            videoView.start();
            TextView titleView = (TextView) videoHeaderView.findViewById(com.melnefen.wmjx.R.id.headline_vedio_detail_title_id);
            titleView.setText(item.getTitle());
            // The field titleView and the local titleView above are the same view, looked up by
            // the same id on videoHeaderView. The tag set here is the FeedItem that nearly every handler
            // reads back, and it is only set once the detail has loaded.
            this.titleView.setTag(item);
            CollectItem collectItem = new CollectItem();
            collectItem.setId(item.getID());
            collectItem.setTitle(item.getTitle());
            collectItem.setType(ChannelType.OVideo.getIndex());
            // Hands the item's id, title and type to the base class's comment-list load.
            loadCommentList(collectItem);
            // Reads whether the item is already collected and applies it through sendRefreshEvent
            // type 0, which also seeds the "delete" extra.
            boolean hasCollect = hasRecord(item.getID(), ChannelType.OVideo.getIndex());
            sendRefreshEvent(0, hasCollect);
            // The like count is written from the item; visibility is only turned on here and never
            // turned off.
            TextView countView = (TextView) findView(com.melnefen.wmjx.R.id.like_count_id);
            countView.setText(item.getLikeCount() + "");
            if (item.getLikeCount() > 0) {
                countView.setVisibility(View.VISIBLE);
            }
            List relevant = item.getRelevant();
            if (relevant != null && relevant.size() > 0) {
                List<NewsArticle> mlist = new ArrayList<>();
                for (int i = 0; i < relevant.size(); i++) {
                    mlist.add((NewsArticle) relevant.get(i));
                }
            }
            // Fills the author header, and then state 0 replaces the loading view.
            showUserInfo(item.getUser());
            showState(0);
        } else {
            showState(1);
        }
    }

    /**
     * Sets up the player, the refresh layout and the list, then starts the first load. Registering
     * with EventBus here is paired with unregistering in finish.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // contentType goes into the comments URL, the comment-screen intent and cacheKeyPrefix.
        contentType = "" + ChannelType.OVideo.getIndex();

        videoView = (OrageDetailIjkVideoView) findView(com.melnefen.wmjx.R.id.headline_vedio_detail_video);
        videoController = new OrageStandardVideoController(this);
        refreshLayout = (BetterSmartRefreshLayout) findView(com.melnefen.wmjx.R.id.fg_refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);//加载更多事件监听
        videoController.setVidoeType("video");
        videoController.setAddIntegral(false);//不添加积分
        videoView.setAutoRotate(false);
        videoView.setVideoController(videoController);
        // The activity receives player states in onPlayStateChanged through this listener.
        videoView.addOnStateChangeListener(this);
        // Accurate seek lets the resume seekTo in onPlayStateChanged land on the cached position rather
        // than the nearest keyframe.
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(this) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
            }

        });
        // Sets the player's height from the screen width using the 9 and 16 ratio arguments.
        AppUtils.scaleViewHeight(videoView, 9, 16, AppUtils.getScreenWidth());
        initRecyclerView();
        titleView = videoHeaderView.findViewById(com.melnefen.wmjx.R.id.headline_vedio_detail_title_id);
        // Starts the first detail request once titleView is available for the handlers to use.
        onEmptyLayoutClick();
        setStatusBarPaddingValue(findViewById(com.melnefen.wmjx.R.id.root),
                getResources().getDimensionPixelOffset(com.melnefen.wmjx.R.dimen.space_40));
    }

    /**
     * Routes taps from the bottom bar, the header and the share controls. Most branches read the
     * loaded item from titleView's tag. Every branch that does not return early also ends in
     * super.click(v).
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case com.melnefen.wmjx.R.id.comment_fx_id: {
                FeedItem item = (FeedItem) titleView.getTag();
                if (item.getShare() != null) {
                    showShareDialog(item.getShare(), true, true);
                    // Request code 2 is passed to the base class's sendRequest, together with the
                    // share path for this id.
                    sendRequest(ApiUrls2.NEWS_ACTION_URL
                            + getIntent().getIntExtra("id", 0)
                            + "/Share", HttpMethod.GET, 2);
                    storeShareCache(item.getShare().getNews_id(), item.getShare().getLink());
                }
            }
            break;
            case com.melnefen.wmjx.R.id.detail_more_click_id: {
                FeedItem feedItem = (FeedItem) titleView.getTag();
                if (feedItem != null && feedItem.getShare() != null) {
                    showShareDialog(feedItem.getShare(), true, true);
                    sendRequest(ApiUrls2.HOST + "/Works/"
                            + getIntent().getIntExtra("id", 0)
                            + "/Share", HttpMethod.GET, 2);
                }
            }
            break;
            case com.melnefen.wmjx.R.id.comment_number_click_id:
                scrollToTop();
                break;
            case com.melnefen.wmjx.R.id.comment_click_id:
                // Resetting replyTo to 0 makes the dialog post a top-level comment; onCommentClick
                // sets replyTo to a comment's id instead.
                replyTo = 0;
                showCommentDialog();
                break;
            case com.melnefen.wmjx.R.id.comment_sc_id: {
                // The extra holds the current collected state, so passing its inverse toggles the
                // record. A missing extra counts as not collected, so the first tap collects.
                boolean deleted = getIntent().getBooleanExtra("delete", false);
                FeedItem item = (FeedItem) titleView.getTag();
                if (item == null)
                    return;
                saveRecord(item.getID(), item.getTitle(), ChannelType.OVideo.getIndex(),
                        item.getIntime() + "", !deleted, 0);
            }
            break;
            case com.melnefen.wmjx.R.id.comment_zan_id:
                // The praise analytics event is sent before the liked check, so it also fires on
                // taps after the item is already liked.
                if (titleView != null && titleView.getTag() != null) {
                    FeedItem item = (FeedItem) titleView.getTag();
                    if (item.getShare() != null) {
                        analyticsPraise(item.getShare().getNews_id(), item.getShare().getLink());
                    }
                }
                // Returns before the request and before super.click.
                if (liked) {
                    ToastHelper.getInstance().show("已赞");
                    return;
                }
                sendRequest(ApiUrls2.NEWS_ACTION_URL
                        + getIntent().getIntExtra("id", 0)
                        + "/like", HttpMethod.GET, 1);
                if (goodView4 == null)
                    goodView4 = new GoodView(this);
                goodView4.setTextInfo("+1",
                        getResources().getColor(com.melnefen.wmjx.R.color.news_like_color), 12);
                // The "+1" animation plays as soon as the request is sent, without waiting for the
                // response.
                goodView4.show(v);
                break;
            case com.melnefen.wmjx.R.id.headline_detail_gz_root_txt_id:
            case com.melnefen.wmjx.R.id.headling_detail_tth_gz_id:
                toggleFollow();
                break;
            case com.melnefen.wmjx.R.id.atlas_title_topic_click_id: {
                Intent intent = new Intent();
                // Opens the user page for the intent's "topid", which defaults to 0.
                intent.putExtra("id", getIntent().getIntExtra("topid", 0));
                startActivityWithIntent(intent,
                        FreelyUserMainActivity.class);
            }
            break;
            case com.melnefen.wmjx.R.id.headline_gz_txt_root_id: {
                if (titleView.getTag() == null)
                    return;
                FeedItem item = (FeedItem) titleView.getTag();
                if (item != null && item.getUser() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getUser().getId());
                    startActivityWithIntent(intent, FreelyUserMainActivity.class);
                }
            }
            break;
            case com.melnefen.wmjx.R.id.detail_comment_not_id: {
                Intent intent = new Intent();
                // Type 8 and the item id are what AllCommentActivity receives.
                intent.putExtra("type", 8);
                intent.putExtra("id",
                        getIntent().getIntExtra("id", 0));
                startActivityWithIntent(intent, AllCommentActivity.class);
            }
            break;
            case com.melnefen.wmjx.R.id.shared_friend: {
                FeedItem item = (FeedItem) titleView.getTag();
                if (item.getShare() != null) {
                    onItemSelected(item.getShare(), 3);
                }
            }
            break;
            case com.melnefen.wmjx.R.id.shared_weixin: {
                FeedItem item = (FeedItem) titleView.getTag();
                if (item.getShare() != null) {
                    onItemSelected(item.getShare(), 0);
                }
            }
            break;
            default:
                break;
        }
        super.click(v);
    }

    /**
     * State 3 keeps the screen on and seeks to any position cached under the controller URL; a
     * cached position of 0 or less is not used. State 5 lets the screen sleep again and drops the
     * cached position for that URL. Other states are ignored.
     */
    @Override
    public void onPlayStateChanged(int progress) {
        if (progress == 3) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止待机
            long position = PlayPositionCache.getInstance().getPosition(
                    videoController.getV_url());
            if (position > 0)
                videoView.seekTo(position);
        } else if (progress == 5) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//清除不待机的标记
            PlayPositionCache.getInstance().removePosition(
                    videoController.getV_url());
        }
    }

    /**
     * Stops the current playback and sets firstLoad so the next buildCommentList clears the old
     * rows, then reloads everything through onEmptyLayoutClick.
     */
    @Override
    public void onPermissionGranted() {
        if (videoView != null)
            videoView.stopPlayback();
        firstLoad = true;
        onEmptyLayoutClick();
    }

    @Override
    public void finish() {
        // Unregisters before the activity is torn down, matching the register in initViews.
        EventBus.getDefault().unregister(this);
        super.finish();
        // Sends the leave event only if an item with share data was loaded.
        if (titleView != null && titleView.getTag() != null) {
            FeedItem item = (FeedItem) titleView.getTag();
            if (item != null && item.getShare() != null) {
                analyticsEnterLeave(item.getShare().getNews_id(), item.getShare().getLink(), true);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    protected void onCommentClick(Object o) {
        NewsArticle comment = (NewsArticle) o;
        if (comment.getUser() == null)
            return;
        replyTo = comment.getId();
        showCommentDialog("回复 " + comment.getUser().getNick());
    }

    @Override
    public void onBackPressed() {
        // The video view handles back first; the activity closes only when the video view does not
        // consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The cached position for this URL is removed before the player is released.
        super.onDestroy();
        PlayPositionCache.getInstance().removePosition(
                videoController.getV_url());
        videoView.release();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        if (item.position == 9003) {
            super.onEventMainThread(item);
        } else if (item.position == 9048) {
            if (videoView != null) {
                videoView.pause();
            }
        }
        if (item.position == 9077) {
            super.onEventMainThread(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused while the activity is in the background and resumed in onResume.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    /**
     * Opens the single-comment screen with the tapped object, the item id, its title, share data,
     * time, type and collected state. It relies on the item tag being set, since it reads share
     * data and time from it.
     */
    @Override
    protected void onCommentItemClick(Object o) {
        FeedItem item = (FeedItem) titleView.getTag();
        Intent intent = new Intent();
        intent.putExtra("_data", (Serializable) o);
        intent.putExtra("id",
                getIntent().getIntExtra("id", 0));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("c_type", contentType);
        intent.putExtra("share", item.getShare());
        intent.putExtra("time", item.getIntime() + "");
        intent.putExtra("f_type", ChannelType.OVideo.getIndex());
        intent.putExtra("delete",
                getIntent().getBooleanExtra("delete", false));
        intent.putExtra("s_url", ApiUrls2.NEWS_ACTION_URL);
        intent.putExtra("s_type", 2);
        startActivityWithIntent(intent, CommentNewsViewActivity.class);
    }

    /**
     * Fetches the detail for the intent's "id" on the main thread, tied to this activity's
     * lifecycle; success renders it through showVideoData and failure goes to showError.
     */
    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.MOBILE_API + "/ovideos/"
                + getIntent().getIntExtra("id", 0))
                .toObservableResponse(FeedItem.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> onDetailLoaded(result),
                        throwable -> onDetailError(throwable));
    }

    @Override
    public void onBufferChanged(int bufferPoint) {
    }

    /**
     * DELETE means the author was unfollowed, and every other method means followed. The state is
     * written to the item's user and to the follow icon, so the next toggleFollow sends the
     * opposite request.
     */
    @Override
    protected void onFollowChanged(HttpMethod method) {
        boolean hasFollow = true;
        if (method == HttpMethod.DELETE) {
            hasFollow = false;
        }
        if (titleView.getTag() != null) {
            FeedItem item = (FeedItem) titleView.getTag();
            item.getUser().setHasFollow(hasFollow);
        }
        updateFollowState(hasFollow);
    }

    @Override
    protected void onCommentSent(String content) {
        // The prefix must be set before the base class handles the sent comment.
        cacheKeyPrefix = contentType + "/";
        super.onCommentSent(content);
        if (titleView != null && titleView.getTag() != null) {
            FeedItem item = (FeedItem) titleView.getTag();
            if (item.getShare() != null) {
                analyticsComment(item.getShare().getNews_id(), item.getShare().getLink(), content);
            }
        }
    }

    @Override
    protected void onFollowLoaded(UserFollowState followState) {
        if (followState != null) {
            updateFollowState(followState.getState());
        }
    }

    /**
     * Copies the fresh comment, like (hots) and view counts onto the tagged item, shows them, and
     * only then fetches the comments. That order matters because onCommentsLoaded and
     * updateTimeAndReadCount read these counts back from the item. A null info stops after the
     * base handler.
     */
    @Override
    protected void onCommentListLoaded(CommentCountInfo info) {
        super.onCommentListLoaded(info);
        if (info != null) {
            if (titleView != null && titleView.getTag() != null) {
                FeedItem item = (FeedItem) titleView.getTag();
                item.setCommentCount(info.getCommentCount());
                item.setLikeCount(info.getHots());
                item.setView(info.getView());
            }
            updateCountViews(info.getCommentCount(), info.getHots());
            requestComments();
        }
    }
}
