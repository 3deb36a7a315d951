/*
 * Controller for a small floating video player with close, skip and play buttons and a loading
 * spinner. initView wires the clicks, and setPlayState sets which of the play button and spinner
 * show for each numeric state. show, hide and showControls toggle the play button under the
 * superclass's auto-hide timer. Closing is handed to the listener from setfloatCallBack, and every
 * click is also passed to ClickTracker.
 */
package com.app.ui.view.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;

public class FloatController extends GestureVideoController implements View.OnClickListener {

    /**
     * May be null; the close button then does nothing beyond tracking the click.
     */
    public OnFloatCloseListener closeListener;

    public interface OnFloatCloseListener {
        void close();
    }

    public void setfloatCallBack(OnFloatCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public FloatController(@NonNull Context context) {
        super(context);
    }

    public FloatController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_float_controller;
    }

    @Override
    public void hide() {
        // In state 6 the controls are left as they are; showControls has the same guard.
        if (currentPlayState == 6) {
            return;
        }
        if (controlsShown) {
            startPlayButton.setVisibility(GONE);
            controlsShown = false;
        }
    }

    /**
     * Looked up in initView; every method that touches them relies on it having run.
     */
    private ProgressBar loadingBar;
    private ImageView startPlayButton;

    @Override
    protected void initView() {
        super.initView();
        // The whole surface and the skip button also listen, but onClick has no branch for them,
        // so those taps are only tracked.
        setOnClickListener(this);
        //关闭按钮
        controlView.findViewById(R.id.btn_close).setOnClickListener(this);
        //跳过按钮
        controlView.findViewById(R.id.btn_skip).setOnClickListener(this);
        loadingBar = controlView.findViewById(R.id.loading);
        startPlayButton = controlView.findViewById(R.id.start_play);
        startPlayButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        showControls(defaultTimeout);
    }

    /**
     * Any pending hideRunnable is removed before a new one is posted, so the auto-hide counts from
     * the latest call. A timeout of 0 keeps the controls up, as states 4 and 5 use.
     */
    private void showControls(int timeout) {
        if (currentPlayState == 6) {
            return;
        }
        if (!controlsShown) {
            startPlayButton.setVisibility(VISIBLE);
        }

        controlsShown = true;
        removeCallbacks(hideRunnable);
        if (timeout != 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            if(closeListener!=null)
            closeListener.close();
        } else if (i == R.id.start_play) {
            togglePlay();
        }

        ClickTracker.trackClick(v);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Runs after the superclass has handled the state; values without a case leave these views
        // untouched.
        switch (playState) {
            case -1:
                loadingBar.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 0:
                startPlayButton.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                break;
            case 1:
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case 2:
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                break;
            case 3:
                // The button's selected flag is true here and false in states 0 and 4. In state 7
                // it is copied from player.isPlaying() when a player exists.
                startPlayButton.setSelected(true);
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                hide();
                break;
            case 4:
                startPlayButton.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                showControls(0);
                break;
            case 5:
                showControls(0);
                // Also stops the posted progress updates.
                removeCallbacks(progressUpdater);
                break;
            case 6:
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case 7:
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                if (player != null)
                    startPlayButton.setSelected(player.isPlaying());
                break;
            default:
                break;
        }
    }
}
