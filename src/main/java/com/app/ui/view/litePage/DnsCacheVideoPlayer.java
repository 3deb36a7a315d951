package com.app.ui.view.litePage;

import android.content.Context;

import com.dueeeke.videoplayer.player.b_2;

public class DnsCacheVideoPlayer extends b_2 {
    public DnsCacheVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void f() {
        super.f();
    }

    /**
     * Runs super.x() first, then sets the format option dns_cache_clear.
     */
    @Override
    public void x() {
        super.x();
        b.setOption(1, "dns_cache_clear", 1L);
    }
}
