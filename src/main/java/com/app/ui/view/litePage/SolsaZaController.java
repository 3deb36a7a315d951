/*
 * Video controller for a feed item that inflates a night or day layout, wires a music button, a
 * cover view and a like layout, and reacts to play states. State 0 shows the thumbnail. State 3
 * hides it, sets the play icon, broadcasts to the app's receiver action and arranges the hosting
 * BaseActivity's praiseOrComment with playPosition and "selfie". State 4 sets the pause icon.
 * Short videos defer that call to the next state 7, longer ones get it 5000 ms later through
 * handler, and state 1 or detaching cancels it. Likes go out over EventBus as a PhotoItem carrying
 * position.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.CircularCoverView;
import com.app.ui.view.like.LikeLayout;
import com.app.ui.view.roundimage.RoundedImageView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import app.analytics.ClickTracker;
import app.util2.PhotoItem;
import logger.StateLogger;

public class SolsaZaController extends BaseVideoController implements View.OnClickListener, LikeLayout.OnLikeClickListener {
    private RoundedImageView thumb;
    private TextView musicText;
    /**
     * Registered with this class as click listener, but onClick only tracks its clicks.
     */
    private CircularCoverView coverView;
    private LikeLayout likeLayout;
    private ImageView musicButton;
    private LinearLayout liRoot;
    /**
     * Set through setId and read by launchSelfie; the separate position field is what onLike
     * sends.
     */
    private int playPosition;
    /**
     * Raised by state 3 for durations up to 5000 and consumed by the next state 7.
     */
    private boolean showOnPrepared;
    /**
     * Made lazily by the first state 3 with the calling thread's Looper, and discarded on detach.
     */
    private Handler handler;
    private Runnable hideRunnable = () -> launchSelfieDelayed();
    /**
     * Set only by the two-argument constructor; the other constructors leave it false, which
     * selects the day layout.
     */
    private boolean nightLayout;
    /**
     * Scale passed to player.setScreenScale when entering full screen; 0 until setScreenType is
     * called.
     */
    private int screenType;
    private int position;

    public SolsaZaController(@NonNull Context context) {
        super(context);
    }

    public SolsaZaController(@NonNull Context context, boolean night) {
        super(context);
        nightLayout  = night;
    }

    public SolsaZaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SolsaZaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getContext() must be a BaseActivity, otherwise the cast below throws ClassCastException.
     */
    private void launchSelfie() {
        if (getContext() == null)
            return;

        if (getContext() != null) {
            ((BaseActivity) getContext()).praiseOrComment(playPosition, "selfie");
        }
    }

    private void launchSelfieDelayed() {
        launchSelfie();
    }

    /**
     * The scale is set before the mode call in both branches. screenType from setScreenType is
     * used with player.startFullScreen(), and the fixed scale 5 is used with player.stopFullScreen().
     */
    @Override
    public void onToggleFullScreen() {
        if (!player.isFullScreen()) {
            player.setScreenScale(screenType);
            player.startFullScreen();
        } else {
            player.setScreenScale(5);
            player.stopFullScreen();
        }
    }

    /** A single tap on the video pauses or resumes it. */
    @Override
    public void onSingleClick() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void onLike() {
        // Example: after setPosition(2), a like posts a PhotoItem with position 9031 and data 2 to
        // the default EventBus.
        EventBus.getDefault().post(new PhotoItem().setPosition(9031).setData(position));
    }

    @Override
    protected int getLayoutId() {
        if(nightLayout) {
            return R.layout.lite_dynamic_control_video;
        } else {
            return R.layout.lite_dynamic_control_video_day;
        }
    }
    /**
     * These getters return the views found in initView, or null if it has not run yet.
     */
    public TextView getMusicText(){
        return musicText;
    }
    public ImageView getThumb(){
        return thumb;
    }
    public LinearLayout getmLiRoot(){
        return liRoot;
    }
    /**
     * Child views are looked up after super.initView(). Both layouts must contain all six ids, or the
     * listener calls below throw NullPointerException.
     */
    @Override
    protected void initView() {
        super.initView();
        thumb = controlView.findViewById(R.id.play_thumn);
        musicText = controlView.findViewById(R.id.lite_dynamic_item_music_name);
        coverView = controlView.findViewById(R.id.lite_dynamic_item_video_bg_id);
        musicButton = controlView.findViewById(R.id.lite_dynamic_item_music_click_id);
        liRoot = controlView.findViewById(R.id.lite_dynamic_item_music_img_root_id);
        likeLayout = controlView.findViewById(R.id.likeLayout);

        likeLayout.setonClickListenerImpl(this);
        musicButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        if (player.isFullScreen()) {
            player.stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        int i = view.getId();
        // Only the music button toggles playback here; its icon is swapped later by states 3 and
        // 4, not in this method.
        if (i == R.id.lite_dynamic_item_music_click_id) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
        ClickTracker.trackClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void setId(int id) {
        // The value goes only into playPosition; super.setId is not called, so the view's own id
        // stays as it was.
        playPosition = id;
    }

    /**
     * thumb and musicButton are dereferenced here, so play states must only arrive after initView() has
     * run.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                thumb.setVisibility(VISIBLE);
                break;
            case 7:
                if (showOnPrepared) {
                    showOnPrepared = false;
                    launchSelfie();
                }

                StateLogger.log("STATE_PREPARED");
                break;
            case 3:
                thumb.setVisibility(GONE);
                // This play icon is replaced by the pause icon when state 4 arrives.
                musicButton.setBackgroundResource(R.drawable.dynamic_lite_play_icon_n);
                Intent intent = new Intent();
                intent.setAction(ThisAppApplication.getInstance().getPackageName() + ".PlayTtsServices.playWindowsReceiver");
                intent.putExtra("msg", 4);
                getContext().sendBroadcast(intent);

                // Example: duration 4000 sets showOnPrepared, so launchSelfie waits for state 7;
                // duration 30000 schedules it 5000 ms after this call.
                if (player.getDuration() <= 5000) {
                    showOnPrepared = true;
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }

                    // Removing first leaves at most one pending launch when state 3 repeats.
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 5000);
                }
                break;
            case 1:
                if (handler != null) {
                    // Cancels the pending launch but keeps handler for the next state 3.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case 4:
                musicButton.setBackgroundResource(R.drawable.dynamic_lite_pause_icon_n);
                break;
        }
    }

    public void setPosition(int position){
        this.position = position;
    }

    public void setScreenType(int screenType){
        // Read by onToggleFullScreen on entry to full screen, so a new value takes effect at the
        // next toggle.
        this.screenType = screenType;
    }
}
