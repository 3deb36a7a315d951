/*
 * Runs the detail screen of one live broadcast. It loads the broadcast named by the "id" extra.
 * When openTeletext is not 1, it hands the broadcast to an embedded LiveVideoFragment. Otherwise
 * it plays the stream in its own video view, shows the HTML description and builds a text-image
 * tab and a chat tab. The loaded Broadcast is cached in the intent under "_data" and on the web
 * view's tag; clicks, sharing, collecting and stream probes read it back from there. Scheduled
 * executors refresh the view count, reload the text-image feed and probe an m3u8 playlist until it
 * parses or the countdown ends, which sets streamResolved. Collapsing the app bar moves the player
 * into a floating window, picture-in-picture moves it into a full-screen container, and users
 * listed in teletextAuth can post text-image entries through a compress, upload and submit chain.
 */
package com.app.ui.activity.live;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.app.ThisAppApplication;
import com.app.ui.activity.BasektActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.live.LiveCommentFragment;
import com.app.ui.fragment.live.LiveTextImgFragment;
import com.app.ui.fragment.liveComment.LiveVideoImgCommentDialog;
import com.app.ui.view.TimeView;
import com.app.ui.view.controller.FloatController;
import com.app.ui.view.controller.LiveDetailController;
import com.app.ui.view.controller.LiveDetailIjkVideoView;
import com.app.ui.view.controller.PlayerController;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.NativeUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melnefen.wmjx.R;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.rxjava.rxlife.RxLife;

import kotlin.Unit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.upload.ChunkUploader;
import app.model5.ChannelType;
import app.bbs.MediaItem;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.theme.ThemeSkinManager;
import app.event.AppEvent;
import app.core.KtUtilsKt;
import app.ui.common.ClickGuard;
import api.ApiUrls2;
import app.net.JsonUtils;
import m3u8.M3u8Parser;

import pager.TabPagerAdapter;
import webview.JsBridge;
import callback.CallbackReceiver;
import app.dialog3.LoadingDialog;
import loading.LoadingDialogHelper;
import program.Broadcast;
import program.Note;
import program.ViewCount;
import comment.CommentCountInfo;
import collect.CollectItem;
import http.HttpMethod;
import cleaner.ResourceCleaner;
import upload.UploadResult;
import event.PlayerEvent;
import app.audio.FileUtils2;
import user.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 直播互动
 */
