/*
 * Shows a camera preview in a TextureView and pushes it as a live stream to the URL from the "url"
 * extra, with one button toggling start and stop. The StreamPusher is built and configured once in
 * initViews, then follows the activity lifecycle: on pause the preview stops and the pusher is
 * marked as in the background, on resume the reverse happens, and on destroy it is released. The
 * pushing flag is set when a stream starts but cleared only from the info callback, so the button
 * label follows the pusher's report, not the stop request.
 */
package com.app.ui.activity.stream;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.tby.fixcrash.FixAndroidPCrash;

import pushlog.StreamLog;

import pusher.StreamPusher;

import app.log3.Logger;

public class WmjxStreamPushActivity extends BaseActivity<String> implements StreamPusher.InfoListener, StreamPusher.ErrorListener {

    private TextureView previewView;
    private Button pushButton;
    private StreamPusher streamer;
    private String url;
    /**
     * True from startPush until onInfo reports code 2; stopPush leaves it unchanged.
     */
    private boolean pushing;

    @Override
    protected int getLayoutId() {
        return R.layout.wmjx_stream_push_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        previewView = (TextureView) findView(R.id.stream_push_id);
        pushButton = (Button) findView(R.id.start_push_id);
        url = getIntent().getStringExtra("url");
        findViewById(R.id.app_title_back_root).setVisibility(View.VISIBLE);
        setUpStreamer();

    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.start_push_id) {
            togglePush();
        }
        super.click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session so the display does not sleep during a long
        // push.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        streamer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        streamer.onPause();
        streamer.stopPreview();
        streamer.setInBackground(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        streamer.startPreview();
        streamer.onResume();
        streamer.setInBackground(false);
    }

    private void setUpStreamer() {
        streamer = new StreamPusher(this);
        // Bind preview
        FixAndroidPCrash.fixAndroidPCrash();
        streamer.setPreviewView(previewView);
        // Set video parameters
        streamer.setPreviewResolution(1080, 0);
        streamer.setTargetResolution(1080, 0);
        streamer.setPreviewFps(30f);
        streamer.setTargetFps(22f);
        streamer.setVideoBitrate(800, 1000, 600);
        // Set audio parameters
        streamer.setAudioSampleRate(44100);
        streamer.setAudioBitrate(48);
        streamer.setEncodeMode(3);
        streamer.setRotation(90);
        streamer.setCameraId(0);
        // Set callbacks
        streamer.setInfoListener(this);
        streamer.setErrorListener(this);
        // Add logger
        streamer.setLogListener(new StreamLog.LogListener() {
            @Override
            public void onLog(StringBuilder buffer) {
                Logger.log("log---"+buffer.toString());
            }
        });

    }

    /**
     * Chooses the action from the pushing flag, which stays true after a stop request until the
     * info callback clears it, so a second tap before that calls stopPush again.
     */
    protected void togglePush() {
        if (pushing) {
            stopPush();
        } else {
            startPush();
        }
    }

    private void startPush() {
        // Ignores repeated start taps while a stream is active.
        if (pushing) {
            return;
        }
        streamer.startStream(url);
        pushButton.setText("停止录制");
        pushButton.postInvalidate();
        pushing = true;
    }

    protected void stopPush() {
        streamer.stopStream();
    }

    @Override
    public void onInfo(int i, int i2, int i3) {
        // Info code 2 is the only one handled: it restores the start label and clears pushing so
        // the next tap starts a new stream.
        if (i == 2) {
            pushButton.setText("开始录制");
            pushButton.postInvalidate();
            pushing = false;
        }

    }

    @Override
    public void onError(int i, int i2, int i3) {

    }
}
