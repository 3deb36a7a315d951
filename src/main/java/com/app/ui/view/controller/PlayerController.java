package com.app.ui.view.controller;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Owns a live page's video view and can move it into a small floating window over the page (with
 * FloatController's controls, whose close button goes to the page's listener) and back.
 */
public class PlayerController {
    private final LiveDetailIjkVideoView videoView;
    private final FloatController floatController;
    private WeakReference<Activity> activity;
    private FrameLayout floatWindow;

    public PlayerController(Activity activity) {
        this.activity = new WeakReference<>(activity);
        videoView = new LiveDetailIjkVideoView(activity);
        floatController = new FloatController(activity);
    }

    public LiveDetailIjkVideoView getVideoView() {
        return videoView;
    }

    public void setOnFloatCloseListener(FloatController.OnFloatCloseListener listener) {
        floatController.setfloatCallBack(listener);
    }

    public boolean isFloating() {
        return floatWindow != null;
    }

    /** The activity the floating window shows over. */
    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Moves the video into a window of half the screen's width at the bottom end of the page.
     */
    public void showFloat() {
        Activity host = activity.get();
        if (host == null || isFloating()) return;
        ViewGroup content = host.findViewById(android.R.id.content);
        if (content == null) return;
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        floatController.setPlayState(videoView.getCurrentPlayState());
        floatController.setPlayerState(videoView.getCurrentPlayerState());
        videoView.setVideoController(floatController);
        DisplayMetrics dm = host.getResources().getDisplayMetrics();
        int width = dm.widthPixels / 2;
        int margin = (int) (12 * dm.density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin * 6);
        floatWindow = new FrameLayout(host);
        floatWindow.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(floatWindow, params);
    }

    /**
     * Takes the video out of the floating window; the caller puts it back on its page.
     */
    public void closeFloat() {
        if (floatWindow == null) return;
        floatWindow.removeView(videoView);
        if (floatWindow.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
        }
        floatWindow = null;
    }

    /** Goes on playing a floating video when its page comes back. */
    public void resume() {
        if (isFloating()) videoView.resume();
    }

    public void release() {
        closeFloat();
        activity.clear();
    }
}
