/*
 * Plays one video inline through the shared VideoPlayerManager, and the static current field names
 * the instance that owns the shared media player. The start control runs togglePlay: on the
 * current instance it pauses or resumes, and on any other it releases the old owner, takes
 * ownership and asks the manager to play its url. Player events arrive through EventBus while the
 * view is attached, and only the current instance acts on them. Surface callbacks attach or detach
 * the display only for the owner, and leaving the window ends playback.
 */
package com.app.ui.activity.vedio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.PlayerEvent;

/**
 * An inline video player on the app-wide VideoPlayerManager: a surface sized to the video, a title
 * and a start control (id start) that plays and pauses. Only one player plays at a time; tapping
 * a playing video opens it in FullScreenActivity.
 */
public class AkVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * The owner of the shared player, or null when none owns it; instance code checks it before
     * touching the player or the display.
     */
    private static AkVideoPlayer current;

    private final ResizeSurfaceView surfaceView;
    private final ImageView startButton;
    private final TextView titleView;
    private String url;

    public AkVideoPlayer(Context context) {
        this(context, null);
    }

    public AkVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new ResizeSurfaceView(context, null);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setId(R.id.start);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> togglePlay());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // FullScreenActivity gets the url the manager already holds, so it shows the running video
        // on its own surface instead of starting it again.
        surfaceView.setOnClickListener(v -> {
            if (current == this) {
                getContext().startActivity(new Intent(getContext(), FullScreenActivity.class).putExtra("url", url));
            }
        });
    }

    /**
     * Sets the video to play; it starts with the start control.
     */
    public void setUp(String url, String title, String cover) {
        this.url = url;
        titleView.setText(title);
        showStart(true);
    }

    /** Clicks the child view with the given id, as a user would. */
    public void performViewClick(int id) {
        View view = findViewById(id);
        if (view != null) view.performClick();
    }

    /** Stops whichever player plays. */
    public static void releaseAllVideos() {
        if (current == null) return;
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        // Clearing the url means a later FullScreenActivity or tap sees no loaded video and starts
        // one afresh.
        manager.player.reset();
        manager.setUrl("");
        manager.resetVideoSize();
        current.showStart(true);
        current = null;
    }

    public static boolean isPlaying() {
        if (current == null) return false;
        // An IllegalStateException from the player counts as not playing.
        try {
            return VideoPlayerManager.getInstance().player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void togglePlay() {
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        // Pausing or resuming needs both ownership and a loaded url; otherwise the tap falls
        // through to a fresh start.
        if (current == this && !TextUtils.isEmpty(manager.url)) {
            if (isPlaying()) {
                manager.player.pause();
                showStart(true);
            } else {
                manager.player.start();
                showStart(false);
            }
            return;
        }
        // Without a url of its own the tap does nothing, and whatever plays keeps playing.
        if (TextUtils.isEmpty(url)) return;
        // Release comes before taking ownership, since it resets the old owner's icon and nulls
        // current; with A playing, a tap on B shows A's play icon, makes B current and plays B's
        // url.
        releaseAllVideos();
        current = this;
        manager.resetVideoSize();
        manager.setUrl(url);
        manager.play(getContext(), url);
        showStart(false);
    }

    private void showStart(boolean paused) {
        startButton.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        startButton.setVisibility(VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event) {
        if (current != this) return;
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        switch (event.getCode()) {
            case 366004: // prepared
                // If the surface does not exist yet, surfaceCreated attaches it later because this
                // instance is already current.
                if (surfaceView.getHolder().getSurface().isValid()) {
                    manager.player.setDisplay(surfaceView.getHolder());
                }
                manager.player.start();
                showStart(false);
                break;
            case 366010: // video size known
                surfaceView.requestLayout();
                break;
            case 366007: // completed
                showStart(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // A detached owner stops playback, so no video keeps playing without a visible view.
        if (current == this) releaseAllVideos();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (current == this) VideoPlayerManager.getInstance().player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is dropped with the surface so the player does not draw to a destroyed one.
        if (current == this) VideoPlayerManager.getInstance().player.setDisplay(null);
    }
}
