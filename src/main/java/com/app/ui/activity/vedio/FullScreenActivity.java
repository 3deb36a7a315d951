package com.app.ui.activity.vedio;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.ui.activity.BaseActivity;

import event.PlayerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Landscape full-screen view of the app-wide player: the video of VideoPlayerManager goes on a
 * surface sized to its aspect ratio, or the "url" extra starts a new one. Player events start the
 * video when ready, resize it and close the screen at the end.
 */
public class FullScreenActivity extends BaseActivity<String> implements SurfaceHolder.Callback {

    private ResizeSurfaceView surfaceView;

    private boolean startedHere;

    @Override
    protected int getLayoutId() {
        // The surface is built in code.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new ResizeSurfaceView(this, null);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
        EventBus.getDefault().register(this);

        String url = getIntent().getStringExtra("url");
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (!TextUtils.isEmpty(url) && !url.equals(manager.url)) {
            manager.resetVideoSize();
            manager.setUrl(url);
            manager.play(this, url);
            startedHere = true;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VideoPlayerManager.getInstance().player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoPlayerManager.getInstance().player.setDisplay(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event) {
        switch (event.getCode()) {
            case 366004: // prepared
                if (surfaceView.getHolder().getSurface().isValid()) {
                    VideoPlayerManager.getInstance().player.setDisplay(surfaceView.getHolder());
                }
                VideoPlayerManager.getInstance().player.start();
                break;
            case 366010: // video size known
                surfaceView.requestLayout();
                break;
            case 366007: // completed
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A video this screen started stops with it, and is started afresh when opened again.
        if (startedHere) {
            VideoPlayerManager manager = VideoPlayerManager.getInstance();
            manager.player.reset();
            manager.setUrl("");
            manager.resetVideoSize();
        }
        super.onDestroy();
    }
}
