/*
 * Video controller with its own layout that shows only the clip's duration. initView looks up the
 * duration text once the base controller has built controlView. setPlayState shows or hides the
 * time layout for three state codes. setVideo reveals and fills the duration when one is present.
 */
package com.app.ui.fragment.special;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.view.oragle.OrageStandardVideoController;
import com.melnefen.wmjx.R;

import app.video.VideoInfo;

import util.StringUtils2;

import logger.StateLogger;

/**
 * 无控制栏的视频控制器，仅显示视频时长
 */

public class VideoNoControl extends OrageStandardVideoController {
    private TextView durationView;

    public VideoNoControl(@NonNull Context context) {
        super(context);
    }

    public VideoNoControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoNoControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_no_control_video;
    }

    @Override
    protected void initView() {
        super.initView();
        // controlView only exists after super.initView(), so this lookup must follow that call.
        durationView = controlView.findViewById(butterknife.R.id.time);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Code 0 shows the time layout, and codes 3 and 5 hide it. Any other code leaves its
        // visibility as it was.
        switch (playState) {
            case 0:
                StateLogger.log("STATE_IDLE");
                findViewById(R.id.video_time_layout).setVisibility(VISIBLE);
                break;
            case 3:
                StateLogger.log("STATE_IDLE");
                findViewById(R.id.video_time_layout).setVisibility(GONE);
                break;
            case 5:
                StateLogger.log("STATE_IDLE");
                findViewById(R.id.video_time_layout).setVisibility(GONE);
        }
    }

    private void showDuration(VideoInfo video) {
        // The duration is parsed as whole seconds and scaled to milliseconds for formatTime, so
        // "125" becomes 125000. A non-numeric value throws NumberFormatException.
        String time = String.format("%s", formatTime(Integer.parseInt(video.getDuration()) * 1000));
        durationView.setText(time);
    }

    public void setVideo(VideoInfo video) {
        if (!StringUtils2.isEmpty(video.getDuration())) {
            durationView.setVisibility(VISIBLE);
            // Formatting is posted to the view's message queue, so it runs on the UI thread after
            // any pending layout. An empty duration leaves the view unchanged.
            durationView.post(() -> showDuration(video));
        }
    }
}
