// Stand-in for DKPlayer's BaseIjkVideoView (com.dueeeke.videoplayer.player): plays one url through
// an IjkPlayer, keeps the play state (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
// 4 paused, 5 completed, 6 buffering, 7 buffered) and the player state (10 normal, 11 full
// screen), and tells its controller and listeners. IjkVideoView adds the views.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.player.MediaEventListener;
import media.player.ProgressListener;

public abstract class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl, MediaEventListener {

    /** Once true, no view asks again before playing on a mobile network. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    protected IjkPlayer player;
    private IjkPlayer customPlayer;
    protected BaseVideoController videoController;
    protected String currentUrl;
    protected Map<String, String> headers;
    protected long currentPosition;
    protected ProgressManager progressManager;
    /** Asks for the audio focus while playing. */
    protected boolean enableAudioFocus = true;
    /** Enters and leaves full screen as the device turns, while auto rotation is on. */
    protected OrientationEventListener orientationEventListener;
    protected FrameLayout playerContainer;
    protected View hideNavBarView;
    protected int currentPlayState = 0;
    protected int currentPlayerState = 10;
    protected boolean fullScreen;
    protected int screenScale;
    protected int[] videoSize = {0, 0};
    private boolean autoRotate;
    private boolean looping;
    private boolean locked;
    private boolean playOnMobileNetwork;
    private boolean addToVideoViewManager;
    private final List<ProgressListener> stateListeners = new ArrayList<>();
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && isPlaying()) pause();
    };

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN || locked) return;
                boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                boolean portrait = orientation < 30 || orientation > 330;
                if (landscape && !isFullScreen()) startFullScreen();
                else if (portrait && isFullScreen()) stopFullScreen();
            }
        };
        initView();
    }

    /** Makes playerContainer (and hideNavBarView) and adds the container to this view. */
    protected abstract void initView();

    /** Puts a fresh render surface for the player into playerContainer. */
    protected abstract void addDisplay();

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        currentUrl = url;
        this.headers = headers;
    }

    public void setCustomMediaPlayer(IjkPlayer player) {
        customPlayer = player;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) playerContainer.removeView(videoController);
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(currentPlayState);
            controller.setPlayerState(currentPlayerState);
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    public void addOnStateChangeListener(ProgressListener listener) {
        stateListeners.add(listener);
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null && player.mediaPlayer != null) player.setLooping(looping);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }

    /** From now on VideoViewManager names this view as the current one while it plays. */
    public void addToVideoViewManager() {
        addToVideoViewManager = true;
    }

    @Override
    public void setLock(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        requestLayout();
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    public int getCurrentPlayerState() {
        return currentPlayerState;
    }

    protected void setPlayState(int playState) {
        currentPlayState = playState;
        if (videoController != null) videoController.setPlayState(playState);
        for (ProgressListener listener : new ArrayList<>(stateListeners)) listener.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        currentPlayerState = playerState;
        if (videoController != null) videoController.setPlayerState(playerState);
    }

    protected boolean isInPlaybackState() {
        return player != null && currentPlayState != -1 && currentPlayState != 0
                && currentPlayState != 1 && currentPlayState != 5;
    }

    @Override
    public void start() {
        if (currentPlayState == 0 || currentPlayState == -1) {
            startPlay();
        } else if (isInPlaybackState() || currentPlayState == 5) {
            player.start();
            setPlayState(3);
        }
    }

    private void startPlay() {
        if (videoController != null) videoController.checkNetworkTip();
        if (!IS_PLAY_ON_MOBILE_NETWORK && !playOnMobileNetwork && onMobileNetwork() && videoController != null) {
            videoController.showWifiTip();
            return;
        }
        if (addToVideoViewManager) VideoViewManager.instance().setCurrentVideoPlayer(this);
        if (enableAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        if (autoRotate) orientationEventListener.enable();
        if (progressManager != null) currentPosition = progressManager.getPosition(currentUrl);
        startPrepare();
    }

    private void startPrepare() {
        if (TextUtils.isEmpty(currentUrl)) {
            setPlayState(-1);
            return;
        }
        releasePlayer();
        player = customPlayer != null ? customPlayer : new IjkPlayer(getContext());
        player.setEventListener(this);
        player.init();
        player.setLooping(looping);
        addDisplay();
        setPlayState(1);
        player.setDataSource(currentUrl, headers);
        player.prepareAsync();
    }

    private boolean onMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && player.isPlaying()) {
            currentPosition = player.getCurrentPosition();
            player.pause();
            setPlayState(4);
        }
    }

    /** Plays on after a pause. */
    public void resume() {
        if (isInPlaybackState() && !player.isPlaying()) {
            player.start();
            setPlayState(3);
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) currentPosition = 0;
        startPrepare();
    }

    /** Stops playing, keeps the position and goes back to idle. */
    public void stopPlayback() {
        stopAndSave();
    }

    /** Lets go of the player and goes back to idle. */
    public void release() {
        stopAndSave();
    }

    private void stopAndSave() {
        if (currentPlayState == 0) return;
        if (isInPlaybackState()) currentPosition = player.getCurrentPosition();
        if (progressManager != null) progressManager.saveProgress(currentUrl, currentPosition);
        releasePlayer();
        orientationEventListener.disable();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.abandonAudioFocus(audioFocusListener);
        currentPosition = 0;
        setPlayState(0);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void seekTo(long position) {
        if (isInPlaybackState()) player.seekTo(position);
    }

    /** The same, for callers that hold the position as an int. */
    public void seekTo(int position) {
        seekTo((long) position);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) currentPosition = player.getCurrentPosition();
        return currentPosition;
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public int[] getVideoSize() {
        return videoSize;
    }

    /** True when the back key was used here (the controller left full screen). */
    public boolean onBackPressed() {
        return videoController != null && videoController.onBackPressed();
    }

    @Override
    public void onPrepared() {
        setPlayState(2);
        if (currentPosition > 0) player.seekTo(currentPosition);
        player.start();
        setPlayState(3);
    }

    @Override
    public void onCompletion() {
        currentPosition = 0;
        if (progressManager != null) progressManager.saveProgress(currentUrl, 0);
        setPlayState(5);
    }

    @Override
    public void onError() {
        setPlayState(-1);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setPlayState(6);
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setPlayState(7);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoSize = new int[]{width, height};
        requestLayout();
    }

    protected Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
