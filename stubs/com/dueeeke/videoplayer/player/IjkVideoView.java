// Stand-in for DKPlayer's IjkVideoView (com.dueeeke.videoplayer.player): the video view. It shows
// the player on a TextureView inside playerContainer, scaled by the screen scale (0 fit,
// 3 stretch, 5 crop), and moves playerContainer onto the activity's window for full screen.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class IjkVideoView extends BaseIjkVideoView {

    private RenderView renderView;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        playerContainer = new android.widget.FrameLayout(getContext());
        playerContainer.setBackgroundColor(Color.BLACK);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hideNavBarView = new View(getContext());
        hideNavBarView.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void addDisplay() {
        if (renderView != null) playerContainer.removeView(renderView);
        renderView = new RenderView(getContext());
        playerContainer.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER));
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        if (renderView != null) renderView.requestLayout();
    }

    @Override
    public void setScreenScale(int screenScale) {
        super.setScreenScale(screenScale);
        if (renderView != null) renderView.requestLayout();
    }

    @Override
    public void startFullScreen() {
        Activity activity = findActivity();
        if (activity == null || fullScreen) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(playerContainer);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (hideNavBarView != null && hideNavBarView.getParent() == null) playerContainer.addView(hideNavBarView, 0, 0);
        fullScreen = true;
        setPlayerState(11);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = findActivity();
        if (activity == null || !fullScreen) return;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hideNavBarView != null) playerContainer.removeView(hideNavBarView);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(playerContainer);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        setPlayerState(10);
    }

    /** Hands its surface to the player and sizes itself to the video by the screen scale. */
    private class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        private Surface surface;

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int videoWidth = videoSize[0];
            int videoHeight = videoSize[1];
            // In this stub the scales 1, 2 and 4 get the same fit as 0; DKPlayer's IjkVideoView
            // sizes them as 16:9, 4:3 and the video's own size.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0 && screenScale != 3) {
                boolean widerThanView = (long) videoWidth * height > (long) width * videoHeight;
                // Fit shows the whole video; crop (5) fills the view and cuts what sticks out.
                if (widerThanView == (screenScale != 5)) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (player != null && player.mediaPlayer != null) player.setSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (surface != null) surface.release();
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
