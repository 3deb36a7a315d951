// Stand-in for DKPlayer's BaseVideoController (com.dueeeke.videoplayer.controller): the control
// layer laid over a video view. It inflates getLayoutId(), hears the play and player states,
// hides itself after defaultTimeout, polls the progress while playing and shows a StatusView for
// errors and the mobile-network warning.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.widget.StatusView;

import java.util.Locale;

public abstract class BaseVideoController extends FrameLayout {

    protected View controlView;
    protected MediaPlayerControl player;
    protected boolean controlsShown;
    protected boolean locked;
    protected int defaultTimeout = 4000;
    protected int currentPlayState;
    protected int currentPlayerState;
    protected StatusView statusView;

    /** Updates the progress once a second while playing. */
    protected final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (player != null && player.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    protected final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        controlView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        statusView = new StatusView(getContext());
        setClickable(true);
        setFocusable(true);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    public void show() {
        controlsShown = true;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, defaultTimeout);
        post(progressUpdater);
    }

    /**
     * In this stub hiding only clears controlsShown and leaves every control view as it was,
     * whereas DKPlayer's controllers hide their control views when they hide.
     */
    public void hide() {
        controlsShown = false;
    }

    /** Leaves full screen; true when it did. */
    public boolean onBackPressed() {
        if (player != null && player.isFullScreen()) {
            player.stopFullScreen();
            return true;
        }
        return false;
    }

    /** The back button of the controls: leaves full screen, else closes the screen. */
    public void handleBack() {
        if (!onBackPressed()) {
            Activity activity = findActivity();
            if (activity != null) activity.finish();
        }
    }

    public void toggleFullScreen() {
        onToggleFullScreen();
    }

    public void onToggleFullScreen() {
        if (player == null) return;
        if (player.isFullScreen()) {
            player.stopFullScreen();
        } else {
            player.startFullScreen();
        }
    }

    protected void togglePlay() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    protected void toggleLock() {
        locked = !locked;
        if (player != null) player.setLock(locked);
    }

    /** Shows the progress; returns the position in ms. */
    protected int updateProgress() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    protected String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
        hideStatusView();
        if (playState == 3) {
            post(progressUpdater);
        } else if (playState == 0 || playState == 5) {
            removeCallbacks(progressUpdater);
        } else if (playState == -1) {
            removeCallbacks(progressUpdater);
            showStatusView("视频加载失败", "重试", v -> {
                if (player != null) player.replay(false);
            });
        }
    }

    public void setPlayerState(int playerState) {
        currentPlayerState = playerState;
    }

    /** Called by the video view each time playback is asked to begin. */
    public void checkNetworkTip() {
    }

    /** Asks before playing on a mobile network. */
    public void showWifiTip() {
        showStatusView("您正在使用移动网络，继续播放将消耗流量", "继续播放", v -> {
            BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
            hideStatusView();
            if (player != null) player.start();
        });
    }

    /** Puts the controls back as they are before playing. */
    public void onPlayReset() {
    }

    private void showStatusView(String message, String button, OnClickListener action) {
        statusView.setMessage(message);
        statusView.setButtonTextAndAction(button, action);
        if (statusView.getParent() == null) addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void hideStatusView() {
        if (statusView != null && statusView.getParent() == this) removeView(statusView);
    }

    protected Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressUpdater);
        removeCallbacks(hideRunnable);
    }
}
