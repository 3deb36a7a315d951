package com.app.ui.view.litePage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.IjkPlayer;

public class TikTokVideoView extends IjkVideoView {
    public TikTokVideoView(@NonNull Context context) {
        super(context);
    }

    public TikTokVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * orientationEventListener.disable() runs after super.startFullScreen(), so it is the last thing done to w on this call.
     */
    @Override
    public void startFullScreen() {
        super.startFullScreen();
        orientationEventListener.disable();
    }

    /**
     * The custom player must be installed before super.initView(). Its setOptions() sets the ijk format option
     * dns_cache_clear and the player option enable-accurate-seek.
     */
    @Override
    protected void initView() {
        setCustomMediaPlayer(new IjkPlayer(getContext()) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
            }
        });
        super.initView();
    }
}
