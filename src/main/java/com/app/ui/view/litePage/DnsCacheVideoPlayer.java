/*
 * Ijk-based player whose init is left unchanged and whose option setup keeps every base option,
 * then adds the dns_cache_clear format option on top.
 */
package com.app.ui.view.litePage;

import android.content.Context;

import com.dueeeke.videoplayer.player.IjkPlayer;

public class DnsCacheVideoPlayer extends IjkPlayer {
    public DnsCacheVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Runs super.setOptions() first, then sets the format option dns_cache_clear.
     */
    @Override
    public void setOptions() {
        super.setOptions();
        mediaPlayer.setOption(1, "dns_cache_clear", 1L);
    }
}
