// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller): the usual
// controls. It finds its views by id name in the app's layout (thumb, start_play, iv_play,
// loading, seekBar, curr_time, total_time, fullscreen, lock, back, iv_replay,
// complete_container, top_container, bottom_container), any of which may be missing.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.GestureVideoController;

public class StandardVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView thumb;
    protected View startPlayButton;
    protected View loading;
    protected SeekBar seekBar;
    protected TextView currTime;
    protected TextView totalTime;
    protected View fullScreenButton;
    protected View completeContainer;
    protected View topContainer;
    protected View bottomContainer;
    private boolean draggingProgress;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The layout is looked up by name in the app's package, so this gives 0 when no layout of
        // that name exists there. The library instead refers to the controller layout it ships
        // itself.
        return getResources().getIdentifier("dkplayer_layout_standard_controller", "layout", getContext().getPackageName());
    }

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : controlView.findViewById(id);
    }

    private boolean is(View v, String idName) {
        return v.getId() != NO_ID && v.getId() == getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }

    @Override
    protected void initView() {
        super.initView();
        View thumbView = find("thumb");
        thumb = thumbView instanceof ImageView ? (ImageView) thumbView : null;
        startPlayButton = find("start_play");
        loading = find("loading");
        View bar = find("seekBar");
        seekBar = bar instanceof SeekBar ? (SeekBar) bar : null;
        View curr = find("curr_time");
        currTime = curr instanceof TextView ? (TextView) curr : null;
        View total = find("total_time");
        totalTime = total instanceof TextView ? (TextView) total : null;
        fullScreenButton = find("fullscreen");
        completeContainer = find("complete_container");
        topContainer = find("top_container");
        bottomContainer = find("bottom_container");
        for (String name : new String[]{"thumb", "start_play", "iv_play", "fullscreen", "lock", "back", "iv_replay", "iv_refresh", "complete_container"}) {
            View view = find(name);
            if (view != null) view.setOnClickListener(this);
        }
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public void onClick(View v) {
        if (is(v, "fullscreen")) {
            toggleFullScreen();
        } else if (is(v, "lock")) {
            toggleLock();
        } else if (is(v, "iv_play") || is(v, "thumb")) {
            togglePlay();
        } else if (is(v, "iv_replay") || is(v, "iv_refresh") || is(v, "complete_container")) {
            if (player != null) player.replay(true);
        } else if (is(v, "back")) {
            handleBack();
        }
    }

    @Override
    public void show() {
        super.show();
        setVisible(topContainer, true);
        setVisible(bottomContainer, true);
    }

    @Override
    public void hide() {
        super.hide();
        setVisible(topContainer, false);
        setVisible(bottomContainer, false);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected int updateProgress() {
        if (player == null || draggingProgress) return 0;
        int position = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (position * 1.0 / duration * seekBar.getMax()));
            seekBar.setSecondaryProgress(player.getBufferedPercentage() * seekBar.getMax() / 100);
        }
        if (currTime != null) currTime.setText(formatTime(position));
        if (totalTime != null) totalTime.setText(formatTime(duration));
        return position;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser && player != null && currTime != null) {
            currTime.setText(formatTime((int) (player.getDuration() * progress / bar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        draggingProgress = true;
        removeCallbacks(progressUpdater);
        removeCallbacks(hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (player != null) player.seekTo(player.getDuration() * bar.getProgress() / bar.getMax());
        draggingProgress = false;
        post(progressUpdater);
        show();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        setVisible(thumb, playState == 0 || playState == 5);
        setVisible(startPlayButton, playState == 0);
        setVisible(loading, playState == 1 || playState == 6);
        setVisible(completeContainer, playState == 5);
        if (startPlayButton != null) startPlayButton.setSelected(playState == 3);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (fullScreenButton != null) fullScreenButton.setSelected(playerState == 11);
    }
}
