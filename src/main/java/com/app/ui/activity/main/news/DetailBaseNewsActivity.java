/*
 * Shows a news article in the inherited web view, with a recycler list of recommended articles and
 * comments beneath it, and reads the article aloud through a bound PlayTtsServices. Text to read
 * reaches receiveText from the JavaScript bridge (text, broadcast), from a type-1 Post tag, or
 * from the page itself. receiveText then either starts and binds the service, letting
 * onServiceConnected begin playback, or plays at once. Recommend pages flow from onLoadMore
 * through loadRecommendPage into onPageLoaded. Comment pages flow from a tap on the more-comments
 * row through loadMoreComments and onRecommendLoaded into appendComments. EventBus PhotoItem
 * events keep list rows and play icons in step with drafts, likes and service state. onLoadMore
 * does nothing until onCommentListLoaded has run, and the playback fields ttsService, serviceBound
 * and audioUrl are shared by all of these paths.
 */
package com.app.ui.activity.main.news;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import user.UserManager;

import app.analytics.ClickTracker;

import api.ApiUrls2;

import app.article.ArticleSwitches;
import app.article.BroadcastMessage;
import app.article.NewsArticle;
import app.article.NewsItem;

import audio.AsyncEvent;

import comment.CommentCountInfo;

import app.core.KtUtilsKt;

import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;

import app.net.JsonUtils;

import app.network.ApiUrls;

import app.model.post.Post;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;

import app.webproxy.BroadcastData;

import webview.JsTextListener;

import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.main.NewsDetaillRecommentAdapter;
import com.app.ui.services.PlayTtsServices;
import com.app.ui.view.AppToolbar;
import com.app.ui.view.VoisePlayingIcon;
import com.app.ui.view.goodview.GoodView;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Subclasses supply the concrete page. The class itself answers web-view text callbacks, load-more
 * requests for the list, and row and child-view taps, all of which act on the shared adapter and
 * playback fields below.
 */
public abstract class DetailBaseNewsActivity<T> extends WebViewBaseActivity<T> implements JsTextListener, SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener, View.OnClickListener, SuperRecyclerView.ScrollSpeedListener, SuperBaseAdapter.OnChildClickCallback {
    private AppToolbar toolbar5;
    protected SuperRecyclerView recyclerView;
    private NestedScrollView scrollView;
    protected NewsDetaillRecommentAdapter adapter;
    /**
     * True once bindService succeeds or the connection arrives. It decides whether receiveText
     * starts the service or plays directly, and it gates every unbindService call.
     */
    private boolean serviceBound;
    VoisePlayingIcon playingIcon;
    /**
     * Null until onServiceConnected runs, and set back to null on disconnect or on the 9047 event,
     * so every playback path checks it first.
     */
    PlayTtsServices ttsService;
    protected boolean keepPosition;
    protected GoodView goodView;
    /**
     * Holds either an mp3 URL or text to speak; playAudio tells them apart by looking for the
     * ".mp3" substring.
     */
    private String audioUrl;
    protected boolean noMoreComments;
    /**
     * List index of the more-comments row (gtype 3) that was tapped. appendComments inserts
     * replies there and then advances this index so it points at that row again.
     */
    protected int pendingPosition;
    /**
     * Id of the comment being replied to. Zero means a top-level comment; dismissCommentDialog
     * resets it.
     */
    protected int replyTo;
    protected View rootView;
    protected boolean recommendDisabled;
    protected boolean commentDisabled;
    /**
     * Seeded from the comment count in onCommentListLoaded and reduced by updateRemaining after
     * each comment page.
     */
    protected int remainingComments;
    protected String cacheKeyPrefix;
    /**
     * Stays false until onCommentListLoaded runs, so load-more requests before then are ignored.
     */
    private boolean loadMoreReady;
    protected boolean isLoading;
    private Handler delayHandler;
    protected boolean pendingScroll;
    protected LinearLayoutManager layoutManager;
    protected String contentType = "news";
    protected String sourceType = "news";
    protected boolean isLiked;
    /**
     * Weak handler, so queued messages do not keep the activity alive; only message -2 is acted
     * on.
     */
    protected Handler uiHandler = new WeakHandler(this);
    /**
     * Comment page number. It starts at 2 and grows only when a full page of five arrives, so
     * after a short page the same page is asked for again.
     */
    protected int pageIndex = 2;
    /**
     * Recommend page number. onLoadMore advances it after building the request, and onPageError
     * steps it back.
     */
    protected int pageNumber = 1;
    protected int pageSize = 10;
    protected boolean firstLoad = true;
    /**
     * Blocks overlapping comment fetches. It is cleared when a fetch starts and set again when
     * that fetch returns, whether it succeeded or failed.
     */
    protected boolean canLoadMore = true;

