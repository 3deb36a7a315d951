/*
 * Video view for callers that need the current URL, a thumbnail image view and play-state
 * callbacks; setCallPlayState installs the callback that setPlayState invokes.
 */
package com.app.ui.view.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;

/**
 * Reports each play state to an optional listener and overrides initView() to fill the view with a black
 * FrameLayout.
 */
public class LiteDetailIjkVideoView extends IjkVideoView {

    private ImageView thumbView;
    private PlayStateListener playStateListener;

    public LiteDetailIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public LiteDetailIjkVideoView(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteDetailIjkVideoView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the superclass's currentUrl field unchanged.
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

    public ImageView getThum() {
        return thumbView;
    }

    public void setCallPlayState(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public interface PlayStateListener {
        void onPlayStateChanged(int playState);
    }

    @Override
    protected void setPlayState(int playState) {
        // The listener runs before super.setPlayState, so it sees each state before the superclass
        // reacts to it.
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playState);
        }
        super.setPlayState(playState);
    }

    @Override
    protected void initView() {
        // super.initView() is not called, so only the container and hideNavBarView are created by
        // this method.
        playerContainer = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // playerContainer is added at MATCH_PARENT in both directions, covering the whole view.
        addView(playerContainer, params);
        playerContainer.setBackgroundColor(getResources().getColor(R.color.color_black));

        // The view only carries the flags that hide the navigation bar in immersive sticky mode;
        // this method does not attach it.
        hideNavBarView = new View(getContext());
        hideNavBarView.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
