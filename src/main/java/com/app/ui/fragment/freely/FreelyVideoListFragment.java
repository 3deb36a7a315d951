/*
 * Video list of NewsArticle rows through VideoAdapter, sharing one OrageListIjkVideoView among
 * rows. init sets up the adapter, layout manager and child-click callback, disables refresh,
 * installs a detach listener, creates the player and shows state 0. loadData is empty, so no
 * request starts here. Tapping a row's player_container calls handleItemPlay with position + 1. A
 * row scrolling off releases the player it hosts, and a play-state callback of 5 removes the
 * player from its container and clears playPosition.
 */
package com.app.ui.fragment.freely;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.ui.adapter2.VideoAdapter;

import org.jetbrains.annotations.NotNull;

import media.player.ProgressListener;

public class FreelyVideoListFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> implements SuperBaseAdapter.OnChildClickCallback {

    private LinearLayoutManager layoutManager;
    /**
     * The single player moved between row containers. It is created in initVideoPlayer, so it is
     * non-null only after init has run.
     */
    private OrageListIjkVideoView videoView;
    private OrageStandardVideoController videoController;

    /**
     * -1 means no row is playing. lastPlayPosition receives the old playPosition when state 5 is
     * reported.
     */
    protected int playPosition = -1;
    protected int lastPlayPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void init() {
        adapter = new VideoAdapter(getActivity());
        super.init();
        layoutManager = new LinearLayoutManager(getActivity());
        // Routes row child clicks to onItemChildClick.
        adapter.setOnChildClickCallback(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnabled(false);
        // Also creates the player, since setupChildAttachListener ends by calling initVideoPlayer.
        setupChildAttachListener();
        showState(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        if (childView.getId() == R.id.player_container) {
            // The adapter position is shifted by one. For example, tapping position 0 calls
            // handleItemPlay(1).
            handleItemPlay(position + 1);
        }
    }

    protected void handleItemPlay(int position) {
        // Tapping the position already playing does nothing. Otherwise the current player is
        // released if a position is playing.
        if (playPosition == position) return;
        if (playPosition != -1) {
            releaseVideo();
        }

    }

    private void releaseVideo() {
        // After release, fullscreen is exited if active, and the activity is put back to portrait
        // only when another orientation is requested.
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setupChildAttachListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                // Rows without a player_container are ignored.
                if (playerContainer == null) return;
                // The shared player is expected as the container's second child (index 1). It is
                // released and detached only when that child is the shared player and isFullScreen() is
                // false.
                View v = playerContainer.getChildAt(1);
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                    // Removing the player from the detached row's container lets the same view be
                    // added to another row, since an Android view can have only one parent.
                    removeFromParent(videoView);
                }
            }
        });
        initVideoPlayer();
    }

    protected void initVideoPlayer() {
        videoView = new OrageListIjkVideoView(getActivity());
        videoView.addOnStateChangeListener(new ProgressListener() {
            @Override
            public void onPlayStateChanged(int progress) {
                // When state 5 is reported, the player leaves its container and the playing row
                // moves into lastPlayPosition.
                if (progress == 5) {
                    removeFromParent(videoView);
                    lastPlayPosition = playPosition;
                    playPosition = -1;
                }
            }

            @Override
            public void onBufferChanged(int bufferedPercent) {

            }
        });
        videoController = new OrageStandardVideoController(getActivity());
        // The controller shows the thumbnail, and the player is given this controller.
        videoController.setVisableThumb(true);
        videoView.setVideoController(videoController);
    }

    public void removeFromParent(View view) {
        // Null views and views whose parent is not a FrameLayout are left as they are.
        if (view == null) return;
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(view);
        }
    }
}
