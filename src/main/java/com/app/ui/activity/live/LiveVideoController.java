/*
 * Drives the overlay drawn over a video or live player. setPlayState and setPlayerState take the
 * player's numeric states and switch the loading, thumbnail, play, replay, error and top/bottom
 * views; every play state is also passed to an optional ClearScreenListener. State 3 posts
 * progressUpdater and state 5 removes it. The updateProgress override maps position and buffering
 * onto the seek bar and an optional external slider, and reports to the hosting BaseActivity near
 * the end of a short clip or after 40 seconds. Touch callbacks on the seek bar toggle isSeeking,
 * which pauses those updates during a drag. The error panel and the mobile-network tip share one
 * statusView inside errorRoot.
 */
package com.app.ui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import app.analytics.ClickTracker;
import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.controller.LiteDetailIjkVideoView;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.melnefen.wmjx.R;
import com.litao.slider.NiftySlider;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.litao.slider.effect.AnimationEffect;
import logger.StateLogger;

/**
 * 直播视频播放控制器
 */
public class LiveVideoController extends BaseLiveVideoControl {
    /**
     * Optional, and null-checked before each use, so the controller also works when setClearScreen
     * was never called.
     */
    private ClearScreenListener clearScreenListener;
    /**
     * Only updateProgress sets this, and nothing in this class clears it, so the 40-second report
     * fires at most once per controller.
     */
    private boolean previewExpired = false;  // 是否已播放满40秒
    private ProgressBar loadingView;             // 加载中显示的View
    private ImageView thumbView;
    private FrameLayout errorRoot;
    private LinearLayout topContainer;  // 头部view
    private LinearLayout bottomContainer; // 底部view
    private LinearLayout completeContainer;
    private ImageView startPlayButton;  // 播放按钮
    /**
     * The controller's own slider, on a 0..getValueTo() scale. updateProgress, the touch listener
     * and onSeekValueChanged each convert between that scale and milliseconds.
     */
    private NiftySlider seekBar;
    private TextView timeText;
    /**
     * True from touch start to touch stop on seekBar. While it is set, updateProgress neither
     * moves the sliders under the finger nor sends the report.
     */
    private boolean isSeeking;
    private LiteDetailIjkVideoView videoView;
    /**
     * Set by hideBottom and never cleared in this class; once set, player state 11 no longer
     * brings the bottom bar back.
     */
    private boolean bottomHidden;
    /**
     * Passed with the intent's id extra to praiseOrComment in playCurrentVideo.
     */
    private String videoType = "video";
    private boolean liveMode;

    /**
     * Must be set before a retry, or a continue tap from state 0 or -1, because onRetryClick and
     * onContinueClick call stopPlayback and start on this view.
     */
    public void setLiteDetailIjkVideoView(LiteDetailIjkVideoView videoView){
        this.videoView = videoView;
    }

    public LiveVideoController(@NonNull Context context) {
        super(context);
    }

