/*
 * Detail-page video view built on the library's IjkVideoView. Each of the three constructors runs
 * the base constructor first and then installs a custom IjkPlayer carrying the dns_cache_clear
 * option. Entering full screen keeps the base behaviour and then turns off the orientation
 * listener inherited from the base class. The controller getter and seekTo only pass through to
 * the base class.
 */
package com.app.ui.view.oragle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class OrageDetailIjkVideoView extends IjkVideoView  {
    public OrageDetailIjkVideoView(@NonNull Context context) {
        super(context);
        setupMediaPlayer(context);
    }

    public OrageDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupMediaPlayer(context);
    }

    public OrageDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                    // setOptions does not call the parent version, so dns_cache_clear is the only
                    // option this subclass sets.
                    mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                }
        });
    }
    @Override
    public void startFullScreen() {
        super.startFullScreen();
        // orientationEventListener is disabled only after the base startFullScreen() has run.
        orientationEventListener.disable();
    }

    public BaseVideoController getVideoController(){
        return videoController;
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
    }
}