public class LiveInteractActivity extends BasektActivity<Broadcast> implements TimeView.OnFinishListener, FloatController.OnFloatCloseListener {
    /**
     * Starts empty; initViews fills it from the "title" extra and bindDetail from the loaded
     * broadcast, and getTitleText returns whatever it holds.
     */
    private String title = "";
    /**
     * Built by setupTabs. In the two-tab layout index 0 is the LiveTextImgFragment that several
     * handlers cast to directly, so they rely on that order.
     */
    private ArrayList<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    /**
     * Kept in step with the pager by its page listener; the comment and refresh clicks use it to
     * pick the fragment or dialog.
     */
    private int currentTabIndex;
    private TimeView countdownView;
    private MyAppWebView detailWebView;
    private ImageView expandArrow;
    private TextView viewCountText;
    private RelativeLayout playerRoot;
    private LiveDetailIjkVideoView videoView;
    /**
     * Replaced on every bindDetail by a new ActivityWeakHandler; finish clears its pending
     * messages so a late message does not run.
     */
    private Handler timeoutHandler;
    private PlayerController playerController;
    private LiveDetailController videoController;
    private FrameLayout playContainer;
    private FrameLayout fullscreenContainer;
    private LiveVideoFragment videoFragment;
    /**
     * Each executor is recreated only after releaseExecutors nulls it; its tasks run on its own
     * thread, not the main thread.
     */
    private ScheduledExecutorService tabRefreshExecutor;
    private ScheduledExecutorService hitsExecutor;
    private ScheduledExecutorService pollExecutor;
    private LiveVideoImgCommentDialog commentDialog2;
    private LoadingDialog compressDialog;
    /**
     * Becomes 1 when the signed-in user's id appears in the broadcast's teletextAuth list; 1 lets
     * the comment button open the text-image dialog on tab 0.
     */
    private int teletextFlag;
    /**
     * Created on the first text-image submission and reused after that; the text is set first and
     * the picture URLs are added just before posting.
     */
    private Note teletextContent;
    /**
     * Read from the bounds of the ".jpeg" cover copy, not from the video file, and appended to the
     * uploaded video URL.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Cover image path of a chosen video; a non-empty value is what sends submitTeletext down the
     * video upload branch.
     */
    private String sourceImagePath;
    /**
     * Output path of the compressed video; finish deletes this file.
     */
    private String uploadedVideoPath;
    private List<File> selectedImageFiles;
    private GoodView likeAnimView;
    /**
     * Kept as a field so the refresh-finished event and tab changes can cancel the spin.
     */
    ObjectAnimator rotateAnimator;
    private LoadingDialog uploadDialog;
    /**
     * Set once the live stream is playing, which stops all further probes until a new live id
     * arrives.
     */
    private boolean streamResolved;
    /**
     * Set once a like is shown as counted; after that, further like taps only show a toast.
     */
    private boolean liked;
    /**
     * Id of the comment being replied to; 0 means a new top-level comment, and dismissing the
     * dialog resets it.
     */
    private int replyToId;
    /**
     * Holds the last app bar position, so the player is moved only when the bar enters the
     * collapsed state or the middle state, not on every offset change.
     */
    public enum AppBarState{EXPANDED,//展开
    COLLAPSED, //折叠
    IDLE //中间位置
    }
    /**
     * Set when the user leaves with the back button or the title back button; onStop then skips
     * its startPlay tracking.
     */
    private boolean exitRequested = false;
    /**
     * Handles messages on the main thread. A message with arg1 1 carries a 0 to 1 fraction in obj,
     * for example 0.42f shows 42 percent. A message with what 2 arrives from compressImages when
     * image compression is done. arg1 is tested first, so a message with arg1 1 is always treated
     * as progress.
     */
    @SuppressLint("HandlerLeak")
    Handler mainHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                float mProgress = (float) msg.obj;
                showCompressProgress((int) (mProgress * 100));
            } else if (msg.what == 2) {
                //压缩结束
                submitTeletext();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set by onNewIntent when a different live id arrives. The next picture-in-picture exit then
     * skips requestData, because onEmptyLayoutClick has already reloaded. Every picture-in-picture
     * change clears it.
     */
    private boolean intentChanged;
    private AppBarState appBarState= AppBarState.IDLE;
    private AppBarLayout appBarLayout;
    /**
     * Mirrors the picture-in-picture state so onStop can skip tracking while the window is shrunk.
     */
    private boolean inPipMode = false;
    /**
     * Set on leaving picture-in-picture and cleared by onResume. If it is still set at the next
     * exit, the activity-hosted player finishes the screen, and onResume skips its stopPlay
     * tracking right after an exit.
     */
    private boolean pipExited = false;
    public boolean userLeaveHint = false;

    /**
     * Clearing replyToId here means any later dialog posts a top-level comment unless
     * onReplySelected sets a target again.
     */
    @Override
    protected void dismissCommentDialog() {
        super.dismissCommentDialog();
        replyToId = 0;
    }

    /**
     * Also serves as the first load from initViews and the reload from onNewIntent: it shows
     * loading state 3, then fetches the details and the view count.
     */
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
        refreshHits();
        super.onEmptyLayoutClick();
    }

    /**
     * The original skin tints the refresh icon grey with SRC_IN; any other skin clears the tint
     * and shows the icon's own colours.
     */
    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ((ImageView) findViewById(R.id.live_detail_refresh_click_id)).setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);
        } else {
            ((ImageView) findViewById(R.id.live_detail_refresh_click_id)).clearColorFilter();
        }
    }

    /**
     * Holds the activity only weakly, so the delayed message in the queue does not keep a closed
     * screen alive.
     */
    private static class ActivityWeakHandler extends Handler {
        private WeakReference<LiveInteractActivity> activityRef;

        public ActivityWeakHandler(LiveInteractActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveInteractActivity activity = activityRef.get();
            // Does nothing once the activity is collected or finishing. Message -1, sent 5 seconds
            // after each detail load, calls praiseOrComment for the current live id with "lives".
            if (activity != null && !activity.isFinishing()) {
                if (msg.what == -1) {
                    activity.praiseOrComment(activity.getIntent().getIntExtra("id", 0), "lives");
                }
            }
        }
    }

    /**
     * On API 26 and above, leaving the app enters picture-in-picture only when buildPipParams
     * finds a non-zero video size; otherwise it returns without a window.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        userLeaveHint = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams params = buildPipParams();
            if (params == null) {
                return;
            }
            // Expanding the bar sets the offset back to 0, which the offset listener records as
            // EXPANDED before the window shrinks.
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            enterPictureInPictureMode(params);
        }
    }

    /**
     * Derives the window's aspect ratio from the video size and also stores it with
     * setPictureInPictureParams. For example, a 1280 by 720 video gives Rational(1280, 720). A
     * zero width or height returns null, so no window is entered.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private PictureInPictureParams buildPipParams() {
        if (videoFragment != null) {
            int[] size = videoFragment.getVideoSize();
            // The fragment branch gives up on a null size, while the shared player branch below
            // falls back to the view's own width and height.
            if (size == null) return null;
            int vw = size[0];
            int vh = size[1];
            if (vw == 0 || vh == 0) {
                return null; // 无视频尺寸，不进入画中画
            }
            Rational aspect = new Rational(vw, vh);
            PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(aspect).build();
            setPictureInPictureParams(params);
            return params;
        } else {
            int[] size = videoView.getVideoSize();
            int vw;
            int vh;
            if (size != null && size.length >= 2) {
                vw = size[0];
                vh = size[1];
            } else {
                vw = videoView.getWidth();
                vh = videoView.getHeight();
            }
            if (vw == 0 || vh == 0) {
                return null; // 无尺寸：跳过画中画
            }
            Rational aspect = new Rational(vw, vh);
            PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(aspect)
                    .build();
            setPictureInPictureParams(params);
            return params;
        }
    }

    /**
     * Ignores comments without a user. Otherwise it stores the comment id as the reply target and
     * opens the dialog with the author's nick as a hint.
     */
    public void onReplySelected(Comment comment) {
        if (comment.getUser() == null) return;
        replyToId = comment.getId();
        showCommentDialog("回复 " + comment.getUser().getNick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_video_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    /**
     * Fetches LIVE_URL/{id}. RxLife delivers the result to bindDetail or onDetailError on the main
     * thread and drops it once the activity's lifecycle ends.
     */
    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.LIVE_URL + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Broadcast.class)
                .to(RxLife.toMain(this))
                .subscribe(this::bindDetail, this::onDetailError);
    }

    /**
     * Builds a Draft from the signed-in user's face, nick and id, keyed by the live id, and posts
     * it to COMMENT_URL plus the live channel index plus "/" plus the id; for id 57 the path ends
     * in "/57". A reply id is attached only when one is set.
     */
    @Override
    protected void onCommentSent(String content) {
        Draft draft = new Draft();
        UserProfile user = new UserProfile();
        draft.setTitle(getIntent().getStringExtra("title"));
        user.setFaceV3(UserManager.getInstance().getFace());
        user.setNickV3(UserManager.getInstance().getNick());
        user.setId(UserManager.getInstance().getUserId());
        draft.setUser(user);
        draft.setContentV3(content);
        draft.setKey(getIntent().getIntExtra("id", 0));
        if (replyToId > 0) draft.setReply(replyToId);
        submitComment(draft, ApiUrls2.COMMENT_URL + ChannelType.Live.getIndex() + "/" + getIntent().getIntExtra("id", 0));
        super.onCommentSent(content);
        // Comment analytics are sent only after a full bindDetail has put the Broadcast on the web
        // view's tag and it carries share info.
        if (detailWebView != null && detailWebView.getTag()!=null){
            Broadcast broadcast= (Broadcast) detailWebView.getTag();
            if (broadcast.getShare()!=null)
                analyticsComment(broadcast.getShare().getNews_id(), broadcast.getShare().getLink(), content);
        }
        // Dismissing also resets replyToId through the override above.
        dismissCommentDialog();
    }

    /**
     * Copies the fresh counts into the cached Broadcast (hots become the like count) and then into
     * the visible counters.
     */
    @Override
    protected void onCommentListLoaded(CommentCountInfo result) {
        if (result != null) {
            if (detailWebView!=null && detailWebView.getTag()!=null){
                Broadcast broadcast= (Broadcast) detailWebView.getTag();
                broadcast.setCommentCount(result.getCommentCount());
                broadcast.setLikeCount(result.getHots());
            }
            updateCountViews(result.getCommentCount(), result.getHots());
        }
    }

    /**
     * Type 1 bumps the like counter by one from the raw count kept in the view's tag. For example,
     * tag 12 shows the formatted 13, while no tag or 0 shows "1". It also marks the like as done.
     * Type 0 picks the collect icon from value, using the _night drawables for the original skin,
     * and stores value under "delete" for the collect click to read.
     */
    @Override
    protected void sendRefreshEvent(int type, boolean value) {
        if (type == 1) {
            TextView likeView = (TextView) findView(R.id.like_count_id);
            int likeCount;
            if (likeView.getTag() != null) {
                likeCount = (Integer) likeView.getTag();
            } else {
                likeCount = 0;
            }
            if (likeCount > 0) {
                likeView.setText(AppHelper.formatLargeNumberDecimals(String.valueOf(likeCount + 1), false, 1));
            } else {
                likeView.setText("1");
            }
            likeView.setVisibility(View.VISIBLE);
            liked = true;
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(R.mipmap.detail_like_icon_yes);
        } else if (type == 0) {
            setBackground(ThemeSkinManager.getInstance().isOriginalSkin()
                    ? !value ? R.drawable.atals_fave_no_night : R.drawable.atals_fave_yes_night
                    : !value ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes,
                    "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", value);
        }
        super.sendRefreshEvent(type, value);
    }

    /**
     * A counter is only touched when its count is above 0, so a zero leaves the view as it was.
     * The raw number goes into the view's tag for sendRefreshEvent.
     */
    private void updateCountViews(int countComment, int countLike) {
        if (countComment > 0) {
            findViewById(R.id.comment_count_id).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.comment_count_id)).setText(AppHelper.formatLargeNumberDecimals(countComment + "", false, 1) + "");
            findViewById(R.id.comment_count_id).setTag(countComment);
        }
        if (countLike > 0) {
            TextView likeView = (TextView) findView(R.id.like_count_id);
            likeView.setTag(countLike);
            likeView.setText(AppHelper.formatLargeNumberDecimals(countLike + "", false, 1) + "");
            likeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Spins the refresh icon through 360 degrees in 2 seconds, played once and then repeated 3
     * more times. Event 9038 or a tab change cancels it early.
     */
    private void spinRefreshIcon() {
        rotateAnimator = ObjectAnimator.ofFloat(findViewById(R.id.live_detail_refresh_click_id), "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(3);
        rotateAnimator.setDuration(2000L);
        rotateAnimator.start();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Marks the screen with the live channel index under "c_type" before any view or request
        // is set up.
        getIntent().putExtra("c_type", "" + ChannelType.Live.getIndex());
        findViewById(R.id.comment_zan_id).setVisibility(View.VISIBLE);
        countdownView = (TimeView) findView(R.id.live_detail_countdown_txt_id);
        viewCountText = (TextView) findView(R.id.live_detail_view_txt_id);
        playerRoot = (RelativeLayout) findView(R.id.live_video_player_root_id);
        playContainer = (FrameLayout) findView(R.id.live_detail_play_id);
        fullscreenContainer = (FrameLayout) findView(R.id.live_detail_play_id1);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        expandArrow = (ImageView) findView(R.id.live_detail_click_img_id);
        videoController = new LiveDetailController(this);
        playerController = new PlayerController(this);
        playerController.setOnFloatCloseListener(this);
        // The video view belongs to playerController, which also owns the floating window, so the
        // same view moves between page, float and full screen.
        videoView = playerController.getVideoView();
        // The player root and the full-screen container are both sized with the ratio 9 to 16
        // against the screen width.
        AppUtils.scaleViewHeight(findViewById(R.id.live_video_player_root_id), 9, 16, AppUtils.getScreenWidth());
        AppUtils.scaleViewHeight(fullscreenContainer, 9, 16, AppUtils.getScreenWidth());
        detailWebView = (MyAppWebView) findView(R.id.live_detail_rmark_id);
        JsBridge mBridge = new JsBridge(this);
        // The JavaScript bridge is registered as "ttnews" on the description page, and its
        // callback copies the given data to the clipboard.
        mBridge.setCallback(new CallbackReceiver() {
            @Override
            public void onCallback(String msg, String data) {
                AppHelper.copyToClipboard(data, LiveInteractActivity.this);
            }
        });
        // Uses an IjkPlayer that passes the dns_cache_clear option to its media player.
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(this) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
            }
        });
        detailWebView.addJavascriptInterface(mBridge, "ttnews");
        tabLayout = (SlidingTabLayout) findView(R.id.live_tabbar_id);
        viewPager = (ViewPager) findView(R.id.live_fragment_root_id);
        EventBus.getDefault().register(this);
        videoView.setVideoController(videoController);

        // The controller's video view may already sit in another parent, and adding a view that
        // still has a parent throws IllegalStateException, so it is detached first.
        if(videoView.getParent()!=null){
            ViewParent parent=videoView.getParent();
            if(parent instanceof ViewGroup)
                ((ViewGroup)parent).removeView(videoView);
        }
        playContainer.addView(videoView);
        setupAppBarListener();
        title = getIntent().getStringExtra("title");
        // Starts the first load and then applies the skin tint to the refresh icon.
        onEmptyLayoutClick();
        onThemeSkinSwitchRunOnUiThread();
    }
    /**
     * Reaching full collapse, when the offset's magnitude equals getTotalScrollRange (for example
     * -600 with a range of 600), floats a playing player once. Moving back into the middle range
     * unfloats it. Reaching full expansion only records EXPANDED and leaves the player where it
     * is.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // 完全展开状态
                    appBarState = AppBarState.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 完全折叠状态：播放器转入悬浮窗
                    if (appBarState != AppBarState.COLLAPSED && !playerController.isFloating()) {
                        updatePlayerPlacement();
                    }
                    appBarState = AppBarState.COLLAPSED;
                } else {
                    // 中间状态：播放器从悬浮窗回到页面
                    if (appBarState != AppBarState.IDLE && playerController.isFloating()) {
                        updatePlayerPlacement();
                    }
                    appBarState = AppBarState.IDLE;
                }
            }
        });
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.comment_click_id: {
                // ClickGuard throttles repeated taps. On tab 0 an authorized user gets the
                // text-image dialog, and everyone else gets a plain comment with any reply target
                // cleared.
                if (!ClickGuard.canClick()) return;
                if (currentTabIndex == 0 && teletextFlag == 1) {
                    openTeletextDialog();
                } else {
                    replyToId = 0;
                    showCommentDialog();
                }
            }
            break;
            case R.id.comment_fx_id: {
                // Sharing needs the Broadcast cached by bindDetail. It opens the share dialog,
                // reports the share with request tag 2 and records it for analytics.
                Broadcast detail = (Broadcast) getIntent().getSerializableExtra("_data");
                if (detail == null) return;
                if (detail.getShare()!=null) {
                    showShareDialog(detail.getShare(), false, true, "1-1", null);
                    sendRequest(ApiUrls2.LIVE_URL+"/"+getIntent().getIntExtra("id",0)+"/Share", HttpMethod.GET, 2);
                    onShareResult(detail.getShare().getNews_id(), detail.getShare().getLink());
                }
            }
            break;
            case R.id.shared_weixin: {
                Broadcast detail = (Broadcast) getIntent().getSerializableExtra("_data");
                if (detail == null) return;
                if (detail.getShare()!=null) {
                    onItemSelected(detail.getShare(), 0);
                }
            }
            break;
            case R.id.shared_friend: {
                Broadcast detail = (Broadcast) getIntent().getSerializableExtra("_data");
                if (detail == null) return;
                if (detail.getShare()!=null) {
                    onItemSelected(detail.getShare(), 3);
                }
            }
            break;
            // Praise analytics are sent before the liked check, so repeat taps are still reported
            // even though only the first sends the like request with tag 1.
            case R.id.comment_zan_id:
                if (detailWebView != null && detailWebView.getTag()!=null){
                    Broadcast broadcast= (Broadcast) detailWebView.getTag();
                    if (broadcast.getShare()!=null)
                       analyticsPraise(broadcast.getShare().getNews_id(), broadcast.getShare().getLink());
                }
                if (likeAnimView == null) {
                    likeAnimView = new GoodView(this);
                }
                if (liked) {
                    ToastHelper.getInstance().show("已赞");
                    return;
                }
                sendRequest(ApiUrls2.LIVE_URL+"/"+getIntent().getIntExtra("id",0)+"/like",HttpMethod.GET,1);
                likeAnimView.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                likeAnimView.show(view);
                break;
            case R.id.comment_sc_id: {
                Broadcast detail = (Broadcast) getIntent().getSerializableExtra("_data");
                if (detail == null) return;
                // "delete" holds the current collected state from sendRefreshEvent(0), so passing
                // its negation makes each tap toggle the record.
                boolean isDelete = getIntent().getBooleanExtra("delete", false);
                saveRecord(detail.getID(), detail.getTitle(), ChannelType.Live.getIndex(), detail.getStartTime() + "", !isDelete, 0);
            }
            break;
            case R.id.live_detail_up_down_click_id:
                // This button is shown only while the text-image tab is selected, so fragments
                // index 0 is that fragment. The icon shows the arrow for the list type before the
                // toggle, a down arrow when the type was 0.
                if (((LiveTextImgFragment) fragments.get(0)).getListType() == 0) {
                    view.setBackgroundResource(R.mipmap.arrow_down_icon);
                } else {
                    view.setBackgroundResource(R.mipmap.arrow_up_icon);
                }
                ((LiveTextImgFragment) fragments.get(0)).toggleListType();
                break;
            case R.id.live_detail_click_root_id:
                toggleDescription();
                break;
            case R.id.live_detail_refresh_click_id:
                // Refreshes the selected tab and spins the icon only when that fragment is not
                // already loading, which avoids stacked refreshes.
                if (!((RecyclerViewBaseRefreshFragment) fragments.get(currentTabIndex)).isLoading()) {
                    ((RecyclerViewBaseRefreshFragment) fragments.get(currentTabIndex)).onRefresh();
                    spinRefreshIcon(); // 启动旋转动画
                }
                break;
            case R.id.comment_number_click_id://查看评论
                // Switches the tab strip to index 1, the chat tab in the two-tab layout.
                tabLayout.setCurrentTab(1);
                break;
            case R.id.app_title_back_root:
                exitRequested = true;
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called when the floating window is closed; since the player is floating at that point,
     * updatePlayerPlacement brings it back into the page.
     */
    @Override
    public void close() {
        updatePlayerPlacement();
    }

    /**
     * Stops the timers and delayed messages before finishing so none fire into a closing screen.
     * It also unregisters from EventBus, which makes the isRegistered check in onDestroy skip a
     * second unregister, and deletes the compressed video. The leave analytics run after
     * super.finish.
     */
    @Override
    public void finish() {
        releaseExecutors();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        EventBus.getDefault().unregister(this);
        FileUtils2.deleteFile(uploadedVideoPath);
        super.finish();
        if (detailWebView != null && detailWebView.getTag()!=null){
            Broadcast broadcast= (Broadcast) detailWebView.getTag();
            if (broadcast!=null && broadcast.getShare()!=null)
               analyticsEnterLeave(broadcast.getShare().getNews_id(), broadcast.getShare().getLink(), true);
        }
    }

    /**
     * Runs when the countdown ends and when a probe finds a playable playlist. It replaces the
     * looping preshow with the real videoUrl and stops the 10-second probes. streamResolved is set
     * whenever the video view exists, even if no broadcast is cached, so later probes return at
     * once.
     */
    @Override
    public void onFinish() {
        if (videoView != null) {
            Broadcast detail = getDetailFromIntent();
            if (detail != null) {
                videoView.stopPlayback();
                ThisAppApplication.showImageCover(detail.getFace(), videoController.getThumb());
                videoView.setUrl(detail.getVideoUrl());
                videoView.start();
            }
            if (pollExecutor != null) {
                pollExecutor.shutdown();
                pollExecutor = null;
            }
            streamResolved = true;
        }
    }

    /**
     * Schedules a view count refresh every 60 seconds, first after 60 seconds. The request starts
     * on the executor thread, and RxLife delivers its result on the main thread.
     */
    private void startCommentRefresh() {
        // A new live loaded on this screen stops the previous live's refresh first.
        if (hitsExecutor != null) hitsExecutor.shutdown();
        hitsExecutor = Executors.newSingleThreadScheduledExecutor();
        hitsExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                refreshHits();
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    /**
     * Ignored for type 0. It is created only once, and every 60 seconds it asks the first tab to
     * load more. It reads the fragments field at each run, so a later setupTabs is picked up.
     */
    public void startVideoPolling(final int type) {
        if (type == 0) return;
        if (tabRefreshExecutor == null) {
            tabRefreshExecutor = Executors.newSingleThreadScheduledExecutor();
            tabRefreshExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    ((LiveTextImgFragment) fragments.get(0)).loadMore();
                }
            }, 60, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * Replaces any earlier probe timer. It probes at once and then every 10 seconds with isPoll
     * false, so failed probes show no toast.
     */
    private void startVideoPolling() {
        if (pollExecutor != null) pollExecutor.shutdown();
        pollExecutor = Executors.newSingleThreadScheduledExecutor();
        pollExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pollStream(false);
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Fetches LIVE_URL/{id}/hits; errors are dropped by onHitsError, so the last shown count
     * stays.
     */
    private void refreshHits() {
        RxHttp.get(ApiUrls2.LIVE_URL+"/"+getIntent().getIntExtra("id",0)+"/hits")
                .toObservableResponse(ViewCount.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onHitsLoaded, LiveInteractActivity::onHitsError);
    }

    /**
     * A floating player is brought back to the page first. Back is consumed while the shared
     * player or the fragment's video reports playing. The activity closes only when the video view's
     * onBackPressed() returns false.
     */
    @Override
    public void onBackPressed() {
        if (playerController.isFloating()) {
            updatePlayerPlacement();
            playerController.getVideoView().release();
        }
        if (com.dueeeke.videoplayer.player.VideoViewManager.instance().onBackPressed()) return;
        if (videoFragment != null && videoFragment.isVideoPlayingPublic()) return;
        if (!videoView.onBackPressed()) {
            exitRequested = true;
            super.onBackPressed();
        }
    }

    /**
     * The window is kept awake for the whole viewing, and the activity is pushed onto
     * AppActivityStack here and removed at the end of onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enabled = true;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppActivityStack.getInstance().pushActivity(this);
    }

    /**
     * The floating window and controller are released before the video view. countdownView must
     * have been set up by initViews.
     */
    @Override
    protected void onDestroy() {
        if (playerController != null) {
            playerController.closeFloat();
            playerController.release();
            playerController = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        // countdownView is used without a null check, so it has to have been set by initViews.
        countdownView.release();
        // A screen the system destroys without finish() (a rotation) drops its timers and events too.
        releaseExecutors();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Also releases whichever player VideoViewManager currently tracks, which may not be this
        // screen's video view.
        com.dueeeke.videoplayer.player.VideoViewManager.instance().releaseVideoPlayer();
        super.onDestroy();
        AppActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Reacts to PhotoItem events by their position code. 9003 switches to page 1 when there are
     * two fragments, else to page 2. 9036 unfloats and pauses, 9038 stops the refresh spin, 9048
     * pauses, and 9004 or 9005 reload the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        if (item.position == 9003) {
            int index = fragments.size() == 2 ? 1 : 2;
            viewPager.setCurrentItem(index);
        } else if (item.position == 9036) {
            if (playerController.isFloating()) updatePlayerPlacement();
            if (videoView != null) videoView.pause();
        } else if (item.position == 9037) {
            if (fragments.get(0) instanceof LiveTextImgFragment) ((LiveTextImgFragment) fragments.get(0)).pauseVideo();
            if (videoView.isLooping()) {
                pollStream(true);
            } else {
                if (videoView != null) videoView.start();
            }
        } else if (item.position == 9038) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        } else if (item.position == 9048) {
            if (videoView != null) videoView.pause();
        } else if (item.position == 9005 || item.position == 9004) {
            requestData();
        }
    }

    /**
     * Compares the live id before and after replacing the intent. For example, 12 to 15 stops
     * playback, clears streamResolved and reloads, while 12 to 12 only swaps the intent. The new
     * intent carries no earlier "_data" unless the caller put one in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int lastId = getIntent().getIntExtra("id", 0);
        setIntent(intent);
        int newId = getIntent().getIntExtra("id", 0);
        if (lastId != newId) {
            if (videoView != null) videoView.stopPlayback();
            intentChanged = true;
            streamResolved = false;
            onEmptyLayoutClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Entering picture-in-picture puts the fragment in full screen. For the activity-hosted
     * player, it hides the page chrome and moves the video view into the full-screen container,
     * then tracks startPlay. Leaving reloads the details unless the intent just changed, restores
     * the layout and tracks stopPlay.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean inPip, @androidx.annotation.NonNull Configuration config) {
        super.onPictureInPictureModeChanged(inPip, config);
        inPipMode = inPip;   // 记录当前模式
        if (inPip) {
            if (videoFragment != null) {
                videoFragment.setFullScreen(true);
            } else {
                // —— Activity 直接承载播放器：隐藏评论/标题/Tab；把 videoView 放到全屏容器 ——
                findViewById(R.id.commentroot).setVisibility(View.GONE);
                findViewById(R.id.toolbar).setVisibility(View.GONE);
                findViewById(R.id.live_fragment_root_id).setVisibility(View.GONE);
                findViewById(R.id.barroot).setVisibility(View.GONE);
                findViewById(R.id.live_detail_rmark_id).setVisibility(View.GONE);
                findViewById(R.id.titleroot).setVisibility(View.GONE);

                // The video view is detached from playContainer before the full-screen container
                // takes it, since a view can have only one parent.
                if (videoView.getParent() != null) {
                    ViewParent parent = videoView.getParent();
                    if (parent instanceof ViewGroup)
                        ((ViewGroup) parent).removeView(videoView);
                }
                fullscreenContainer.addView(videoView);
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            KtUtilsKt.trackEvent(AppEvent.startPlay.getValue());
        } else {
            if (!intentChanged) requestData();
            if (videoFragment != null) {
                videoFragment.setFullScreen(false);
            } else {
                // pipExited is still set only when onResume has not run since the last exit, and
                // in that case the screen is finished.
                if (pipExited) finish();
               findViewById(R.id.commentroot).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);

                // Emptying the full-screen container detaches the video view so playContainer can
                // take it back.
                fullscreenContainer.removeAllViews();
                playContainer.addView(videoView);
                fullscreenContainer.setVisibility(View.GONE);

                findViewById(R.id.live_fragment_root_id).setVisibility(View.VISIBLE);
                findViewById(R.id.barroot).setVisibility(View.VISIBLE);
                findViewById(R.id.live_detail_rmark_id).setVisibility(View.VISIBLE);
                findViewById(R.id.titleroot).setVisibility(View.VISIBLE);
            }
            pipExited = true;
            KtUtilsKt.trackEvent(AppEvent.stopPlay.getValue());
        }
        intentChanged = false;
    }

    /**
     * Resumes the floating controller. It tracks stopPlay for a playing video unless this resume
     * follows a picture-in-picture exit, which has already tracked it, and then clears the exit
     * flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playerController != null) playerController.resume();
        if (!pipExited) {
            if (videoView != null && videoView.isPlaying())
                KtUtilsKt.trackEvent(AppEvent.stopPlay.getValue());
        }
        pipExited = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // A playing video is tracked as startPlay when the screen stops, except when the user
        // chose to leave or picture-in-picture is showing.
        super.onStop();
        if (!exitRequested && !inPipMode) {
            if (videoView != null && videoView.isPlaying())
                KtUtilsKt.trackEvent(AppEvent.startPlay.getValue());
        }
    }

    /**
     * Flips the description page between shown and gone; the arrow is chosen from the visibility
     * after the flip, so it always matches the page.
     */
    private void toggleDescription() {
        detailWebView.setVisibility(detailWebView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        expandArrow.setBackgroundResource(detailWebView.getVisibility() == View.VISIBLE ? R.mipmap.arrow_opened_icon : R.mipmap.arrow_closed_icon);
    }

    /**
     * The dialog is created once and reused; its submit listener routes the text and chosen media
     * into onImageListSubmitted.
     */
    private void openTeletextDialog() {
        if (commentDialog2 == null) {
            commentDialog2 = LiveVideoImgCommentDialog.newInstance(getSupportFragmentManager()).setSubmitListener((content, pictures) -> onImageListSubmitted(content, pictures));
        }
        commentDialog2.showWithCountdown();
    }

    // 图文评论提交：content + pictures
    private void onImageListSubmitted(String content, List<MediaItem> pictures) {
        // An empty list, or one whose first item is the add placeholder, posts the text alone.
        // Anything else goes through compression and upload first.
        if (teletextContent == null) teletextContent = new Note();
        teletextContent.setContent(content);
        if (pictures == null || pictures.size() == 0 || pictures.get(0).isAddButton()) {
            postTeletext(null);
        } else {
            prepareUpload(pictures);
        }
    }

    /**
     * A single item with a video source takes the video path. It copies the cover image from
     * ".album" to ".jpeg" (for example a.album to a.jpeg) for the later size read, then compresses
     * the video. Otherwise the video paths are cleared, so submitTeletext picks the image branch,
     * and images are compressed on a new thread.
     */
    private void prepareUpload(List<MediaItem> pictures) {
        if (pictures.size() == 1 && !StringUtils2.isEmpty(pictures.get(0).getVideoSource())) {
            setupUploadDialog();
            sourceImagePath = pictures.get(0).getSource_image();
            FileUtils2.copyFile(sourceImagePath, sourceImagePath.replace(".album", ".jpeg"));
            compressVideo(pictures.get(0).getVideoSource());
        } else {
            LoadingDialogHelper.show(this, "正在提交，请稍候！");
            sourceImagePath = null;
            uploadedVideoPath = null;
            if (selectedImageFiles == null) selectedImageFiles = new ArrayList<>();
            selectedImageFiles.clear();
            new Thread(() -> compressImages(pictures)).start();
        }
    }

    /**
     * The dialog is built non-cancelable, then its private "mDialog" field is reached by
     * reflection to make the inner dialog cancelable and have a cancel hide it. If the field is
     * missing or not accessible, the exception is swallowed and the dialog stays non-cancelable.
     */
    private void setupUploadDialog() {
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).setStyle(1).build();
        this.uploadDialog = dialog;
        try {
            Class<?> dialogClass = dialog.getClass();
            Field field = dialogClass.getDeclaredField("mDialog");
            field.setAccessible(true);
            BaseDialog internalDialog = (BaseDialog) field.get(dialog);
            if (internalDialog != null) {
                internalDialog.setCancelable(true);
                internalDialog.setOnCancelListener(dialogInterface -> onUploadCancelled(dialogInterface));
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * The stream carries two kinds of strings: text that AppHelper.isNumeric accepts is a progress
     * percent for the upload dialog, and any other text is the compressed file path, which starts
     * the upload. Work runs on the io scheduler and results arrive on the main thread. AutoDispose
     * stops delivery with the lifecycle, and a failure shows a toast.
     */
    private void compressVideo(String sourceVideo) {
        updateUploadProgress(0, "正在压缩视频！");
        Observable.create((ObservableEmitter<String> emitter) -> {
                    compressVideoInBackground(sourceVideo, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String path) {
                        if (AppHelper.isNumeric(path)) {
                            float percent = Float.parseFloat(path);
                            if (percent != 1.0F) updateUploadProgress((int) percent, "正在压缩视频！");
                        } else {
                            uploadedVideoPath = path;
                            uploadVideoFile();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastHelper.getInstance().show("视频压缩失败！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the io thread and blocks until KtUtilsKt.compressVideo returns. Progress goes out
     * through mapCompressProgress, and the result path is emitted only when it is non-empty.
     */
    private static void compressVideoInBackground(String sourceVideo, ObservableEmitter<String> emitter) throws Throwable {
        String path = KtUtilsKt.compressVideo(sourceVideo, f -> mapCompressProgress(emitter, f));
        if (!StringUtils2.isEmpty(path)) emitter.onNext(path);
    }

    /**
     * Runs on a worker thread. Images under 300 KB (307200 bytes) are used as they are, so a 250
     * KB file is kept while a 500 KB file is decoded and re-encoded into PhotoItem.photoDir under
     * its source file name. Placeholder items are skipped. Message 2 hands the list to
     * submitTeletext on the main thread. On any exception the trace is printed and message 2 is
     * not sent, so submission does not go on.
     */
    private void compressImages(List<MediaItem> mediaItems) {
        try {
            int pictureCount = mediaItems.size();
            for (int i = 0; i < pictureCount; i++) {
                if (mediaItems.get(i).isAddButton()) continue;
                if (FileUtils2.getFileSize(mediaItems.get(i).getSource_image()) < 1024 * 300) {
                    selectedImageFiles.add(new File(mediaItems.get(i).getSource_image()));
                } else {
                    FileInputStream fis = new FileInputStream(mediaItems.get(i).getSource_image());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                    File dir = new File(PhotoItem.photoDir);
                    if (!dir.exists()) dir.mkdirs();
                    File file = new File(dir, AppUtils.getFileName(mediaItems.get(i).getSource_image()));
                    NativeUtil.compressScaled(bitmap, 90, file.getAbsolutePath(), true);
                    bitmap.recycle();
                    selectedImageFiles.add(new File(file.getPath()));
                }
            }
            mainHandler2.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the compressed video in chunks tied to this lifecycle with bus type "mbustype". On
     * success it shows 100 percent, hides the dialog and posts the returned URLs. onProgress
     * reports an integer percent, for example 512 of 2048 bytes gives 25.
     */
    private void uploadVideoFile() {
        ChunkUploader.Builder builder = ChunkUploader.builder(this)
                .setLifecycleOwner(this)
                .setFile(uploadedVideoPath, FileUtils2.getFileName(uploadedVideoPath))
                .setBusType("mbustype");
        builder.setCallback(new ChunkUploader.UploadCallback() {
                    @Override
                    public void onUploaded(UploadResult res) {
                        // Results that arrive after finishing, or null results, are dropped.
                        if (isFinishing() || res == null) return;
                        updateUploadProgress(100, "视频上传成功");
                        hideUploadDialog();
                        // When the result holds two URLs and the second ends in .mp4, the cover's
                        // size is appended. For example, a 720 by 1280 cover turns ".../v.mp4"
                        // into ".../v.mp4?w=720&h=1280", with & used instead of ? when the URL
                        // already has a query.
                        if (res.getUrl().size() == 2) {
                            String videoUrl = res.getUrl().get(1);
                            if (videoUrl.endsWith(".mp4")) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the image header, so outWidth and
                                // outHeight are filled without allocating a bitmap.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(sourceImagePath.replace(".album", ".jpeg"), options);
                                videoWidth = options.outWidth;
                                videoHeight = options.outHeight;
                                String finalUrl = videoUrl.contains("?") ? (videoUrl + "&w=" + videoWidth + "&h=" + videoHeight)
                                        : (videoUrl + "?w=" + videoWidth + "&h=" + videoHeight);
                                res.getUrl().set(1, finalUrl);
                            }
                        }
                        postTeletext(res.getUrl());
                    }

                    @Override
                    public void onProgress(int uploadedBytes, int totalBytes) {
                        updateUploadProgress(uploadedBytes * 100 / totalBytes, "正在传视频");
                    }

                    @Override
                    public void onError() {
                        hideUploadDialog();
                    }

                    @Override
                    public void start() {
                        updateUploadProgress(0, "正在传视频");
                    }
                })
                .execute();
    }

    /**
     * Reached from message 2 after image compression. A set cover path means the video branch and
     * a chosen image means a form upload. With neither, the text is posted alone.
     */
    private void submitTeletext() {
        dismissCompressDialog();
        if (!StringUtils2.isEmpty(sourceImagePath)) {
            uploadVideoFile();
        } else if (selectedImageFiles != null && selectedImageFiles.size() > 0) {
            LoadingDialogHelper.show(this, "正在提交，请稍候！");
            RxHttpFormParam param = RxHttp.postForm(ApiUrls2.UPLOAD_URL);
            if (selectedImageFiles != null) {
                for (int i = 0; i < selectedImageFiles.size(); i++) {
                    // Every image is added under the same form field name "file1"; the response is
                    // the list of stored URLs that onUploadSuccess posts.
                    param.addFile("file1", selectedImageFiles.get(i));
                }
            }
            param.toObservableResponseList(String.class)
                    .to(RxLife.toMain(this))
                    .subscribe(this::onUploadSuccess, this::onUploadError);
        } else {
            postTeletext(null);
        }
    }

    /**
     * Does nothing when no upload dialog has been built, which is the case for the image path.
     */
    private void updateUploadProgress(int progress, String message) {
        if (uploadDialog != null) {
            uploadDialog.showProgress(progress, message, true);
        }
    }

    private void showCompressProgress(int progress) {
        if (compressDialog != null) {
            compressDialog.showProgress(progress, "正在压缩：" + progress + "%", true);
        }
    }

    /**
     * Besides closing the dialog, it calls ResourceCleaner.cleanup on every path that ends an
     * upload, including cancel and error.
     */
    private void hideUploadDialog() {
        if (uploadDialog != null) uploadDialog.dismiss();
        ResourceCleaner.cleanup();
    }

    /**
     * Nulled after dismissing so later progress messages have no dialog to update.
     */
    private void dismissCompressDialog() {
        if (compressDialog != null) {
            compressDialog.dismiss();
            compressDialog = null;
        }
    }

    private void onUploadCancelled(DialogInterface dialogInterface) {
        hideUploadDialog();
    }

    /**
     * Shows the error and closes the loading dialog; nothing is posted and the text-image dialog
     * stays open.
     */
    private void onUploadError(Throwable error) throws Throwable {
        showError(error);
        LoadingDialogHelper.dismiss();
    }

    private void onUploadSuccess(List<String> urls) throws Throwable {
        LoadingDialogHelper.dismiss();
        postTeletext(urls);
    }

    /**
     * teletextContent must already exist, which onImageListSubmitted ensures before any branch
     * gets here. pictures is null for text alone. The Note is turned into a map and posted as JSON
     * to LIVE_URL/{id}/teletext, and the loading dialog closes on success or error.
     */
    protected void postTeletext(List<String> pictures) {
        LoadingDialogHelper.show(this, "正在提交，请稍候！");
        teletextContent.setPictures(pictures);
        RxHttp.postJson(ApiUrls2.LIVE_URL+"/"+getIntent().getIntExtra("id",0)+"/teletext")
                .addAll(JsonUtils.toMap(teletextContent))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onTeletextSubmitted, LiveInteractActivity::onTeletextError);
    }

    /**
     * Closes the compose dialog and, for authorized users, reloads the text-image feed so the new
     * entry appears.
     */
    private void onTeletextSubmitted(String response) throws Throwable {
        if (commentDialog2 != null) commentDialog2.dismiss();
        if (teletextFlag == 1) ((LiveTextImgFragment) fragments.get(0)).reloadData();
        LoadingDialogHelper.dismiss();
    }

    /**
     * Failures only close the loading dialog; no message is shown and the compose dialog stays
     * open.
     */
    private static void onTeletextError(Throwable throwable) throws Throwable {
        LoadingDialogHelper.dismiss();
    }

    /**
     * isPoll is true only for the probe from event 9037; the 10-second timer passes false, so its
     * failures stay silent.
     */
    private static void onStreamError(boolean isPoll, Throwable throwable) throws Throwable {
        if (isPoll) ToastHelper.getInstance().show("暂无直播信号，请稍后再试！");
    }

    /**
     * Shows the request error and switches the page to state 2.
     */
    private void onDetailError(Throwable throwable) throws Throwable {
        showError(throwable);
        showState(2);
    }

    private void bindDetail(Broadcast detail) throws Throwable {
        // Enter analytics are sent on every successful load that has share info, and
        // praiseOrComment is scheduled 5 seconds later.
        if (detail.getShare()!=null)
           analyticsEnterLeave(detail.getShare().getNews_id(),detail.getShare().getLink(), false);
        startTimeoutHandler();
        // Any openTeletext other than 1 gives the video to the fragment, and none of the tabs,
        // description, counters or player below are set up here.
        if (detail.getOpenTeletext() != 1) {
            addVideoFragment(detail);
        } else {
            List<Integer> auths = detail.getTeletextAuth();
            // Guests have id 0 and are never matched. For example, id 42 with teletextAuth [7, 42]
            // sets the flag to 1.
            int myUid = UserManager.getInstance().getUserId();
            if (myUid > 0) {
                for (int i = 0; i < auths.size(); i++) {
                    if (myUid == auths.get(i)) teletextFlag = 1;
                }
            }
            // A broadcast already cached in the intent means this is a reload, such as from event
            // 9004 or a picture-in-picture exit. Only the text-image display mode is refreshed,
            // and playback, tabs and the countdown are left alone.
            if (getIntent().getSerializableExtra("_data") != null) {
                if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof LiveTextImgFragment)
                    ((LiveTextImgFragment) fragments.get(0)).setDisplayMode(teletextFlag);
                return;
            }
            TextView displayName = (TextView) findView(R.id.live_video_detail_uname_id);
            // The host's name and logo are shown only when present; otherwise their views keep
            // their layout visibility.
            if (detail.getMainstay() != null) {
                if (!StringUtils2.isEmpty(detail.getMainstay().getName())) {
                    displayName.setText(detail.getMainstay().getName());
                    displayName.setVisibility(View.VISIBLE);
                }
                RoundedImageView avatar = (RoundedImageView) findView(R.id.live_detail_user_img_id);
                if (!StringUtils2.isEmpty(detail.getMainstay().getLogo())) {
                    avatar.setVisibility(View.VISIBLE);
                    ThisAppApplication.showImageWithPlaceholder(detail.getMainstay().getLogo(), avatar, R.drawable.skin_user_center_face);
                }
            }
            // The collect item is used to load the comment list for this broadcast;
            // onCommentListLoaded later receives the counts.
            CollectItem receiver = new CollectItem();
            receiver.setId(detail.getID());
            receiver.setTitle(detail.getTitle());
            receiver.setType(ChannelType.Live.getIndex());
            loadCommentList(receiver);
            // The tag is what analytics and count updates read back as the current Broadcast.
            detailWebView.setTag(detail);
            detailWebView.loadHtmlContent(AppUtils.injectFontStyle(AppUtils.wrapHtmlBody(AppHelper.injectImageClick(detail.getContent()))));
            getIntent().putExtra("title", detail.getTitle());
            // The collect icon starts from whether a saved record exists for this id.
            sendRefreshEvent(0, hasRecord(detail.getID(), ChannelType.Live.getIndex()));
            // Storing the broadcast here makes later loads take the early return above and gives
            // getDetailFromIntent its value.
            getIntent().putExtra("_data", detail);
            // openTeletext is 1 in this branch, so setupTabs builds both the text-image tab and
            // the chat tab.
            setupTabs(detail.getOpenTeletext(), detail);
            setTitleText(detail.getTitle());
            title = detail.getTitle();
            showState(0);
            startCommentRefresh();
            // startTime is compared in seconds. For example, a start of 1000 with a clock of 940
            // seconds runs a 60-second countdown that ends in onFinish; zero or a negative gap
            // shows no countdown.
            long currentTimestamp = AppUtils.getSystemMillis() / 1000;
            long remainingTime = detail.getStartTime() - currentTimestamp;
            if (remainingTime > 0) {
                countdownView.setTime(remainingTime);
                countdownView.setTickFinish(this);
                countdownView.restart();
                findViewById(R.id.live_detail_countdown_root_id).setVisibility(View.VISIBLE);
            }
            // For an m3u8 stream, a preshow clip, when given, loops until the live playlist is
            // found; otherwise the live URL plays directly. In both cases the 10-second probes
            // start.
            if (!StringUtils2.isEmpty(detail.getVideoUrl()) && detail.getVideoUrl().contains(".m3u8")) {
                if (!StringUtils2.isEmpty(detail.getPreshow())) {
                    ThisAppApplication.showImageCover(detail.getFace(), videoController.getThumb());
                    videoView.setUrl(detail.getPreshow());
                    videoView.setLooping(true);
                    videoView.start();
                } else {
                    ThisAppApplication.showImageCover(detail.getFace(), videoController.getThumb());
                    videoView.setUrl(detail.getVideoUrl());
                    videoView.start();
                }
                startVideoPolling();
            } else if (!StringUtils2.isEmpty(detail.getVideoUrl())) {
                ThisAppApplication.showImageCover(detail.getFace(), videoController.getThumb());
                videoView.setUrl(detail.getVideoUrl());
                videoView.start();
            } else {
                ThisAppApplication.showImageCover(detail.getFace(), videoController.getThumb());
                videoController.setVisablestartPlayButton(View.GONE);
            }
        }
    }

    /**
     * shutdown lets a running task finish but stops later runs. Nulling each field lets the start
     * methods create fresh executors, and a second call does nothing.
     */
    public void releaseExecutors() {
        if (tabRefreshExecutor != null) {
            tabRefreshExecutor.shutdown();
            tabRefreshExecutor = null;
        }
        if (hitsExecutor != null) {
            hitsExecutor.shutdown();
            hitsExecutor = null;
        }
        if (pollExecutor != null) {
            pollExecutor.shutdown();
            pollExecutor = null;
        }
    }

    /**
     * Errors are ignored, so the last shown count stays.
     */
    private static void onHitsError(Throwable throwable) throws Throwable {}

    /**
     * A zero count leaves the view as it was. A positive one is shown in short form and sent to
     * other screens.
     */
    private void onHitsLoaded(ViewCount response) throws Throwable {
        if (response.getView()>0) {
            viewCountText.setVisibility(View.VISIBLE);
            viewCountText.setText(AppHelper.formatCountShort(response.getView()));
            postCommentCountEvent();
        }
    }

    /**
     * Posts a PlayerEvent of type 90001 whose value is the formatted view count text as shown.
     */
    private void postCommentCountEvent() {
        EventBus.getDefault().post(new PlayerEvent().setType(90001).setValue(viewCountText.getText().toString()));
    }

    /**
     * Builds the tab pages for the loaded broadcast. openTeletext 0 gives a single chat page. Any
     * other value gives the text-image page first and chat second, shows the list toggle and
     * starts the 60-second feed refresh.
     */
    private void setupTabs(int openTeletext, Broadcast detail) {
        String[] titles = new String[]{"主播厅", "聊天室"};
        fragments = new ArrayList<>();
        if (openTeletext == 0) {
            titles = new String[]{"聊天室"};
            fragments.add(new LiveCommentFragment());
        } else {
            findViewById(R.id.live_detail_up_down_click_id).setVisibility(View.VISIBLE);
            LiveTextImgFragment textImgFragment = new LiveTextImgFragment();
            textImgFragment.setDisplayMode(teletextFlag);
            textImgFragment.setListener(detail.getMainstay());
            LiveCommentFragment commentFragment = new LiveCommentFragment();
            fragments.add(textImgFragment);
            fragments.add(commentFragment);
            startVideoPolling(1);
        }
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // A limit of 3 is more than the page count, so every page stays alive while switching.
        viewPager.setOffscreenPageLimit(3);
        // On each selection it records the index, calls onSecondaryAction on the page, shows the
        // list toggle only for the text-image page and stops any refresh spin.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                ((BaseFragment) fragments.get(position)).onSecondaryAction();
                if (fragments.get(position) instanceof LiveTextImgFragment) {
                    findViewById(R.id.live_detail_up_down_click_id).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.live_detail_up_down_click_id).setVisibility(View.GONE);
                }
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        tabLayout.setViewPager(viewPager, titles);
        ((BaseFragment) fragments.get(0)).onSecondaryAction();
    }

    /**
     * Does nothing once finishing, once the stream is resolved, or before a broadcast is cached.
     */
    private void pollStream(boolean isPoll) {
        if (isFinishing()) return;
        if (streamResolved) return;
        Broadcast detail = getDetailFromIntent();
        if (detail == null) return;
        // Only URLs ending in .m3u8 are probed; the playlist text is fetched and checked on the
        // main thread.
        if (!StringUtils2.isEmpty(detail.getVideoUrl()) && detail.getVideoUrl().endsWith(".m3u8")) {
            RxHttp.get(detail.getVideoUrl())
                    .toObservableResponse(String.class)
                    .to(RxLife.toMain(this))
                    .subscribe(s -> handleStreamResponse(detail, isPoll, s), e -> onStreamError(isPoll, e));
        }
    }

    private void handleStreamResponse(Broadcast detail, boolean isPoll, String response) throws Throwable {
        // A playlist that M3u8Parser.parse accepts means the stream is live, so onFinish switches
        // to it and ends polling. A failed parse only shows a toast for isPoll probes.
        if (M3u8Parser.parse(response, detail.getVideoUrl()) != null) {
            onFinish();
        } else if (isPoll) {
            ToastHelper.getInstance().show("暂无直播信号，请稍后再试！");
        }
    }

    /**
     * Returns null until a full bindDetail has cached the broadcast; the fragment branch never
     * caches one.
     */
    private Broadcast getDetailFromIntent() {
        return (Broadcast) getIntent().getSerializableExtra("_data");
    }

    /**
     * The first load shows the fragment container, hides the placeholder and adds the fragment.
     * Later loads pass the new broadcast to the same fragment to refresh it.
     */
    private void addVideoFragment(Broadcast detail) {
        if (videoFragment == null) {
            findViewById(R.id.videofg).setVisibility(View.VISIBLE);
            findViewById(R.id.view_holder).setVisibility(View.GONE);
            videoFragment = new LiveVideoFragment();
            videoFragment.setLiveInfo(detail);
            getSupportFragmentManager().beginTransaction().add(R.id.videofg, videoFragment).commit();
        } else {
            videoFragment.setLiveInfoAndRefresh(detail);
        }
    }

    /**
     * Each call makes a fresh weak handler and sends message -1 after 5000 milliseconds.
     */
    private void startTimeoutHandler() {
        timeoutHandler = new ActivityWeakHandler(this);
        timeoutHandler.sendEmptyMessageDelayed(-1, 5000);
    }

    /**
     * Toggles the player between the floating window and the page. Going back to the page copies
     * the floating state into the page controller before reattaching. It never floats while the
     * player from VideoViewManager.instance().getCurrentVideoPlayer() is playing, and it floats only when this video is playing and the
     * activity is not finishing.
     */
    private void updatePlayerPlacement() {
        if (playerController.isFloating()) {
            playerController.closeFloat();
            // The page controller gets the floating player's play and player states, so its
            // buttons match what is playing when it takes the view back.
            videoController.setPlayState(videoView.getCurrentPlayState());
            videoController.setPlayerState(videoView.getCurrentPlayerState());
            videoView.setVideoController(videoController);
            playContainer.addView(videoView);
        } else {
            if (com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer() != null
                    && com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer().isPlaying())
                return;
            // Floats only a video that is playing, on a screen that is not finishing; attach is
            // called before showFloat.
            if (!isFinishing() && !playerController.isFloating() && videoView.isPlaying()) {
                playerController.attach(this);
                playerController.showFloat();
            }
        }
    }

    /**
     * A value of -1 marks a failed compression and ends the stream with an error. Any other
     * fraction becomes a percent string that is cut off, not rounded, so 0.375 emits "37". The
     * return value is always null.
     */
    private static Unit mapCompressProgress(ObservableEmitter<String> emitter, Float f) {
        if (f == -1f) {
            emitter.onError(new Throwable());
            return null;
        }
        emitter.onNext(((int) (f * 100)) + "");
        return null;
    }
}