    public LiveVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_video_dkplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        errorRoot = findViewById(R.id.errorRoot);
        completeContainer = findViewById(R.id.complete_container);
        startPlayButton = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        thumbView = findViewById(R.id.thumb);
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottom_container);
        timeText = findViewById(butterknife.R.id.time);
        seekBar = findViewById(R.id.seekBar);
        startPlayButton.setOnClickListener(this::onPlayClick);
        completeContainer.setOnClickListener(this::onReplayClick);
        findViewById(R.id.vback).setOnClickListener(this::onBackClick);
        // initSlider uses seekBar and timeText, so it runs after all the lookups.
        initSlider();
    }

    /**
     * Exposes the thumbnail that the idle and completed states show, so callers can load a cover
     * image into it.
     */
    public ImageView getThumb() {
        return thumbView;
    }

    /** A live stream has no length to seek in, so the controller hides its seek bar. */
    public void enableLiveMode() {
        liveMode = true;
        seekBar.setVisibility(GONE);
    }

    public boolean isLiveMode() {
        return liveMode;
    }


    public void setClearScreen(ClearScreenListener clearScreenListener1){
        clearScreenListener = clearScreenListener1;
    }

    @Override
    public void setPlayState(int playState) {
        // Stored first, so that onContinueClick can choose its branch from the last state
        // received.
        this.currentPlayState = playState;
        // Every state change clears the error panel first; only state -1 shows it again below.
        hideErrorPanel();
        // Each time state 3 arrives, a broadcast goes out before any view changes. Its action is
        // the package name plus a fixed suffix, and it carries msg 7.
        if (playState == 3) {
            Intent intentFirstPlay = new Intent();
            intentFirstPlay.setAction(ThisAppApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
            intentFirstPlay.putExtra("msg", 7); // 直播开始播放
            getContext().sendBroadcast(intentFirstPlay);
        }
        switch (playState) {
            case 0:
                StateLogger.log("STATE_IDLE");
                // Idle puts both sliders back to 0 and drops the lock on both the controller and
                // the player; the completed state below does the same.
                onPlayReset();
                locked = false;
                player.setLock(false);
                seekBar.setValue(0,false);
                if(mNiftySlider != null){
                    mNiftySlider.setValue(0,false);
                }
                completeContainer.setVisibility(GONE);
                bottomContainer.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                break;
            case 1:
                StateLogger.log("STATE_PREPARING");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case 2:
                StateLogger.log("STATE_PREPARED");
                startPlayButton.setVisibility(GONE);
                break;
            case 6:
                StateLogger.log("STATE_BUFFERING");
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                thumbView.setVisibility(GONE);
                break;
            case 7:
                StateLogger.log("STATE_BUFFERED");
                loadingView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                break;
            case 3:
                StateLogger.log("STATE_PLAYING");
                // Starts the periodic progress updates; state 5 removes the same runnable.
                post(progressUpdater);
                loadingView.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 4:
                StateLogger.log("STATE_PAUSED");
                startPlayButton.setVisibility(GONE);
                break;
            case -1:
                StateLogger.log("STATE_ERROR");
                startPlayButton.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                showErrorPanel();
                break;
            case 5:
                StateLogger.log("STATE_PLAYBACK_COMPLETED");
                onPlayReset();
                removeCallbacks(progressUpdater);
                startPlayButton.setVisibility(GONE);
                bottomContainer.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                // The complete container is the replay target, because tapping it calls
                // onReplayClick.
                completeContainer.setVisibility(VISIBLE);
                seekBar.setValue(0,false);
                if(mNiftySlider != null){
                    mNiftySlider.setValue(0,false);
                }
                locked = false;
                player.setLock(false);
                break;
        }
        // The listener hears every state after the views are updated, including states the switch
        // ignores.
        if (clearScreenListener != null) {
            clearScreenListener.onPlayStateChanged(playState);
        }
    }

    /**
     * 设置播放时长和缓冲进度
     */
    @Override
    protected int updateProgress() {
        // Skipped during a drag, so the slider follows the finger rather than playback.
        if (!isSeeking) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            // A clip shorter than 40 s reports in its last second. With duration 25000 ms, 25 <
            // 40, and at position 24200 the 800 ms left is under 1000, so playCurrentVideo runs on
            // that tick.
            if (duration / 1000L < 40L && duration > 0L) {
                if (!isSeeking && duration - position < 1000L) {
                    playCurrentVideo();
                }
            } else if (!previewExpired && position / 1000L >= 40L) {
                previewExpired = true;
                if (!isSeeking) {
                    playCurrentVideo();
                }
            }

            if (mNiftySlider != null) {
                if (duration > 0L) {
                    mNiftySlider.setEnabled(true);
                    // Position as a fraction of duration, scaled to the slider range: 30000 of
                    // 120000 ms with getValueTo() 1000 gives 250. Without a positive duration the
                    // value is left unchanged.
                    int pos = (int) (position * 1.0F / duration * mNiftySlider.getValueTo());
                    mNiftySlider.setValue(pos, false);
                }
                int buffedPercent = player.getBufferedPercentage();
                // The buffered percentage times 10 becomes the secondary value, so 40% gives 400.
                // From 95% on, the secondary track is drawn full.
                if (buffedPercent >= 95) {
                    mNiftySlider.setSecondaryValue(mNiftySlider.getValueTo());
                } else {
                    mNiftySlider.setSecondaryValue(buffedPercent * 10);
                }
            }

            // Same mapping as for the external slider, applied to the controller's own seek bar.
            if (seekBar != null) {
                if (duration > 0L) {
                    seekBar.setEnabled(true);
                    int pos = (int) (position * 1.0F / duration * seekBar.getValueTo());
                    seekBar.setValue(pos, false);
                }
                int buffedPercent = player.getBufferedPercentage();
                if (buffedPercent >= 95) {
                    seekBar.setSecondaryValue(seekBar.getValueTo());
                } else {
                    seekBar.setSecondaryValue(buffedPercent * 10);
                }
            }
        }
        return super.updateProgress();
    }

    @Override
    public void checkNetworkTip() {
        // The listener is told that the controls are visible only when the player is not in full
        // screen.
        if (!player.isFullScreen()) {
            if (clearScreenListener != null) {
                clearScreenListener.onControlVisibilityChanged(true);
            }
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // The base handling runs first; states 10 and 11 then hide or show the bars here.
        super.setPlayerState(playerState);
        switch (playerState) {
            case 10:
                // Removes any pending hideRunnable so it cannot run after the bars are hidden.
                removeCallbacks(hideRunnable);
                topContainer.setVisibility(GONE);
                bottomContainer.setVisibility(GONE);
                break;
            case 11:
                topContainer.setVisibility(VISIBLE);
                // The top bar always comes back, but the bottom bar comes back only if hideBottom
                // was never called.
                if(!this.isBottomHidden()){
                    bottomContainer.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @QtDataInstrumented
    private void onPlayClick(View v) {
        // Toggles playback, and shows the play button only while paused.
        if (player.isPlaying()) {
            player.pause();
            findViewById(R.id.start_play).setVisibility(VISIBLE);
        } else {
            player.start();
            findViewById(R.id.start_play).setVisibility(GONE);
        }
        ClickTracker.trackClick(v);
    }

    public void setVisablestartPlayButton(int vis){
        controlView.findViewById(R.id.start_play).setVisibility(vis);
    }

    private void playCurrentVideo() {
        // praiseOrComment gets the intent's id extra (0 when absent) and videoType. The context
        // must be a BaseActivity, or the cast throws ClassCastException.
        if (getContext() == null) return;

        if (getContext() != null) {
            ((BaseActivity) getContext()).praiseOrComment(((BaseActivity) getContext()).getIntent().getIntExtra("id", 0), videoType);
        }
    }

    @QtDataInstrumented
    private void onReplayClick(View v) {
        player.replay(true);
        ClickTracker.trackClick(v);
    }

    @QtDataInstrumented
    private void onBackClick(View v) {
        handleBack();
        ClickTracker.trackClick(v);
    }

    private void initSlider() {
        int activeTrackColor = getResources().getColor(R.color.hot_onttype_txt_select_color);
        // The active and idle tracks use the theme color at alpha 136 of 255; the inactive track
        // is white at alpha 51.
        int transparent60PercentColor = ColorUtils.setAlphaComponent(activeTrackColor, 136);
        int inactiveTrackColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_white), 51);

        // The effect switches between an idle look (a space_1 track and a zero-radius transparent
        // thumb) and an active look (a space_12 track and a transparent thumb), animated with a
        // fast-out-linear-in curve.
        AnimationEffect effect = new AnimationEffect(seekBar);
        effect.setIdleTrackHeight(getResources().getDimensionPixelOffset(R.dimen.space_1));
        effect.setIdleThumbRadius(0);
        effect.setIdleThumbElevation(0);
        effect.setIdleThumbStrokeWidth(0);
        effect.setIdleThumbColor(getResources().getColor(R.color.transparent));
        effect.setIdleTrackColor(transparent60PercentColor);
        effect.setInactiveTrackColor(inactiveTrackColor);
        effect.setActiveTrackHeight(getResources().getDimensionPixelOffset(R.dimen.space_12));
        effect.setActiveThumbColor(getResources().getColor(R.color.transparent));
        effect.setActiveTrackColor(transparent60PercentColor);
        effect.setOnAnimationEndListener(LiveVideoController::onSliderStopped);
        effect.setInterpolator(new FastOutLinearInInterpolator());
        seekBar.setEffect(effect);
        seekBar.hideThumb(false,0L);
        seekBar.setTrackTintList(ColorStateList.valueOf(transparent60PercentColor));
        seekBar.setTrackInactiveTintList(ColorStateList.valueOf(inactiveTrackColor));
        seekBar.setOnSliderTouchListener(new NiftySlider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull NiftySlider slider) {
                timeText.setVisibility(VISIBLE);
                // The outer handler only sets isSeeking and ignores its SeekBar argument, so null
                // is passed.
                LiveVideoController.this.onStartTrackingTouch((SeekBar) null);
            }

            @Override
            public void onStopTrackingTouch(@NonNull NiftySlider slider) {

                // Converts the slider value back to milliseconds: a value of 250 of 1000 on a
                // 120000 ms clip seeks to 30000. Playback then resumes even if it was paused
                // before the drag.
                float current = player.getDuration() * slider.getValue() / seekBar.getValueTo();

                player.seekTo((int) (current));

                player.start();

                timeText.setVisibility(View.GONE);

                // isSeeking is cleared only after the seek, so updateProgress picks up from the
                // new position.
                LiveVideoController.this.onStopTrackingTouch((SeekBar) null);
            }
        });
        seekBar.setOnValueChangeListener((slider, value, fromUser) -> onSeekValueChanged(slider, value, fromUser));
    }

    // 动画结束时无需处理
    private static void onSliderStopped(NiftySlider slider) {
    }

    private  void onSeekValueChanged(NiftySlider slider, float value, boolean fromUser) {
        long trackingSeekDurationMs = player.getDuration();
        // Uses the same value-to-milliseconds conversion, so the label shows the drag target
        // against the full duration: 250 of 1000 on 120000 ms shows the formatted 30000 against
        // 120000.
        float current = trackingSeekDurationMs * slider.getValue() / seekBar.getValueTo();
        if(timeText!=null)
            timeText.setText(String.format("%s / %s", formatTime((int) current), formatTime((int) trackingSeekDurationMs)));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * Retry hides the panel, then stops and restarts the video view rather than resuming the
     * player.
     */
    @QtDataInstrumented
    private void onRetryClick(View v) {
        hideErrorPanel();
        videoView.stopPlayback();
        videoView.start();
        ClickTracker.trackClick(v);
    }

    public void hideErrorPanel() {
        errorRoot.removeAllViews();
        errorRoot.setVisibility(View.GONE);
    }

    public boolean isBottomHidden() {
        return bottomHidden;
    }

    public void hideBottom() {
        this.bottomHidden = true;
    }

    public void showErrorPanel() {
        // The one statusView is reused by this panel and by the mobile-network tip. Clearing
        // errorRoot first detaches it, because adding a view that still has a parent throws
        // IllegalStateException.
        errorRoot.removeAllViews();
        statusView.setMessage(getResources().getString(R.string.dkplayer_error_message));
        statusView.setButtonTextAndAction(getResources().getString(R.string.dkplayer_retry), this::onRetryClick);
        errorRoot.setVisibility(View.VISIBLE);
        errorRoot.addView(statusView);
    }

    @Override
    public void showWifiTip() {
                // Same panel with the mobile-network message; its button leads to onContinueClick.
                errorRoot.removeAllViews();
                statusView.setMessage(getResources().getString(R.string.dkplayer_wifi_tip));
                statusView.setButtonTextAndAction(getResources().getString(R.string.dkplayer_continue_play), this::onContinueClick);
                errorRoot.setVisibility(VISIBLE);
                errorRoot.addView(statusView);
    }

    /**
     * Lets a host follow every play state from setPlayState and the control visibility reported by
     * checkNetworkTip.
     */
    public interface ClearScreenListener {
        void onPlayStateChanged(int playState);
        void onControlVisibilityChanged(boolean isVisibile);
    }

    @QtDataInstrumented
    private void onContinueClick(View v) {
        hideErrorPanel();
        // This is a static flag, so permission to play on mobile data applies to every
        // BaseIjkVideoView in the process, not only this one.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        // From idle or error, the view is re-run through stopPlayback() and start(). Any other state goes
        // through player.replay(false).
        if(this.currentPlayState == 0 || this.currentPlayState == -1){
            videoView.stopPlayback();
            videoView.start();
        }else{

            player.replay(false);
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public void onPlayReset() {
    }

    public int[] getVideoSize() {
        return player.getVideoSize();
    }


    /**
     * Attaches an extra slider that updateProgress and the idle and completed states keep in step
     * with seekBar. Passing null turns that off, because every use is null-checked.
     */
    public void setmNiftySlider(NiftySlider mNiftySlider) {
        this.mNiftySlider = mNiftySlider;
    }

    private NiftySlider mNiftySlider;
}
