/*
 * Drives the overlay for one item in a vertical video feed: it binds a Post's author, counts,
 * title, topics and circle into the layout, keeps a NiftySlider in step with the player, and
 * reacts to playback and screen-mode changes. setCurrentData() fills the views, while
 * setPlayState() and setPlayerState() switch overlay pieces as playback and full-screen mode
 * change. The drag callbacks set draggingSlider so updateProgress() stops moving the slider until
 * onStopTrackingTouch() seeks. Once playing, a Handler delay or the pendingDetailOpen flag leads
 * to openDetailActivity(), which passes itemId and a mapped adType to the hosting BaseActivity.
 * Clicks on the like, follow, avatar, name, share, comment and circle views go to a listener
 * supplied through setOnClickListener().
 */
package com.app.ui.view.litePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.activity.main.MelneFenDetailActivity;
import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.view.EllipsizeTextView;
import com.app.ui.view.showalltext.ExpandSpan;
import com.melnefen.wmjx.R;
import com.litao.slider.NiftySlider;
import com.litao.slider.effect.AnimationEffect;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import user.UserManager;
import app.analytics.ClickTracker;
import app.bean.follow.FollowableUser;
import app.bean.follow.Topic;
import comment.CommentCountInfo;
import app.screen.ScreenUtils2;
import logger.StateLogger;
import post.Post;
import app.util2.AppHelper;
import util.StringUtils2;

import java.util.List;

/**
 * Controller for one vertical feed item. It handles its own clicks, the slider drag callbacks
 * onStartTrackingTouch(), onValueChange() and onStopTrackingTouch(), and the topic span clicks.
 * It also reports a play once per item through reportPlay.
 */
public class TikTokController extends TikTokGestureVideoController implements View.OnClickListener, NiftySlider.OnSliderTouchListener, NiftySlider.OnValueChangeListener, ExpandSpan.SpanClickListener {
    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected ImageView backButton;
    protected final Runnable autoHideRunnable;
    /**
     * Set by setAllVisable(); when true, entering normal mode (player state 10) keeps the title,
     * bottom bar and action buttons hidden.
     */
    private boolean allVisible;
    protected NiftySlider progressSlider;
    private ImageView thumbView;
    /**
     * Picks the description's line limit in setCurrentData(): 3 lines when true, 4 otherwise. It
     * must be set before a new post is bound, because the limit is only applied when the post id
     * changes.
     */
    private boolean oldVideo;
    private PlaybackCompleteListener completeListener;
    private ContentLoadingProgressBar loadingBar;
    private EllipsizeTextView titleView;
    private EllipsizeTextView topicsView;
    private EllipsizeTextView descriptionView;
    /**
     * Filled by the setId() override instead of the view id, and passed to praiseOrComment() in
     * openDetailActivity().
     */
    private int itemId;
    private ImageView likeButton;
    private ImageView userFaceView;
    private TextView userNameView;
    /**
     * Last post bound by setCurrentData(); its id decides whether author, title, topics and circle
     * are rebound. Null until the first non-null post, and the detail click reads it without a
     * null check.
     */
    private Post currentData;
    private ImageView addUserButton;
    private TextView timeView;
    private TextView circleTextView;
    private ImageView playButton;
    private ImageView hspButton;
    /**
     * Created lazily in the playing state to post openDetailRunnable after 5 s; set back to null
     * on detach so a later play builds a fresh one.
     */
    private Handler handler;
    private boolean draggingSlider;
    private LinearLayout circleRootLayout;
    private TextView clickDetailView;
    /**
     * Read from UserManager when the views are bound and replaceable through setUid(); when it
     * equals the post author's id the follow button is made invisible.
     */
    private int currentUserId;
    /**
     * Set for clips of 5000 ms or less, checked in play states 5 and 7, and cleared by
     * openDetailActivity() and by state 1.
     */
    private boolean pendingDetailOpen;
    /**
     * Holds the post type as a string after setCurrentData(), for example "2" or "24";
     * openDetailActivity() then rewrites it in place to "video" or "tvideo".
     */
    private String adType = "tvideo";

