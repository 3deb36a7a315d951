/*
 * Wraps one shared MediaPlayer that plays a URL and turns the player's callbacks into PlayerEvent
 * posts on the default EventBus, each callback with its own code. It also keeps the latest video
 * width and height, which ResizeSurfaceView reads while measuring, plus a current URL and a backup
 * URL. play releases and replaces the player on each call, so the data source and listeners belong
 * only to the newest instance. backup and restore must be called in that order to bring back an
 * earlier url.
 */
package com.app.ui.activity.vedio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import event.PlayerEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class VideoPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    public String url = ""; // 播放地址
    private String backupUrl = ""; // 备份地址
    /**
     * Created on the first getInstance call and then shared by every caller, including
     * ResizeSurfaceView while it measures.
     */
    private static VideoPlayerManager instance;

    // 视频的宽和高
    public int videoWidth = 0;
    public int videoHeight = 0;

    // 播放器
    public MediaPlayer player;

    public VideoPlayerManager() {
        // An initial player exists so the first play call can release it without a null check.
        player = new MediaPlayer();
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * mark the current url
     */
    public void backup() {
        backupUrl = url;
    }

    /**
     * restore the backup url
     */
    public void restore() {
        url = backupUrl;
        // Calling restore with no earlier backup sets url to the empty string; a second restore in
        // a row does the same.
        backupUrl = "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void play(Context context, final String url) {
        // A null or empty url returns at once and leaves the current player and its state
        // untouched.
        if (!TextUtils.isEmpty(url)) {
            try {
                player.release();  // 释放旧的播放器
                // A released player cannot be reused, so a fresh instance takes its place and the
                // public player field now points to it.
                player = new MediaPlayer();  // 创建新的播放器实例

                // 音频流类型为音乐
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // 设置请求头Referer
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", "http://www.newsportal.example/");
                // If this throws IOException, the exception is printed and the completion event is
                // posted, so listeners do not wait for the ready event.
                player.setDataSource(context, Uri.parse(url), headers);

                // 给播放器设置事件监听
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnSeekCompleteListener(this);
                player.setOnErrorListener(this);
                player.setOnVideoSizeChangedListener(this);
                // The listeners are attached before prepareAsync, which returns at once and
                // reports readiness later through onPrepared.
                player.prepareAsync();  // 启动准备
            } catch (IOException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new PlayerEvent().setCode(366007));
            }
        }
    }

    public void resetVideoSize() {
        // Zero sizes make ResizeSurfaceView fall back to the plain measure spec until
        // onVideoSizeChanged reports a size again.
        videoWidth = 0;
        videoHeight = 0;
    }

    // 缓存的进度，percent代表当前缓存进度
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        PlayerEvent playerEvent = new PlayerEvent().setCode(366008);
        // The buffered percent travels in the event's value field.
        playerEvent.value = percent;
        EventBus.getDefault().post(playerEvent);
    }

    // 播放完成回调
    @Override
    public void onCompletion(MediaPlayer mp) {
        EventBus.getDefault().post(new PlayerEvent().setCode(366007));
    }

    // 播放过程中有错误
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means onCompletion is called after an error, so the completion event is
        // posted.
        return false;
    }

    // 准备播放完成的回调
    @Override
    public void onPrepared(MediaPlayer mp) {
        EventBus.getDefault().post(new PlayerEvent().setCode(366004));
    }

    // 播放跳转完成的回调
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        EventBus.getDefault().post(new PlayerEvent().setCode(366009));
    }

    // 视频尺寸变化时记录视频的真实宽度和高度
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the player rather than taken from the callback arguments. It
        // is stored before the event is posted, so subscribers see the new values.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        EventBus.getDefault().post(new PlayerEvent().setCode(366010));
    }
}
