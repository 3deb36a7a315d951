package com.app.ui.view.litePage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.b_2;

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
     * w.disable() runs after super.e(), so it is the last thing done to w on this call.
     */
    @Override
    public void e() {
        super.e();
        w.disable();
    }

    /**
     * The custom player must be installed before super.y(). Its x() sets the ijk format option
     * dns_cache_clear and the player option enable-accurate-seek.
     */
    @Override
    protected void y() {
        setCustomMediaPlayer(new b_2(getContext()) {
            @Override
            public void x() {
                b.setOption(1, "dns_cache_clear", 1L);
                b.setOption(4, "enable-accurate-seek", 1L);
            }
        });
        super.y();
    }
}
