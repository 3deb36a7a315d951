/*
 * Video controller that watches playback progress and calls openDetailPage once a length or
 * position threshold is reached, handing the hosting activity's intent id and mediaType to
 * BaseActivity.praiseOrComment. Seek-bar drags set trackingTouch so no trigger fires mid-drag.
 * Clicks toggle full screen, lock or playback and post an EventBus event, and play state 3 sends a
 * broadcast.
 */
package com.app.ui.view.controller;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.litePage.BaseVideoControl;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;

import app.analytics.ClickTracker;

/**
 * 视频详情页自定义控制器
 */

public class LiveDetailController extends BaseVideoControl {

    private boolean trackingTouch;//是否正在拖动
    /**
     * Latch so the position threshold in updateProgress fires once; it is set but not cleared in
     * this class.
     */
    private boolean previewLimitReached;
    /**
     * Passed to praiseOrComment as the media type.
     */
    private String mediaType = "video";

    public LiveDetailController(@NonNull Context context) {
        super(context);
    }

    public LiveDetailController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDetailController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int updateProgress() {
        if (!trackingTouch) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();

            // If duration/1000 is under 40 and duration is positive, the trigger runs whenever
            // under 1000 remains; otherwise it fires once when position/1000 reaches 40. A
            // duration of 0 or less takes the second path. Example: duration 30000 fires from
            // position 29001, and duration 120000 fires at position 40000.
            if (duration / 1000 < 40 && duration > 0) {
                if (!trackingTouch && duration - position < 1000) {
                    openDetailPage();
                }
            } else if (!previewLimitReached && position / 1000 >= 40) {
                previewLimitReached = true;
                if (!trackingTouch) {
                    openDetailPage();
                }
            }
        }

        return super.updateProgress();
    }

    public int[] getVideoSize() {
        return player.getVideoSize();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_dkplayer_layout_standard_controller;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.lock) {
            toggleLock();
        } else if (id == R.id.iv_play) {
            togglePlay();
            // Play, replay, refresh and thumbnail taps all post the same PhotoItem with position
            // 9037 to EventBus.
            EventBus.getDefault().post(new PhotoItem().setPosition(9037));
        } else if (id == R.id.iv_replay || id == R.id.iv_refresh) {
            player.replay(true);
            EventBus.getDefault().post(new PhotoItem().setPosition(9037));
        } else if (id == R.id.thumb) {
            togglePlay();
            EventBus.getDefault().post(new PhotoItem().setPosition(9037));
        } else if (id == R.id.back) {
            toggleFullScreen();
        }

        ClickTracker.trackClick(v);
    }

    public void setVisablestartPlayButton(int tag) {
        controlView.findViewById(R.id.start_play).setVisibility(tag);
    }

    private void openDetailPage() {
        // The context must be a BaseActivity for the casts; the id is the activity intent's "id"
        // extra, 0 when absent.
        if (getContext() == null) return;
        if (getContext() != null) {
            ((BaseActivity) getContext()).praiseOrComment(((BaseActivity) getContext()).getIntent().getIntExtra("id", 0), mediaType);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before super so that updateProgress() stops opening the detail page during a drag.
        trackingTouch = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared only after super returns, so anything super triggers still sees trackingTouch as
        // true.
        super.onStopTrackingTouch(seekBar);
        trackingTouch = false;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == 3) {
            // The action is the package name plus a fixed suffix, with extra msg set to 4, so only
            // receivers registered for that action react.
            Intent intent = new Intent();
            intent.setAction(ThisAppApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
            intent.putExtra("msg", 4);
            getContext().sendBroadcast(intent);
        }
    }
}
