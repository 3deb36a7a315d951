/*
 * Plays one video full-screen from the "video_url" extra and closes itself when playback reports
 * state 5. The IjkVideoView is set up in initViews() and is then paused, resumed and released
 * along with the activity's lifecycle.
 */
package com.app.ui.activity.litevideo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.app.ui.activity.BaseActivity;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;
import util.StringUtils2;

import media.player.ProgressListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayActivity extends BaseActivity<String> {

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_activity_layout;
    }

    private IjkVideoView videoView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackgroundColor(Color.TRANSPARENT);
        videoView = (IjkVideoView) findView(R.id.video_play_id);
        videoView.setCustomMediaPlayer(new IjkPlayer(this) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
            }
        });
        String url = getIntent().getStringExtra("video_url");
        boolean isOld = getIntent().getBooleanExtra("video_type", false);
        // When the boolean "video_type" is true, the URL passes through prependHostIfRelative()
        // first. An empty or null URL leaves the view created but never started, with no listener
        // attached.
        if (isOld) url = AppHelper.prependHostIfRelative(url);
        if (!StringUtils2.isEmpty(url)) {
            videoView.setUrl(url);
            videoView.setScreenScale(0);
            videoView.setPlayOnMobileNetwork(true);
            videoView.start();
            videoView.addOnStateChangeListener(new ProgressListener() {
                @Override
                public void onPlayStateChanged(int progress) {
                    if (progress == 5) {
                        finish();
                    }
                }

                @Override
                public void onBufferChanged(int percent) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window.requestFeature() must be called before any content is set, so it precedes
        // super.onCreate(); needsInit is likewise assigned before the base creation runs.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        needsInit = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView is assigned in initViews(), which these lifecycle callbacks rely on; release()
        // frees the player after the base class has done its own teardown.
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }
}
