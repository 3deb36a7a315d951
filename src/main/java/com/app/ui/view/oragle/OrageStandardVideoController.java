/*
 * Controller for the standard player layout that turns player state changes into app-side reports.
 * setPlayState drives it: on state 3 it broadcasts to a package-scoped receiver action and logs a
 * play event. On the first start only, it also schedules a praise report five seconds later, or
 * defers that report to state 5 when the video lasts 5000 ms or less. The setters feed values that
 * these reports read, so they should be called before playback begins. Detaching from the window
 * cancels any report still pending.
 */
package com.app.ui.view.oragle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.litePage.BaseVideoControl;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.util2.AppHelper;

import app.analytics.ClickTracker;

public class OrageStandardVideoController extends BaseVideoControl {
    private int videoId;
    private String videoUrl;
    /**
     * 视频时长
     */
    private int videoDuration;
    /**是否已经开始过播放*/
    private boolean isPlaying;
    /**时长不超过5秒的视频*/
    private boolean shortVideo;
    /**是否添加积分*/
    private boolean addIntegral = true;
    /**视频类型*/
    private String videoType = "video";
    /**隐藏封面*/
    private boolean thumbVisible;
    private Runnable delayedTask = () -> onDelayTimeout();
    private Handler delayHandler;
    public OrageStandardVideoController(@NonNull Context context) {
        super(context);
    }

    public OrageStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrageStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    private void onDelayTimeout()
    {
        /**
         * 延时5秒后执行点赞。
         */
        reportPlayStart();
    }
    /**
     * Builds the analytics key from a prefix chosen by videoType. Type "video" with videoId 42
     * gives "to_42", and any other type with the same id gives "tt_42".
     */
    private void reportPlayEvent(){
        String type;
        if(videoType.equals("video")){
            type = "to_";
        }else{
            type = "tt_";
        }
        ((BaseActivity)getContext()).analyticsPlayVideo(type + videoId+"","",videoUrl);
    }
    private void showDuration(){
        /**
         * 已经获取到了时长。
         */
        if(videoDuration > 0 && findViewById(R.id.video_time_root_id) != null){
            findViewById(R.id.video_time_root_id).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.video_time_id)).setText(AppHelper.formatDuration(videoDuration));
        }
    }
    /**
     * 触发点赞
     */
    private void reportPlayStart(){
        if(getContext() == null){
            return;
        }
        if(!addIntegral){
            return;
        }
       if(getContext() == null){
           return;
       }
        /**
         * 没有传入id时使用视频自身的id
         */
        int resultId = ((BaseActivity)getContext()).getIntent().getIntExtra("id",0);
        if(resultId == 0){
            resultId = videoId;
        }
        ((BaseActivity)getContext()).praiseOrComment(resultId, videoType);
    }

    public String getV_url() {
        return videoUrl;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Replaces View.setId without calling it, so the view's own id is left unchanged and the value
     * is only used in the reports.
     */
    @Override
    public void setId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void slideToChangePosition(float percent) {
        super.slideToChangePosition(percent);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Fullscreen and replay clicks return before super.onClick. Every other click goes to
        // super first, and start_play then also calls togglePlay().
        if(v.getId() == R.id.fullscreen){
            toggleFullScreen();
            ClickTracker.trackClick(v);
            return;
        }else
        if(v.getId() == R.id.iv_replay || v.getId() == R.id.complete_container){
            controlView.findViewById(R.id.complete_container).setVisibility(GONE);
            player.replay(true);
            ClickTracker.trackClick(v);
            return;
        }
        super.onClick(v);
        if(v.getId() == R.id.start_play){
            togglePlay();
        }
        ClickTracker.trackClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a report still waiting in the queue so it cannot fire for a detached controller.
        // Nulling the handler makes the next first start create a new one.
        if(delayHandler != null){
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // State 4 skips both branches but still reaches the thumbnail check at the end.
        if(playState != 4) {
            if (playState == 3){
                /**
                 * 通知 PlayTtsServices 的播放窗口
                 */
                Intent intent = new Intent();
                intent.setAction(ThisAppApplication.getInstance().getPackageName()+".PlayTtsServices.playWindowsReceiver");
                intent.putExtra("msg", 4);
                getContext().sendBroadcast(intent);
                /**
                 * 上报视频播放事件。
                 */
                reportPlayEvent();
                // isPlaying guards the scheduling so later returns to state 3 do not post again,
                // and setIsPlaying(false) re-arms it. Example: a 4000 ms video sets shortVideo and
                // waits for state 5, while a 60000 ms video posts the report 5000 ms after
                // starting.
                if(!isPlaying) {
                    if(player.getDuration() <= 5000){
                        shortVideo = true;
                    }else {
                        shortVideo = false;
                        if (delayHandler == null) {
                            // The no-argument Handler binds to the looper of the thread that calls
                            // setPlayState.
                            delayHandler = new Handler();
                        }
                        delayHandler.postDelayed(delayedTask, 5000);
                    }
                }
                isPlaying = true;
            }else if(playState == 5){
                if(shortVideo) {
                    reportPlayStart();
                }
                showDuration();
            }
        }

        // When the flag is true the thumbnail is hidden on every state change, not only at
        // playback start.
        if(thumbVisible){
            getThumb().setVisibility(GONE);
        }
    }

    public void setV_url(String v_url) {

        videoUrl = v_url;
    }

    public void setVideo_duration(int video_duration) {
        this.videoDuration = video_duration;
    }

    public void setAddIntegral(boolean addIntegral) {
        this.addIntegral = addIntegral;
    }

    public void setVidoeType(String videoType) {
        this.videoType = videoType;
    }

    public void setIsPlaying(boolean status){
        this.isPlaying = status;
    }

    public void setVisableThumb(boolean b) {
        this.thumbVisible = b;
    }
}