    // Service connection for TTS playback
    ServiceConnection ttsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service runs in this process and returns its local
            // binder.
            PlayTtsServices.LocalBinder binder = (PlayTtsServices.LocalBinder) service;
            ttsService = binder.getService();
            int articleId = getIntent().getIntExtra("id", 0);
            // If the service is already on this article, a playing service just gets its icon
            // shown and a stopped one is played again. For another article, this page's text is
            // played. Nothing happens while audioUrl is empty.
            if (ttsService.getId() == articleId) {
                if (!StringUtils2.isEmpty(audioUrl)) {
                    if (ttsService.isPlay()) {
                        showPlayIcon();
                    } else {
                        playAudio();
                    }
                }
            } else if (!StringUtils2.isEmpty(audioUrl)) {
                playAudio();
                showPlayIcon();
            }
            // Also set when bindService succeeds, so unbindService in onDestroy and on stop
            // events runs for any binding made here.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ttsService = null;
        }
    };
    /**
     * convertToComments overwrites this on every comment that has replies, so it ends up holding
     * the reply count of the last such comment, or 0.
     */
    private int replyCount;
    /**
     * Posted five seconds after the content is ready; it calls praiseOrComment with the intent id
     * and contentType.
     */
    Runnable refreshRunnable = () -> reloadNews();
    /**
     * Stays -1 until a list play button is tapped; playCurrentText reads the row at this index.
     */
    private int clickedPosition = -1;

    /**
     * Text already known goes straight to receiveText. Otherwise the page script passes the first
     * non-empty text of .cont, .container or body to window.ttnews.text, which needs jQuery's $ on
     * the page.
     */
    private void extractPageText() {
        if (!StringUtils2.isEmpty(audioUrl)) {
            receiveText(-1, audioUrl);
        } else {
            webView.loadUrl("javascript:window.ttnews.text($('.cont').text() || $('.container').text() || $('body').text())");
        }
    }

    /**
     * Fetches the broadcast for one list item on the main thread, tied to this activity's
     * lifecycle. Failures are swallowed by ignoreError.
     */
    private void loadBroadcast(int type, int id) {
        RxHttp.get(ApiUrls2.baseUrl + java.lang.String.format("/channels/%d/%d/broadcast", type, id)).toObservableResponse(BroadcastMessage.class).to(RxLife.toMain(this)).subscribe(
            msg -> onBroadcastResponse(msg),
            e -> ignoreError(e));
    }

    /**
     * When recommendations are switched off, load-more is turned off and no request is made. The
     * URL ends in pageSize-pageNumber, for example "-xgtj/10-1" for the first page.
     */
    private void loadRecommendPage() {
        if (recommendDisabled) {
            recyclerView.setLoadMoreEnabled(false);
            return;
        }
        RxHttp.get(ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-xgtj/" + pageSize + "-" + pageNumber).toObservableResponseList(NewsArticle.class).to(RxLife.toMain(this)).subscribe(
            articles -> onPageLoaded(articles),
            e -> onPageError(e));
    }

    private void setupErrorImage() {
        ImageView errorImg = (ImageView) findView(com.melnefen.wmjx.R.id.error_layout_img_id);
        // The error image takes the night filter, and its height is 812/375 of the screen width; a
        // 1080 px screen gives (int)(1080 / 375.0 * 812.0) = 2338 px.
        errorImg.setColorFilter(KtUtilsKt.getNightFilterWithParam(-200));
        errorImg.getLayoutParams().height = (int) (AppUtils.getScreenWidth() / 375.0 * 812.0);
    }

    // Scales every image in the page to the web view's width
    private void resizeImages() {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    /**
     * With no service yet, the service is only started and bound, and this message's content is
     * not played. Once the service is connected, the content is spoken as the clicked row.
     */
    private void onBroadcastResponse(BroadcastMessage msg) throws Throwable {
        if (msg != null) {
            if (ttsService == null) {
                startTtsService();
            } else {
                playCurrentText(msg.getContent());
            }
        }
    }

    private static void ignoreError(Throwable e) throws Throwable {
    }

    /**
     * A page shorter than pageSize (say 7 of 10) turns load-more off; a full page keeps it on.
     * Rows already in the adapter are removed from the page before it is appended. A running
     * service has its item marked silently, with no extra notify.
     */
    private void onPageLoaded(java.util.List list) throws Throwable {
        recyclerView.loadMoreComplete();
        if (list != null) {
            if (list.size() < pageSize) {
                recyclerView.setLoadMoreEnabled(false);
            } else {
                recyclerView.setNoMore(false);
                recyclerView.setLoadMoreEnabled(true);
            }
            removeDuplicateItems(adapter, list);
            adapter.addData(list);
            if (ttsService != null && ttsService.isPlay()) {
                updatePlayingState(ttsService.getId(), true, true);
            }
            isLoading = false;
        }
        firstLoad = false;
    }

    /**
     * Undoes the pageNumber increment from onLoadMore, so the next attempt asks for the same page.
     */
    private void onPageError(Throwable e) throws Throwable {
        isLoading = false;
        pageNumber--;
    }

    /**
     * Drops the more-comments row at pendingPosition, whose adapter position is shifted by the
     * header count plus one. It also sets both flags so that no further comment fetch starts.
     */
    protected void removeRecommendItem() {
        adapter.data.remove(pendingPosition);
        adapter.notifyItemRemoved(pendingPosition + 1 + adapter.getHeaderCount());
        noMoreComments = true;
        canLoadMore = false;
    }

    /**
     * Does nothing until the service is connected. An mp3 URL becomes a one-entry playlist for
     * startMp3; any other text has its HTML stripped and goes to playMusic. The intent type
     * defaults to 2 and the id to 0.
     */
    protected void playAudio() {
        if (ttsService != null) {
            showPlayIcon();
            int articleId = getIntent().getIntExtra("id", 0);
            TextView titleView = rootView.findViewById(com.melnefen.wmjx.R.id.news_detail_tth_title_id);
            String title = titleView.getText().toString();
            int channelType = getIntent().getIntExtra("type", 2);
            if (audioUrl.contains(".mp3")) {
                AsyncEvent event = new AsyncEvent();
                event.setUrl(audioUrl);
                event.setId(articleId);
                event.setTitle(title);
                event.setType(channelType);
                java.util.List<AsyncEvent> playList = new java.util.ArrayList<>();
                playList.add(event);
                ttsService.setIsDetail(true);
                ttsService.setMp3Data(playList);
                ttsService.startMp3(articleId);
            } else {
                ttsService.setCurrentid(articleId);
                ttsService.playMusic(channelType, AppHelper.stripAllHtml(audioUrl), getIntent().getIntExtra("id", 0), title);
                ttsService.setCurrentid(articleId);
            }
        }
    }

    /**
     * Relies on clickedPosition, which onItemChildClick sets before the broadcast request that
     * leads here.
     */
    protected void playCurrentText(String text) {
        if (ttsService != null) {
            ttsService.playMusic(adapter.getItem(clickedPosition).getType(), text, adapter.getItem(clickedPosition).getId(), adapter.getItem(clickedPosition).getTitle());
            sendPlayTtsBroadcast();
        }
    }

    /**
     * JavaScript-interface callbacks arrive off the UI thread, so playback is posted to it with
     * runOnUiThread. When no service is bound, starting it lets onServiceConnected play the stored
     * text later. The play broadcast is sent in both cases.
     */
    @Override
    public void receiveText(int id, String text) {
        this.audioUrl = text;
        if (!serviceBound) {
            startTtsService();
        } else {
            runOnUiThread(() -> playAudio());
        }
        sendPlayTtsBroadcast();
    }

    @Override
    protected void dismissCommentDialog() {
        super.dismissCommentDialog();
        replyTo = 0;
    }

    /**
     * Only the value 1 shows the read-aloud row; other values leave its visibility as it is.
     */
    protected void showMp3Root(int showPlay) {
        if (showPlay == 1) {
            findViewById(com.melnefen.wmjx.R.id.news_detail_read_mp3_root_click_id).setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Action 0 swaps the favourite icon and records the result in the "delete" extra. Action 1
     * adds one to the like count ("12" becomes "13", non-numeric text becomes "1") and shows the
     * liked image. Both actions then go to super.
     */
    @Override
    protected void sendRefreshEvent(int action, boolean success) {
        if (action == 0) {
            setBackground(success ? com.melnefen.wmjx.R.drawable.atals_fave_yes : com.melnefen.wmjx.R.drawable.atals_fave_no, "R.drawable.skin_like_bg", findViewById(com.melnefen.wmjx.R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", success);
        } else if (action == 1) {
            TextView likeCountView = rootView.findViewById(com.melnefen.wmjx.R.id.like_count_id);
            likeCountView.setVisibility(View.VISIBLE);
            String currentCount = likeCountView.getText().toString();
            if (AppHelper.isNumeric(currentCount)) {
                likeCountView.setText(String.valueOf(Integer.parseInt(currentCount) + 1));
            } else {
                likeCountView.setText("1");
            }
            isLiked = true;
            ((ImageView) rootView.findViewById(com.melnefen.wmjx.R.id.comment_zan_img_id)).setImageResource(com.melnefen.wmjx.R.mipmap.freely_zan_yes);
        }
        super.sendRefreshEvent(action, success);
    }

    /**
     * bindClickListeners runs first and reads rootView, so rootView must be non-null before this
     * is called. The EventBus registration made here is undone in finish and onDestroy. The
     * JavaScript listener is attached only after super.initViews, once jsBridge may exist.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindClickListeners();
        EventBus.getDefault().register(this);
        playingIcon = (VoisePlayingIcon) findView(com.melnefen.wmjx.R.id.news_detail_read_mp3_anim_id);
        super.initViews(savedInstanceState);
        toolbar5 = (AppToolbar) findView(com.melnefen.wmjx.R.id.toolbar);
        if (jsBridge != null) jsBridge.setListener(this);

        recyclerView = (SuperRecyclerView) findView(com.melnefen.wmjx.R.id.detail_recycle_id);
        scrollView = (NestedScrollView) findView(com.melnefen.wmjx.R.id.scrollview_id);

        adapter = new NewsDetaillRecommentAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list uses load-more only; pull-to-refresh is off, so onRefresh is never needed.
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(0);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickCallback(this);
        recyclerView.setScrollSpeed(this);

        if (!contentType.equals("120")) {
            contentType.equals("2");
        }

        setupErrorImage();
        setStatusBarPaddingValue(findViewById(com.melnefen.wmjx.R.id.scroll_root_id), getResources().getDimensionPixelOffset(com.melnefen.wmjx.R.dimen.space_80));

        onThemeSkinChanged();
    }

    /**
     * Parses a JSON object with url and text, and a non-empty url wins over text. Empty input
     * leaves audioUrl unchanged; in every case the raw text still goes to super.
     */
    @Override
    @JavascriptInterface
    public void broadcast(String text) {
        if (!StringUtils2.isEmpty(text)) {
            BroadcastData data = JsonUtils.fromJson(text, BroadcastData.class);
            if (!StringUtils2.isEmpty(data.getUrl())) {
                audioUrl = data.getUrl();
            } else {
                audioUrl = data.getText();
            }
        }
        super.broadcast(text);
    }

    /**
     * Only the read-aloud button is handled here; any other view goes straight to super.click.
     */
    @Override
    public void click(android.view.View view) {
        if (view.getId() == com.melnefen.wmjx.R.id.news_detail_read_mp3_root_click_id) {
            if (ttsService != null) {
                // Playing this article pauses it. Paused on this article, it resumes. Otherwise
                // the text is taken from the Post content when the tag is a type-1 Post, else the
                // known text is used or it is fetched from the page.
                if (ttsService.isPlay() && ttsService.getId() == getIntent().getIntExtra("id", 0)) {
                    stopPlay();
                } else if (ttsService.getId() == getIntent().getIntExtra("id", 0)) {
                    if (!ttsService.isPlay()) {
                        startPlay();
                    }
                } else {
                    if (webView.getTag() != null) {
                        Object tag = webView.getTag();
                        if ((tag instanceof Post) && ((Post) tag).getType() == 1) {
                            receiveText(0, ((Post) tag).getContent());
                            return;
                        }
                    }
                    extractPageText();
                }
                // With a service present, this button never reaches super.click.
                return;
            } else {
                // With no service, startPlay only shows the icon, since resumeMusic needs a
                // service. The text lookup that follows starts and binds it. When extractPageText
                // is used, control then falls through to super.click.
                startPlay();
                if (webView.getTag() != null) {
                    Object tag = webView.getTag();
                    if ((tag instanceof Post) && ((Post) tag).getType() == 1) {
                        receiveText(0, ((Post) tag).getContent());
                        return;
                    }
                }
                extractPageText();
            }
        }
        super.click(view);
    }

    /**
     * Called from onContentReady; the refresh fires once, five seconds later.
     */
    protected void startRefreshTimer() {
        scheduleRefresh();
    }

    /**
     * Each Comment becomes a gtype-2 row whose title is the comment text. A null or empty list
     * returns an empty result and leaves replyCount at 0.
     */
    protected java.util.List<NewsArticle> convertToComments(java.util.List<Comment> comments) {
        java.util.List<NewsArticle> result = new java.util.ArrayList<>();
        replyCount = 0;
        if (comments == null || comments.size() <= 0) {
            return result;
        }
        for (int i = 0; i < comments.size(); i++) {
            NewsArticle article = new NewsArticle();
            article.setId(comments.get(i).getId());
            article.setTitle(comments.get(i).getContent());
            article.setReleaseTime(comments.get(i).getLongTime());
            article.setUser(comments.get(i).getUser());
            article.setReplies(comments.get(i).getReplies());
            if (article.getReplies() != null) {
                replyCount = article.getReplies().size();
            }
            article.setReply_count(comments.get(i).getReply_count());
            article.setGtype(2);
            article.setLikeCount(comments.get(i).getLikes());
            article.setLocation(comments.get(i).getLocation());
            result.add(article);
        }
        return result;
    }

    /**
     * Attaches this activity's onClick to the centre-top shape and the like button.
     */
    protected void bindClickListeners() {
        rootView.findViewById(com.melnefen.wmjx.R.id.detail_center_top_shape_id).setOnClickListener(this);
        rootView.findViewById(com.melnefen.wmjx.R.id.comment_zan_id).setOnClickListener(this);
    }

    /**
     * Clears every pending uiHandler message so the -2 layout message cannot run after finishing
     * starts.
     */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /**
     * Images are shrunk to fit, the five-second refresh is scheduled, state 0 is shown, and one
     * second later message -2 resizes the comment area to the web view's height. The error image
     * is hidden last.
     */
    @Override
    public void onContentReady() {
        resizeImages();
        startRefreshTimer();
        showState(0);
        uiHandler.sendEmptyMessageDelayed(-2, 1000L);
        if (findViewById(com.melnefen.wmjx.R.id.error_layout_img_id) != null) {
            findViewById(com.melnefen.wmjx.R.id.error_layout_img_id).setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Subtracts both the converted comments and the tracked reply count; for example 20 - 5 - 2
     * leaves 13.
     */
    protected void updateRemaining(int count) {
        remainingComments = (remainingComments - count) - replyCount;
    }

    /**
     * Returns early until both views exist, because the message can arrive before layout has run.
     */
    protected void adjustCommentLayout() {
        if (webView == null || scrollView == null) {
            return;
        }
        // The width matches the parent. The height copies the web view's current height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webView.getHeight());
        scrollView.findViewById(com.melnefen.wmjx.R.id.sc_txt_id).setLayoutParams(layoutParams);
    }

    /**
     * A null config or a finishing activity changes nothing. A flag of 1 disables its feature. The
     * comment button gets a true tag when comments are off, and onAdEnabled runs only when
     * disable_ad is 0.
     */
    protected void applyDetailConfig(ArticleSwitches switches) {
        if (switches == null || isFinishing()) {
            return;
        }
        if (switches.getDisable_comment() == 1) {
            findViewById(com.melnefen.wmjx.R.id.comment_click_id).setTag(true);
        }
        // The result is commentDisabled = (disable_comment == 1).
        boolean z = true;
        recommendDisabled = switches.getDisable_recommend() == 1;
        if (switches.getDisable_comment() != 1) {
            z = false;
        }
        commentDisabled = z;
        if (switches.getDisable_like() == 1) {
            rootView.findViewById(com.melnefen.wmjx.R.id.comment_zan_id).setVisibility(android.view.View.GONE);
        }
        if (switches.getDisable_ad() == 0) {
            onAdEnabled();
        }
    }

    @Override
    protected void onThemeSkinChanged() {
    }

    /**
     * Empty here; applyDetailConfig calls it when ads are allowed.
     */
    protected void onAdEnabled() {
    }

    /**
     * For example, state "news", id 42 and pageIndex 2 give ".../news/42/5-2". On failure
     * canLoadMore is restored so the row can be tapped again.
     */
    protected void loadMoreComments(String state) {
        // Comments are fetched five per page, starting from page pageIndex
        RxHttp.get(ApiUrls.commentsPath + state + "/" + getIntent().getIntExtra("id", 0) + "/5-" + pageIndex).toObservableResponseList(Comment.class).to(RxLife.toMain(this)).subscribe(
            commentList -> onRecommendLoaded(commentList),
            e -> { canLoadMore = true; });
    }

    protected void onCommentClick(Object item) {}

    /**
     * Runs for comment pages. A full page of five advances pageIndex, and an empty or null result
     * removes the more-comments row.
     */
    private void onRecommendLoaded(java.util.List commentList) throws java.lang.Throwable {
        canLoadMore = true;
        if (commentList != null && commentList.size() > 0) {
            if (commentList.size() >= 5) {
                pageIndex++;
            }
            appendComments(commentList);
        } else {
            removeRecommendItem();
        }
    }

    private void reloadNews() {
        praiseOrComment(getIntent().getIntExtra("id", 0), contentType);
    }

    /**
     * The handler is created on first use, bound to the looper of the calling thread; onDestroy
     * removes its callbacks and clears it.
     */
    private void scheduleRefresh() {
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.postDelayed(refreshRunnable, 5000L);
    }

    /**
     * Runs the click handling first, then records the click for analytics.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        click(v);
        ClickTracker.trackClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // nightMode must be set before super.onCreate, which builds the views.
        nightMode = false;
        super.onCreate(savedInstanceState);
        updateStatusBarStyle();
    }

    /**
     * Setting the service's current id to -1 unties it from this page before unbinding. Pending
     * refreshes are cancelled so reloadNews cannot run after destruction.
     */
    @Override
    protected void onDestroy() {
        if (ttsService != null) {
            ttsService.setCurrentid(-1);
        }
        if (serviceBound) {
            unbindService(ttsConnection);
            serviceBound = false;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One entry point for app events, chosen by event.position. 9003 is a new draft, 9047 a
     * service stop, 9046 a play-state change, 9069 a comment like, and 9077 a user change for
     * visible comment rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        int pos = event.position;
        NewsArticle toAdd;
        int articleId;
        if (pos == 9003) {
            if (event.getData() != null) {
                Draft draft = (Draft) event.getData();
                int replyToId = draft.getReply();
                // For a reply, the matching gtype-2 row gets the reply prepended and its count
                // raised by one, and only that row is redrawn. A reply whose parent is not in the
                // list is dropped.
                if (replyToId > 0) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getGtype() == 2 && adapter.getItems().get(i).getId() == replyToId) {
                            java.util.List replies = adapter.getItems().get(i).getReplies();
                            int replyCount = adapter.getItems().get(i).getReply_count() + 1;
                            if (replies == null) {
                                replies = new java.util.ArrayList();
                            }
                            Comment comment = new Comment();
                            comment.setUser(draft.getUser());
                            comment.setContent(draft.getContentV3());
                            replies.add(0, comment);
                            adapter.getItems().get(i).setReply_count(replyCount);
                            adapter.getItems().get(i).setReplies(replies);
                            adapter.notifyItemChanged(i + adapter.getHeaderCount() + 1);
                            return;
                        }
                    }
                    return;
                }
                articleId = getIntent().getIntExtra("id", 0);
                if (draft.getKey() != articleId) {
                    return;
                }
                // Row 0 carries the comment count. It is raised only from 0 to 1, so the first
                // comment shows a non-zero count.
                int commentCount = adapter.getItem(0).getCommentCount();
                if (commentCount == 0) {
                    adapter.getItem(0).setCommentCount(commentCount + 1);
                    adapter.notifyItemChanged(adapter.getHeaderCount() + 1);
                }
                toAdd = new NewsArticle();
                toAdd.setTitle(draft.getContentV3());
                toAdd.setUser(draft.getUser());
                toAdd.setReleaseTime((System.currentTimeMillis() / 1000));
                toAdd.setGtype(2);
                // The new comment goes right after row 0, at adapter position header count + 2.
                // scrollToTop then brings it into view.
                adapter.data.add(1, toAdd);
                adapter.notifyItemInserted(adapter.getHeaderCount() + 2);
                scrollToTop();
            }
        } else if (pos == 9047) {
            // Unbinds and forgets the service, so the next read-aloud tap has to start it again.
            if (serviceBound) {
                unbindService(ttsConnection);
                ttsService = null;
                serviceBound = false;
            }
            findView(com.melnefen.wmjx.R.id.news_detail_read_mp3_click_id).setVisibility(android.view.View.VISIBLE);
            playingIcon.setVisibility(android.view.View.GONE);
            playingIcon.stop();
        } else if (pos == 9046) {
            if (ttsService != null) {
                // The event carries the item id in extra and the playing flag in data; both are
                // unboxed here. Another article's playback restores the static button on this
                // page.
                int itemId = (Integer) event.getExtra();
                boolean isPlaying = (Boolean) event.getData();
                articleId = getIntent().getIntExtra("id", 0);
                if (itemId == articleId) {
                    if (isPlaying) {
                        showPlayIcon();
                    } else {
                        showStopIcon();
                    }
                } else {
                    findView(com.melnefen.wmjx.R.id.news_detail_read_mp3_click_id).setVisibility(android.view.View.VISIBLE);
                    playingIcon.setVisibility(android.view.View.GONE);
                    playingIcon.stop();
                }
                updatePlayingState(itemId, isPlaying, false);
            }
        } else if (pos == 9069) {
            if (event.getData() != null) {
                // Only the first row with this id gets the extra like and the "comment" payload
                // refresh.
                int commentId = (Integer) event.getData();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (commentId == adapter.getItem(i).getId()) {
                        adapter.getItem(i).setLikeCount(adapter.getItem(i).getLikeCount() + 1);
                        adapter.getItem(i).setCommentLike(true);
                        adapter.notifyItemChanged(i + adapter.getHeaderCount() + 1, "comment");
                        return;
                    }
                }
            }
        } else if (pos == 9077) {
            int userId = (Integer) event.getData();
            // Visible adapter positions become list indexes by subtracting the header count plus
            // one; with one header, position 5 maps to index 3. Only comment rows by the given
            // user are redrawn.
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            while (firstVisible <= lastVisible) {
                int index = firstVisible - adapter.getHeaderCount() - 1;
                if (index >= 0 && index < adapter.getItems().size()) {
                    NewsArticle item = adapter.getItem(index);
                    if (item.getGtype() == 2 && item.getUser() != null && item.getUser().getId() == userId) {
                        adapter.notifyItemChanged(firstVisible);
                    }
                }
                firstVisible++;
            }
        }
    }

    /**
     * The matching row takes isPlaying and every other row is cleared. pos1 ends as the last row
     * that was playing and pos2 as the matching row; either stays -1 when none is found. In silent
     * mode the flags are set without redrawing.
     */
    private void updatePlayingState(int articleId, boolean isPlaying, boolean silent) {
        java.util.ArrayList items = adapter.getItems();
        if (items != null && items.size() > 0) {
            int count = items.size();
            int pos1 = -1;
            int pos2 = -1;
            for (int i = 0; i < count; i++) {
                boolean wasPlaying = ((NewsArticle) items.get(i)).isPlayRear();
                if (((NewsArticle) items.get(i)).getId() == articleId) {
                    ((NewsArticle) items.get(i)).setPlayRear(isPlaying);
                    pos2 = i;
                } else {
                    if (wasPlaying) {
                        pos1 = i;
                    }
                    ((NewsArticle) items.get(i)).setPlayRear(false);
                }
            }
            if (silent) {
                return;
            }
            adapter.setPlayPositions(pos1, pos2);
            // List indexes are shifted by getHeaderCount() plus one to get adapter positions. The same shift is
            // used for every notify in this class.
            adapter.notifyItemChanged(pos1 + adapter.getHeaderCount() + 1, "melnefen");
            adapter.notifyItemChanged(pos2 + adapter.getHeaderCount() + 1, "melnefen");
        }
    }

    /**
     * The request is built before pageNumber is advanced, so starting from 1 it asks for page 1
     * and leaves pageNumber at 2.
     */
    @Override
    public void onLoadMore() {
        if (!loadMoreReady) {
            return;
        }
        recyclerView.showLoadingMore();
        loadRecommendPage();
        pageNumber++;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The gtype-3 row loads more comments unless a fetch is running or none remain. Any gtype
     * other than 1, 2 or 4 opens the article and, unless it is an ad, is marked read. Comment rows
     * with a positive id go to onCommentClick.
     */
    @Override
    public void onItemClick(android.view.View view, Object item, int position) {
        NewsArticle article = (NewsArticle) item;
        if (article.getGtype() == 3) {
            if (!noMoreComments && canLoadMore) {
                canLoadMore = false;
                pendingPosition = position;
                loadMoreComments(contentType);
            }
            return;
        }
        if (article.getGtype() != 1 && article.getGtype() != 4 && article.getGtype() != 2) {
            AppHelper.openNewsItem(article, this);
            if (article.isAd()) {
                return;
            }
            adapter.markReadAndNotify("_News_Read", article.getId(), position);
            return;
        }
        if (article.getGtype() == 2 && article.getId() > 0) {
            onCommentClick(item);
        }
    }

    /**
     * Empty here; it receives rows tapped on the two-line view or the comment button.
     */
    protected void onCommentItemClick(Object item) {
    }

    /**
     * Scrolls to adapter position 2 with no offset and turns off stack-from-end. pendingScroll is
     * set unless keepPosition is true.
     */
    protected void scrollToTop() {
        if (!keepPosition) {
            pendingScroll = true;
        }
        recyclerView.scrollToPosition(2);
        layoutManager.scrollToPositionWithOffset(2, 0);
        layoutManager.setStackFromEnd(false);
    }

    /**
     * For example, pendingPosition 3 with five converted replies becomes 8, where the more row now
     * sits. If comments remain and the page was full, the row's title shows the remaining count;
     * otherwise the row is removed. A 9046 event then marks any playing item among the new rows.
     */
    protected void appendComments(java.util.List<Comment> commentList) {
        java.util.List<NewsArticle> converted = convertToComments(commentList);
        adapter.insertReplies(converted, pendingPosition);
        pendingPosition += converted.size();
        updateRemaining(converted.size());
        if (remainingComments > 0 && converted.size() >= 5) {
            adapter.getItem(pendingPosition).setTitle(java.lang.String.format("点击查看更多评论(%d)", remainingComments));
            adapter.notifyItemChanged(pendingPosition + 1 + adapter.getHeaderCount());
        } else {
            removeRecommendItem();
        }
        if (ttsService != null && ttsService.isPlay()) {
            onEventMainThread(new PhotoItem().setPosition(9046).setExtra(ttsService.getId()).setData(true));
        }
    }

    /**
     * The icon changes even without a service; only resuming needs one.
     */
    protected void startPlay() {
        showPlayIcon();
        if (ttsService != null) {
            ttsService.resumeMusic();
        }
    }

    protected void stopPlay() {
        showStopIcon();
        if (ttsService != null) {
            ttsService.pauseMusic();
        }
    }

    /**
     * Both icon methods hide the static button and show the animated icon. Only this one starts
     * the animation; showStopIcon freezes it.
     */
    private void showPlayIcon() {
        findView(com.melnefen.wmjx.R.id.news_detail_read_mp3_click_id).setVisibility(android.view.View.GONE);
        playingIcon.setVisibility(android.view.View.VISIBLE);
        playingIcon.start();
    }

    private void showStopIcon() {
        findView(com.melnefen.wmjx.R.id.news_detail_read_mp3_click_id).setVisibility(android.view.View.GONE);
        playingIcon.setVisibility(android.view.View.VISIBLE);
        playingIcon.stop();
    }

    /**
     * From Android O onward the service is started as a foreground service. serviceBound takes the
     * bindService result, so a failed bind leaves it false.
     */
    private void startTtsService() {
        Intent ttsIntent = new Intent(this, PlayTtsServices.class);
        ttsIntent.putExtra("operation", PlayTtsServices.PLAY_MUSIC);
        ttsIntent.putExtra("isUpdate", true);
        ttsIntent.putExtra("type", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(ttsIntent);
        } else {
            startService(ttsIntent);
        }
        serviceBound = bindService(ttsIntent, ttsConnection, android.content.Context.BIND_AUTO_CREATE);
    }

    /**
     * Called only when the service exists and is already on the tapped item.
     */
    private void toggleMusic() {
        if (ttsService.isPlay()) {
            ttsService.pauseMusic();
        } else {
            ttsService.resumeMusic();
        }
    }

    /**
     * Expects the web view's tag to be a NewsItem. A count of zero keeps the fixed label text in
     * place of a number.
     */
    protected void updateLikeCount() {
        TextView likeCountView = rootView.findViewById(com.melnefen.wmjx.R.id.like_count_id);
        WebView wv = webView;
        if (wv != null && wv.getTag() != null) {
            NewsItem article = (NewsItem) webView.getTag();
            if (article.getLikeCount() > 0) {
                likeCountView.setVisibility(android.view.View.VISIBLE);
                likeCountView.setText("" + article.getLikeCount());
            } else {
                likeCountView.setText("点赞");
            }
        }
    }

    /**
     * Page-script callback carrying extracted text; the text is stored and played before super
     * sees it.
     */
    @Override
    @JavascriptInterface
    public void text(String text) {
        receiveText(0, text);
        super.text(text);
    }

    /**
     * A play button on another item, or with no service, fetches that item's broadcast; on the
     * current item it toggles pause. The two-line view and the comment button go to
     * onCommentItemClick. The avatar and name open the user page only when the app_go_user_manager
     * resource is true and the row has a user; other views are ignored.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, android.view.View view, int position) {
        if (view.getId() == com.melnefen.wmjx.R.id.oral_seeding_click_id) {
            clickedPosition = position;
            int articleId = this.adapter.getItem(position).getId();
            if (ttsService == null || ttsService.getId() != articleId) {
                loadBroadcast(this.adapter.getItem(clickedPosition).getType(), this.adapter.getItem(clickedPosition).getId());
            } else {
                toggleMusic();
            }
        } else if (view.getId() != com.melnefen.wmjx.R.id.two_line_view && view.getId() != com.melnefen.wmjx.R.id.app_comment_id) {
            if (view.getId() != com.melnefen.wmjx.R.id.comment_user_face_id && view.getId() != com.melnefen.wmjx.R.id.comment_user_name_id) {
                return;
            }
            if (!getResources().getBoolean(com.melnefen.wmjx.R.bool.app_go_user_manager)) {
                return;
            }
            if (this.adapter.getItem(position).getUser() != null) {
                Intent intent = new Intent();
                intent.putExtra("id", this.adapter.getItem(position).getUser().getId());
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
        } else {
            onCommentItemClick(this.adapter.getItem(position));
        }
    }

    /**
     * Builds a draft from the current user, keyed by the article id and carrying replyTo when it
     * is positive. It posts to commentUrl + cacheKeyPrefix + id.
     */
    @Override
    protected void onCommentSent(String comment) {
        Draft newComment = new Draft();
        UserProfile user = new UserProfile();
        newComment.setTitle(getIntent().getStringExtra("title"));
        user.setFaceV3(UserManager.getInstance().getFaceUrl());
        user.setNickV3(UserManager.getInstance().getNickname());
        user.setId(UserManager.getInstance().getUserId());
        newComment.setUser(user);
        newComment.setContentV3(comment);
        newComment.setKey(getIntent().getIntExtra("id", 0));
        if (replyTo > 0) {
            newComment.setReply(replyTo);
        }
        submitComment(newComment, ApiUrls2.commentUrl + cacheKeyPrefix + getIntent().getIntExtra("id", 0));
        super.onCommentSent(comment);
    }

    /**
     * Unlocks load-more. A null info leaves remainingComments unchanged.
     */
    @Override
    protected void onCommentListLoaded(CommentCountInfo info) {
        loadMoreReady = true;
        if (info != null) {
            remainingComments = info.getCommentCount();
        }
    }

    // Holds the activity weakly so pending messages cannot leak it
    private static class WeakHandler extends Handler {
        private WeakReference<DetailBaseNewsActivity> activityRef;

        public WeakHandler(DetailBaseNewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            DetailBaseNewsActivity activity = activityRef.get();
            // A finishing or collected activity is skipped, and only message -2 triggers the
            // layout change.
            if (activity != null && !activity.isFinishing() && message.what == -2) {
                activity.adjustCommentLayout();
            }
        }
    }
}
