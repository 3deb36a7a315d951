/*
 * Video controller with a day layout whose play button pauses or resumes playback and swaps its
 * own background, while every click is passed to ClickTracker. Each time state 3 arrives, its
 * play-state hook broadcasts an intent to the app's receiver action. It then arranges a call to
 * the hosting BaseActivity's praiseOrComment with playPosition and "selfie": on the next state 7
 * for short videos, or 5000 ms later for longer ones. showOnPrepared and the lazily made handler
 * carry this between calls, and state 1 or detaching from the window drops any pending delayed
 * call.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.dueeeke.videocontroller.StandardVideoController;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import logger.StateLogger;

public class FreelyVideoController extends StandardVideoController implements View.OnClickListener {
    /**
     * Set by state 3 for durations up to 5000; the next state 7 clears it and calls launchSelfie
     * once.
     */
    private boolean showOnPrepared;
    /**
     * Created on first need in setPlayState with the calling thread's Looper, and reset to null on
     * detach so a later state 3 makes a fresh one.
     */
    private Handler handler;
    private int playPosition;
    /**
     * Kept in a field so removeCallbacks can match this same Runnable instance.
     */
    private Runnable hideRunnable = () -> launchSelfieDelayed();

    public FreelyVideoController(@NonNull Context context) {
        super(context);
    }

    public FreelyVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreelyVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getContext() must be a BaseActivity, otherwise the cast below throws ClassCastException.
     */
    private void launchSelfie() {
        if (getContext() == null)
            return;

        if (getContext() != null) {
            ((BaseActivity) getContext()).praiseOrComment(playPosition, "selfie");
        }
    }

    private void launchSelfieDelayed() {
        launchSelfie();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_control_video_day;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the press was used to leave full screen; otherwise back handling
        // is left to the caller.
        if (player.isFullScreen()) {
            player.stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        // Only start_play toggles playback; its background becomes new_pause_video after pausing
        // and new_play_video after starting.
        if (viewId == R.id.start_play) {
            if (player.isPlaying()) {
                player.pause();
                view.setBackgroundResource(R.drawable.new_pause_video);
            } else {
                player.start();
                view.setBackgroundResource(R.drawable.new_play_video);
            }
        }
        ClickTracker.trackClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void setId(int id) {
        // The value goes only into playPosition; super.setId is not called, so the view's own id
        // stays as it was.
        playPosition = id;
    }

    @Override
    public void setPlayState(int playState) {
        // super.setPlayState runs first, so the base controller sees each state before the extra
        // handling below.
        super.setPlayState(playState);
        switch (playState) {
            case 7:
                if (showOnPrepared) {
                    showOnPrepared = false;
                    launchSelfie();
                }

                StateLogger.log("STATE_PREPARED");
                break;
            case 3:
                Intent intent = new Intent();
                intent.setAction(ThisAppApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
                intent.putExtra("msg", 4);
                getContext().sendBroadcast(intent);

                // Example: a 3000 duration sets the flag, so the launch waits for the next state
                // 7; a 60000 duration posts hideRunnable to run 5000 ms from now.
                if (player.getDuration() <= 5000) {
                    showOnPrepared = true;
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }

                    // Each entry into state 3 replaces any pending delayed launch. State 1 or
                    // detaching removes pending ones.
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 5000);
                }
                break;
            case 1:
                if (handler != null) {
                    // Drops the pending delayed launch but keeps the handler for reuse by the next
                    // state 3.
                    handler.removeCallbacksAndMessages(null);
                }

                break;
        }
    }

    public void setPosition(int position){
        this.position = position;
    }
}