    public TikTokController(@NonNull Context context) {
        super(context);
        // Each constructor has to assign this final field, so the same runnable is repeated in all
        // four. It is posted 2000 ms after a drag ends in onStopTrackingTouch().
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        };
    }
    public TikTokController(@NonNull Context context, boolean oldV) {
        super(context);
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        };
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        };
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        };
    }

    /**
     * 隐藏顶部栏
     */
    private void hideTopBar() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnimation);

    }

    private void startPlayback() {
        player.isFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.empty_control_video2;
    }

    /**
     * 初始化底部视图
     */
    private void bindBottomViews() {
        addUserButton = controlView.findViewById(R.id.item_view_pager_add_id);
        userNameView = controlView.findViewById(R.id.play_item_user_name_id);
        userFaceView = controlView.findViewById(R.id.item_view_pager_user_id);
        descriptionView = controlView.findViewById(R.id.play_item_title_id);
        circleTextView = controlView.findViewById(R.id.detail_circle_txt_id);
        likeButton = controlView.findViewById(R.id.play_like_click_img_id);
        // The signed-in user's id is cached here so setCurrentData() can hide the follow button on
        // that user's own posts.
        currentUserId = UserManager.getInstance().getUserId();
    }

    /**
     * 初始化话题视图
     */
    private void bindTopicsView() {
        topicsView = controlView.findViewById(R.id.spacallist);
    }

    @Override
    protected void initView() {
        super.initView();
        loadingBar = controlView.findViewById(R.id.loading);
        clickDetailView = controlView.findViewById(R.id.click_detail);
        thumbView = controlView.findViewById(R.id.play_thumn);
        timeView = controlView.findViewById(butterknife.R.id.time);
        topContainer = controlView.findViewById(R.id.top_container);
        bottomContainer = controlView.findViewById(R.id.bottom_root_id);
        backButton = controlView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        circleRootLayout = controlView.findViewById(R.id.detail_circle_root_id);
        titleView = controlView.findViewById(R.id.play_item_title_id);
        progressSlider = controlView.findViewById(R.id.seekBar);
        // setupSlider() must run after progressSlider is found, because it styles it and registers
        // this controller as its touch and value listener.
        setupSlider();
        hspButton = controlView.findViewById(R.id.change_hsp_click_id);
        playButton = controlView.findViewById(R.id.start_play);
        hspButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        clickDetailView.setOnClickListener(this);
        // Bottom and topic views are bound last; bindBottomViews() also caches the current user
        // id.
        bindBottomViews();
        bindTopicsView();
    }

    /**
     * 更新横版按钮
     */
    private void updateHspButton() {
        // The landscape button shows only when the first size entry exceeds the second: 1920 x
        // 1080 shows it, while 1080 x 1920, a square size or a null array hides it.
        int[] videoSize = player.getVideoSize();
        if (videoSize == null || videoSize[0] <= videoSize[1]) {
            hspButton.setVisibility(GONE);
        } else {
            hspButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化进度条
     */
    private void setupSlider() {
        // Alpha 136 of 255 makes the played part of the track about half opaque, and 51 makes the
        // white unplayed track about one fifth opaque.
        int progressColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.hot_onttype_txt_select_color), 136);
        int trackColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_white), 51);
        AnimationEffect sliderEffectBuilder = new AnimationEffect(progressSlider);
        int trackHeight = getResources().getDimensionPixelOffset(R.dimen.space_1);
        getResources().getDimensionPixelOffset(R.dimen.space_6);
        // Idle values give a thin, thumbless track of space_1 height; the active values make the
        // track space_12 tall while touched, still with a transparent thumb.
        sliderEffectBuilder.setIdleTrackHeight(trackHeight);
        sliderEffectBuilder.setIdleThumbRadius(0);
        sliderEffectBuilder.setIdleThumbElevation(0);
        sliderEffectBuilder.setIdleThumbStrokeWidth(0);
        sliderEffectBuilder.setIdleThumbColor(getResources().getColor(R.color.transparent));
        sliderEffectBuilder.setIdleTrackColor(progressColor);
        sliderEffectBuilder.setInactiveTrackColor(trackColor);
        sliderEffectBuilder.setActiveTrackHeight(getResources().getDimensionPixelOffset(R.dimen.space_12));
        sliderEffectBuilder.setActiveThumbColor(getResources().getColor(R.color.transparent));
        sliderEffectBuilder.setActiveTrackColor(progressColor);
        sliderEffectBuilder.setOnAnimationEndListener(TikTokController::ignoreSliderTouch);
        sliderEffectBuilder.setInterpolator(new FastOutLinearInInterpolator());
        progressSlider.setEffect(sliderEffectBuilder);
        progressSlider.hideThumb(false, 0L);
        progressSlider.setTrackTintList(ColorStateList.valueOf(progressColor));
        progressSlider.setTrackInactiveTintList(ColorStateList.valueOf(trackColor));
        progressSlider.setOnSliderTouchListener(this);
        progressSlider.setOnValueChangeListener(this);
    }

    /**
     * 显示操作视图
     */
    private void showControlsDelayed(int oneShowControlsDelay) {
        // The top bar is shown only on the hidden-to-shown transition and only in full screen when
        // not locked; controlsShown becomes true either way.
        if (!controlsShown) {
            if (player.isFullScreen() && !locked) {
                showTopBar();
            }
            controlsShown = true;
        }
        // Any pending hide is cancelled first, so repeated calls restart the timeout; a delay of 0
        // leaves the controls shown with no auto-hide queued.
        removeCallbacks(hideRunnable);
        if (oneShowControlsDelay != 0) {
            postDelayed(hideRunnable, oneShowControlsDelay);
        }
    }

    /**
     * 显示顶部栏
     */
    private void showTopBar() {
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(showAnimation);
    }




    private void pausePlayback() {
        player.isFullScreen();
    }

    @Override
    public void show() {
        // Outside full screen this does nothing; in full screen it uses the base controller's
        // defaultTimeout.
        if (player.isFullScreen()) {
            showControlsDelayed(defaultTimeout);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back is consumed: the controls reappear with a lock tip and nothing else
        // changes.
        if (locked) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Without a hosting Activity the base class decides what back does.
        Activity activity = ScreenUtils2.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        // 退出全屏
        if (player.isFullScreen()) {
            // Orientation is forced back to portrait before leaving full screen, and the press is
            // consumed.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    @Override
    protected int updateProgress() {
        // Returning 0 during a drag keeps the slider under the user's finger instead of jumping
        // back to the playback position.
        if (player == null || draggingSlider) return 0;
        int position = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();
        if (progressSlider != null) {
            if (duration > 0) {
                progressSlider.setEnabled(true);
                // The position is scaled into the slider's range: 30000 ms of a 60000 ms clip with
                // getValueTo() of 1000 gives 500.
                int pos = (int) (position * 1.0f / duration * progressSlider.getValueTo());
                progressSlider.setValue(pos, false);
            } else {
                // An unknown or zero duration disables the slider so it cannot be dragged.
                progressSlider.setEnabled(false);
            }
            int percent = player.getBufferedPercentage();
            // The buffered percent is multiplied by 10, so 40 gives a secondary value of 400; from
            // 95 upward the secondary bar is filled to getValueTo().
            if (percent >= 95) { //解决缓冲进度不能100%问题
                progressSlider.setSecondaryValue(progressSlider.getValueTo());
            } else {
                progressSlider.setSecondaryValue(percent * 10);
            }
        }
        // The raw position in milliseconds is returned to the caller.
        return position;
    }

    @Override
    public void onStartTrackingTouch(@NonNull NiftySlider slider) {
        // Drag start. draggingSlider freezes updateProgress(), and progress updates and auto-hide are
        // paused until onStopTrackingTouch() runs.
        draggingSlider = true;
        removeCallbacks(progressUpdater);
        removeCallbacks(hideRunnable);
        timeView.setVisibility(VISIBLE);
    }

    @Override
    public void onValueChange(@NonNull NiftySlider slider, float value, boolean fromUser) {
        // Programmatic updates such as the one in updateProgress() are ignored. Only a user drag updates the
        // time label.
        if (!fromUser) {
            return;
        }

        // The label maps the slider value back to time: value 250 of 1000 on a 60000 ms clip gives
        // 15000 ms, shown next to the total duration.
        long duration = player.getDuration();
        float newPosition = (duration * slider.getValue()) / progressSlider.getValueTo();
        if (timeView != null) {
            timeView.setText(String.format("%s / %s", formatTime((int) newPosition), formatTime((int) duration)));
        }
    }

    @Override
    public void onStopTrackingTouch(@NonNull NiftySlider slider) {

        // Drag end. The seek happens first, then draggingSlider is cleared before progressUpdater is
        // posted, otherwise updateProgress() would keep returning 0.
        float newPosition = (player.getDuration() * slider.getValue()) / progressSlider.getValueTo();
        player.seekTo((int) newPosition);
        draggingSlider = false;
        post(progressUpdater);
        // show() only acts in full screen; autoHideRunnable is posted 2000 ms later, playback
        // resumes at once, and the drag time label is hidden again.
        show();
        postDelayed(autoHideRunnable, 2000L);
        player.start();
        timeView.setVisibility(GONE);
    }

    public ImageView getThumb() {
        return thumbView;
    }

    @Override
    public void toggleFullScreen() {
        super.toggleFullScreen();
    }

    /**
     * 全屏时隐藏控制器
     */
    @Override
    public void hide() {
        // Nothing is hidden unless player.isFullScreen() returns true.
        if (!player.isFullScreen())
            return;
        if (controlsShown) {
            if (player.isFullScreen() && !locked) {
                hideTopBar();
            }
            controlsShown = false;
        }
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        // The back button and the orientation button both go through toggleFullScreen().
        switch (view.getId()) {
            case R.id.back:
                toggleFullScreen();
                break;
            case R.id.change_hsp_click_id:
                toggleFullScreen();
                break;
            case R.id.start_play:
                // The play button is opaque only while paused: it turns opaque when playback was
                // running and transparent otherwise, and togglePlay() then flips the player state.
                if (player.isPlaying()) {
                    playButton.setAlpha(1.0f);
                    pausePlayback();
                } else {
                    playButton.setAlpha(0.0f);
                    startPlayback();
                }
                togglePlay();
                break;
            case R.id.click_detail:
                Intent intent = new Intent();
                // Needs a bound currentData. A content object with id 0 adds news_type 1, and the
                // post id and current position go in as the "id" and "seek" extras.
                if (currentData.getCont() != null && currentData.getCont().getId() == 0) {
                    intent.putExtra("news_type", 1);
                }
                intent.putExtra("id", currentData.getId());
                intent.putExtra("seek", player.getCurrentPosition());
                // Type 2 and type 24 open their own detail activities and any other type opens the
                // headline news detail; the view's context must be a BaseActivity or the cast
                // throws.
                if (currentData.getType() == 2) {
                    ((BaseActivity) view.getContext()).startActivityOf(intent, MelneFenDetailActivity.class);
                } else if (currentData.getType() == 24) {
                    ((BaseActivity) view.getContext()).startActivityOf(intent, OrageDetailVedioActivity.class);
                } else
                    ((BaseActivity) view.getContext()).startActivityOf(intent, HeadLineNewsDetailActivty.class);
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, is passed to ClickTracker after the switch.
        ClickTracker.trackClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the handler drops a pending openDetailRunnable so it cannot fire after the view
        // leaves the window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * These initializers run after the superclass constructor and before each constructor body, so
     * getContext() already returns the context given to super.
     */
    private Runnable openDetailRunnable = this::runOpenDetail;
    private Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
    private Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);

    private void runOpenDetail() {
        openDetailActivity();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private void openDetailActivity() {
        // The flag is cleared first so the state 5 and 7 checks do not open it again for the same
        // play.
        pendingDetailOpen = false;
        if (getContext() == null)
            return;
        if (getContext() != null) {
            // Only a post type of 2 maps to "video"; 24 or any other value maps to "tvideo".
            if (adType.equals("2")) {
                adType = "video";
            } else {
                adType = "tvideo";
            }
            ((BaseActivity) getContext()).praiseOrComment(itemId, adType);
        }
    }

    /**
     * Only a true value acts here: the title, bottom bar and Group become GONE and the three
     * action roots INVISIBLE. False changes nothing until the next normal-mode state, where
     * setActionsVisible(!allVisible) shows them again.
     */
    public void setAllVisable(boolean only) {
        this.allVisible = only;
        if (allVisible) {
            controlView.findViewById(R.id.play_item_title_id).setVisibility(GONE);
            controlView.findViewById(R.id.bottom_root_id).setVisibility(GONE);
            ((Group) controlView.findViewById(R.id.groupid1)).setVisibility(GONE);
            controlView.findViewById(R.id.play_like_click_root_id).setVisibility(View.INVISIBLE);
            controlView.findViewById(R.id.play_like_click_comment_root_id).setVisibility(View.INVISIBLE);
            controlView.findViewById(R.id.play_like_click_shared_num_root_id).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置操作区可见与否
     */
    private void setActionsVisible(boolean show) {
        // The bottom bar is only touched when the post has a user, so a post without one keeps the
        // state setCurrentData() gave it.
        if (currentData != null && currentData.getUser() != null) {
            bottomContainer.setVisibility(show ? VISIBLE : GONE);
        }
        titleView.setVisibility(show ? VISIBLE : GONE);
        // The circle row ignores show and follows only whether the post has a circle.
        if (currentData != null && currentData.getCircle() != null) {
            circleRootLayout.setVisibility(VISIBLE);
        } else {
            circleRootLayout.setVisibility(GONE);
        }
        // Action roots use INVISIBLE rather than GONE, so hiding them keeps their layout space.
        controlView.findViewById(R.id.play_like_click_root_id).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        controlView.findViewById(R.id.play_like_click_comment_root_id).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        controlView.findViewById(R.id.play_like_click_shared_num_root_id).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCompleteListener(PlaybackCompleteListener l) {
        this.completeListener = l;
    }

    public void setCurrentData(Post post) {
        // A null post leaves every view as it is.
        if (post == null) return;
        // adType gets the raw post type here and is mapped later in openDetailActivity().
        adType = "" + post.getType();
        // An empty video URL shows the error view and hides the loading indicator; otherwise the
        // indicator shows until play state 3 hides it.
        if (StringUtils2.isEmpty(post.getVideo())) {
            controlView.findViewById(R.id.errorUrl).setVisibility(View.VISIBLE);
            controlView.findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            controlView.findViewById(R.id.errorUrl).setVisibility(View.GONE);
            controlView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        }
        updateHspButton();
        // Follow button: invisible on the user's own post; otherwise follow value 0 shows the add
        // icon and any other value the other icon. An ident of 1 shows the badge view.
        if (post.getUser() != null) {
            controlView.findViewById(R.id.bottom_root_id).setVisibility(View.VISIBLE);
            if (currentUserId == post.getUser().getId()) {
                addUserButton.setVisibility(View.INVISIBLE);
            } else {
                addUserButton.setVisibility(View.VISIBLE);
                if (post.getUser().getFollow() == 0) {
                    addUserButton.setBackgroundResource(R.mipmap.video_add_user);
                } else {
                    addUserButton.setBackgroundResource(R.mipmap.video_add_user_not);
                }
            }
            controlView.findViewById(R.id.freely_user_v_id).setVisibility(post.getUser().getIdent() == 1 ? View.VISIBLE : View.GONE);
        } else {
            controlView.findViewById(R.id.bottom_root_id).setVisibility(View.GONE);
        }
        // The like icon and both counts are refreshed on every call, even for the same post; a
        // count of 0 shows the label text instead of a number.
        if (post.getLiked() == 1) {
            likeButton.setBackgroundResource(R.mipmap.video_dz_yes);
        } else {
            likeButton.setBackgroundResource(R.mipmap.video_dz_not);
        }

        int commentCount = post.getCommentCount();
        int likes = post.getLikes();

        ((TextView) controlView.findViewById(R.id.play_like_click_txt_id)).setText(likes == 0 ? "点赞" : AppHelper.formatCount(likes + "", false, 1));
        ((TextView) controlView.findViewById(R.id.play_like_click_comment_txt_id)).setText(commentCount == 0 ? "评论" : "" + AppHelper.formatCount(commentCount + "", false, 1));
        // Author, description, topics and circle are rebound only for a new post id, and
        // currentData is replaced only here, so binding the same post again just refreshes counts
        // and icons.
        if (currentData == null || currentData.getId() != post.getId()) {
            FollowableUser user = post.getUser();
            if (user != null) {
                ThisAppApplication.showImageWithPlaceholder(user.getFace(), userFaceView, R.drawable.skin_user_center_face);
                userNameView.setText(user.getNick());
            }
            if (post.getEnable_content() == 1) {
                clickDetailView.setVisibility(View.VISIBLE);
            } else {
                clickDetailView.setVisibility(View.GONE);
            }
            if (oldVideo) {
                descriptionView.setMaxShowLines(3);
            } else {
                descriptionView.setMaxShowLines(4);
            }
            if (post.getExtend() != null && post.getExtend().getTopicials() != null && !post.getExtend().getTopicials().isEmpty()) {
                // Each topic's "#Title " and then "#Title" is removed from the title: "#Run
                // morning" with topic Run becomes "morning". The topics are shown separately
                // through buildTopicTitle().
                String title = post.getTitle();
                for (int i = 0; i < post.getExtend().getTopicials().size(); i++) {
                    title = title.replace("#" + post.getExtend().getTopicials().get(i).getTitle() + " ", "").replace("#" + post.getExtend().getTopicials().get(i).getTitle(), "");
                }
                descriptionView.setMyText(title);
                topicsView.setVisibility(View.VISIBLE);
                topicsView.setMyText(buildTopicTitle("", post.getExtend().getTopicials()));

            } else {
                descriptionView.setMyText(post.getTitle());
                topicsView.setVisibility(View.GONE);
            }
            if (post.getCircle() != null) {
                circleTextView.setText(post.getCircle().getTitle());
                circleRootLayout.setVisibility(VISIBLE);
            } else {
                circleRootLayout.setVisibility(GONE);
            }
            currentData = post;
        }
    }

    /**
     * Builds "#A# #B# " followed by text, with one clickable span per topic. Each span is title
     * length + 2 long and the next starts after the space. For example, "Run" gives the span 0..5
     * over "#Run#", and a second topic starts at 6.
     */
    private SpannableString buildTopicTitle(String text, List<Topic> topicials) {
        String topicString = "";
        for (int i = 0; i < topicials.size(); i++) {
            topicString += "#" + topicials.get(i).getTitle() + "# ";
        }
        // The text argument goes after the topic list; the caller passes an empty string, so only
        // the topics appear.
        text = topicString + text;
        SpannableString spannableString1 = new SpannableString(text);
        int start = 0;
        for (int i = 0; i < topicials.size(); i++) {
            spannableString1.setSpan(new LinkClickSpan(getContext(), topicials.get(i).getId(), R.color.color_white, 1, true), start, start + topicials.get(i).getTitle().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += topicials.get(i).getTitle().length() + 3;
        }
        return spannableString1;
    }

    @Override
    public void setId(int id) {
        // View.setId() is overridden without calling super, so the value goes into itemId and the
        // view's own id stays unchanged.
        itemId = id;
    }

    public void setOldVideo(boolean oldV) {
        this.oldVideo = oldV;
    }


    private View.OnClickListener outerClickListener;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // super.setOnClickListener() is not called, so the controller view itself gets no
        // listener; the same listener is set on the like, follow, avatar, share, comment, user
        // name and circle views.
        outerClickListener = l;
        controlView.findViewById(R.id.play_like_click_root_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.item_view_pager_add_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.item_view_pager_user_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.play_like_click_shared_num_root_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.play_like_click_comment_root_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.play_item_user_name_id).setOnClickListener(outerClickListener);
        controlView.findViewById(R.id.detail_circle_root_id).setOnClickListener(outerClickListener);
    }

    @Override
    public void setPlayState(int playState) {
        // The base controller handles the state first; the cases below only adjust this overlay
        // and log state names.
        super.setPlayState(playState);
        switch (playState) {
            case -1:
                StateLogger.log("STATE_ERROR");
                playButton.setAlpha(0.0f);
                topContainer.setVisibility(GONE);
                break;
            case 0:
                StateLogger.log("STATE_IDLE");
                thumbView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                hide();
                progressSlider.setValue(0.0f, false);

                break;
            case 1:
                // State 1 cancels any pending detail callback and clears the short-clip flag, so
                // nothing left from the last play fires.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                pendingDetailOpen = false;
                break;
            case 2:
                StateLogger.log("STATE_PREPARED");
                playButton.setAlpha(0.0f);
                break;
            case 3:
                if (player.isFullScreen()) {
                    show();
                }
                updateHspButton();
                post(progressUpdater);
                StateLogger.log("STATE_PLAYING");
                hide();
                // A broadcast with the package name plus ".PlayTtsServices.playWindowsReceiver" as
                // action and extra msg 4 is sent each time playback enters this state.
                Intent intent = new Intent();
                intent.setAction(ThisAppApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
                intent.putExtra("msg", 4);
                getContext().sendBroadcast(intent);
                // A clip of 5000 ms or less is reported when state 5 or 7 arrives. A longer one is
                // reported after 5 s in the playing state, unless a pause, state 1 or a detach
                // clears the handler first.
                if (player.getDuration() <= 5000L) {
                    pendingDetailOpen = true;
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Removing before posting keeps one pending callback if the playing state
                    // repeats, for example after a resume, and the 5 s wait restarts each time.
                    handler.removeCallbacks(openDetailRunnable);
                    handler.postDelayed(openDetailRunnable, 5000L);
                }
                playButton.setAlpha(0.0f);
                thumbView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                break;
            case 4:
                StateLogger.log("STATE_PAUSED");
                if (handler != null) {
                    handler.removeCallbacks(openDetailRunnable);
                }
                // Outside onClick, the paused state is the only place that makes the play button
                // opaque.
                playButton.setAlpha(1.0f);
                break;
            case 5:
                StateLogger.log("STATE_PLAYBACK_COMPLETED");
                if (pendingDetailOpen) {
                    openDetailActivity();
                }
                hide();
                removeCallbacks(progressUpdater);
                // Completion clears the lock and pins the slider to its end value.
                locked = false;
                playButton.setAlpha(0.0f);
                progressSlider.setValue(progressSlider.getValueTo(), false);
                // Outside full screen the completion listener is notified; in full screen the clip
                // is replayed instead and the listener is not called.
                if (!player.isFullScreen()) {
                    if (completeListener != null) {
                        completeListener.complete();
                    }
                } else {
                    player.replay(true);
                }
                break;
            case 6:
                playButton.setAlpha(0.0f);
                break;
            case 7:
                if (pendingDetailOpen) {
                    openDetailActivity();
                }
                StateLogger.log("STATE_PREPARED");
                playButton.setAlpha(0.0f);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // A locked controller ignores both mode changes.
        switch (playerState) {
            case 10:
                StateLogger.log("PLAYER_NORMAL");
                if (locked) return;
                // Normal mode fills the parent, hides the back button and top bar, and shows the
                // action views unless allVisible is set.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                backButton.setVisibility(GONE);
                if (currentData != null && currentData.getCircle() != null) {
                    circleRootLayout.setVisibility(VISIBLE);
                }
                topContainer.setVisibility(GONE);
                setActionsVisible(!allVisible);
                hspButton.setBackgroundResource(R.mipmap.video_change_hp);
                break;
            case 11:
                StateLogger.log("PLAYER_FULL_SCREEN");
                if (locked) return;
                // Full screen shows the controls, hides the feed actions and keeps the slider and
                // top bar visible.
                show();
                backButton.setVisibility(VISIBLE);
                setActionsVisible(false);
                hspButton.setBackgroundResource(R.mipmap.video_change_sp);
                progressSlider.setVisibility(VISIBLE);
                topContainer.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 播放结束的监听
     */
    public interface PlaybackCompleteListener {
        void complete();
    }

    public void setThumbSize(String thumb) {
        // w and h are read from the thumb string. A wide or square thumb spans the screen width
        // and is scaled: width 1920 and height 1080 on a 1080 px screen give f = 0.5625 and height
        // 607. A tall one fills the parent.
        String w = AppHelper.getParam("w", thumb);
        String h = AppHelper.getParam("h", thumb);
        try {
            int wd = Integer.valueOf(w);
            int hd = Integer.valueOf(h);
            float f = AppHelper.getScreenSize()[0] / (float) wd;
            if (wd >= hd) {
                getThumb().getLayoutParams().width = AppHelper.getScreenSize()[0];
                getThumb().getLayoutParams().height = (int) (hd * f);
            } else {
                getThumb().getLayoutParams().width = LayoutParams.MATCH_PARENT;
                getThumb().getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }
        } catch (Exception e) {
            // A missing or non-numeric w or h makes Integer.valueOf throw NumberFormatException,
            // which falls back to filling the parent.
            getThumb().getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getThumb().getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }
    }

    private static void ignoreSliderTouch(NiftySlider slider) {
    }

    public void setUid(int uid) {
        // Only affects later setCurrentData() calls; a follow button already shown is not updated.
        currentUserId = uid;
    }

    public void updateLikeCounts(CommentCountInfo countInfo) {
        // The hots value is stored as the post's likes and shown in the like counter; both values
        // are copied into currentData so later reads match the screen, and 0 shows the label text.
        int hots = countInfo.getHots();
        int commentCount = countInfo.getCommentCount();
        if (currentData != null) {
            currentData.setLikes(hots);
            currentData.setCommentCount(commentCount);
        }
        if (controlView != null) {
            ((TextView) controlView.findViewById(R.id.play_like_click_txt_id)).setText(hots == 0 ? "点赞" : AppHelper.formatCount(hots + "", false, 1));
            ((TextView) controlView.findViewById(R.id.play_like_click_comment_txt_id)).setText(commentCount == 0 ? "评论" : "" + AppHelper.formatCount(commentCount + "", false, 1));
        }
    }


}
