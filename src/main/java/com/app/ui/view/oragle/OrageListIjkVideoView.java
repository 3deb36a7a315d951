package com.app.ui.view.oragle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.activity.AppBaseActivity;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import app.theme.ThemeSkinManager;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

/**
 * List variant of the video view: startFullScreen() keeps the screen on and stopFullScreen() clears it, and the background
 * follows theme skin switches while the view is attached.
 */
public class OrageListIjkVideoView extends IjkVideoView implements ISwitchThemeSkinObserver {
    private String defaultUrl;

    public OrageListIjkVideoView(@NonNull Context context) {
        super(context);
        setupMediaPlayer(context);
    }

    public OrageListIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupMediaPlayer(context);
    }

    public OrageListIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupMediaPlayer(context);
    }

    /**
     * 使用自定义播放器，并开启 dns_cache_clear 选项
     */
    private void setupMediaPlayer(Context context){
       setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(context) {
                @Override
                public void setOptions() {
                    mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                }
            });
    }

    @Override
    public void stopFullScreen() {
        super.stopFullScreen();
        /**
         * 清除屏幕常亮标识
         */
        ((AppBaseActivity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restores the skin-dependent background that startFullScreen() forced to black.
        onThemeSkinSwitchRunOnUiThread();
    }

    @Override
    public void startFullScreen() {
        super.startFullScreen();
        /**
         * 保持屏幕常亮
         */
        ((AppBaseActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Black regardless of skin; stopFullScreen() and initView() put the skin colour back.
        playerContainer.setBackgroundColor(Color.BLACK);

        orientationEventListener.disable();
    }

    public BaseVideoController getVideoController(){
        return videoController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscription lasts only while attached; the unsubscribe in onDetachedFromWindow must
        // stay paired with it.
        ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // The original skin gives a black background, any other skin white.
        if(ThemeSkinManager.getInstance(). isOriginalSkin()) {
            playerContainer.setBackgroundColor(Color.BLACK);
        }else{
            playerContainer.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void release() {
        // Until setDefaultUrl is called, defaultUrl is null and that null is passed to saveProgress.
        // progressManager may be null, so the call is guarded, and it runs before the base release().
        if(progressManager != null){
            progressManager.saveProgress(defaultUrl,currentPosition);
        }
        super.release();
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
    }

    /**
     * Read by release() and stopPlayback(), so set it before either runs.
     */
    public void setDefaultUrl(String url){
        defaultUrl = url;
    }

    @Override
    public void stopPlayback() {
        // Same hand-off as in release(), made before the base stopPlayback().
        if(progressManager != null){
            progressManager.saveProgress(defaultUrl,currentPosition);
        }
        super.stopPlayback();
    }
    @Override
    protected void initView() {
        super.initView();
        onThemeSkinSwitchRunOnUiThread();
    }
}
