/*
 * Shows a page of columns as one scrolling list under an image header, and plays inline video in
 * list rows using a single shared player view. setPageData must be called before initView, because
 * initView calls refreshData to build the header and flatten each column into a title row followed
 * by its items. Tapping a row's player container moves the player into that row. The player is
 * released when its row leaves the window, paused and resumed with the fragment, and released on
 * destroy. Theme switches recolor the list from the page's template settings.
 */
package com.app.ui.fragment.daynread;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;

import com.app.ui.adapter.special.MelneFenSpaceReadingLaterListAdapter;
import app.ui.adapter.PlayPositionCache;

import com.app.ThisAppApplication;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.melnefen.wmjx.R;

import app.theme.ThemeSkinManager;

import specials.ApiConfig;
import column.ColumnItem;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import me.panpf.sketch.SketchImageView;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;
import org.jetbrains.annotations.NotNull;

import media.player.ProgressListener;

public class DayNightToReadFragment extends RecyclerViewBaseRefreshFragment<NewsArticle>
        implements SuperBaseAdapter.OnChildClickCallback, ISwitchThemeSkinObserver {

    /**
     * Data index of the row holding the player, or -1 when none; playVideoAt returns early on a
     * repeat tap of the same row.
     */
    protected int playingPosition = -1;
    /**
     * Only recycleVideoView writes this, saving the row the player left.
     */
    protected int lastPlayingPosition = -1;
    private LinearLayoutManager layoutManager;
    private ApiConfig pageData;
    /**
     * The one player moved between rows; initVideoPlayer creates it, so it is null until
     * setupListeners has run.
     */
    private OrageListIjkVideoView videoView;
    private OrageStandardVideoController videoController;

    /**
     * Replaces any header with a new banner view, applying the theme first. The banner size comes
     * from the w and h query parameters of the face image URL, with defaults of 750 by 300.
     */
    private void setupHeader() {
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        onThemeSkinSwitchRunOnUiThread();

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.day_and_night_to_read_header_item_layout, null);
        adapter.addHeaderView(headView);

        String face = pageData.getFace();
        ImageView convenientBanner = headView.findViewById(R.id.convenientBanner_id);
        float w = 750, h = 300;
        try {
            if (!StringUtils2.isEmpty(pageData.getFace())) {
                String ws = AppHelper.getQueryParam("w", pageData.getFace());
                String hs = AppHelper.getQueryParam("h", pageData.getFace());
                // Only w is tested for emptiness. An empty or missing h makes Integer.valueOf
                // throw into the empty catch, so a good w with a bad h keeps the parsed w and h
                // stays 300.
                if (!StringUtils2.isEmpty(ws)) {
                    w = Integer.valueOf(ws);
                    h = Integer.valueOf(hs);
                }
            }
        } catch (Exception e) {
        }
        // scale the header to the screen width, keeping the image's aspect ratio
        float rate = w / AppUtils.getScreenWidth();
        // With the defaults on a 1080-pixel-wide screen, rate is 750/1080, about 0.694, so the
        // height is 300/0.694, about 432 pixels.
        float height = h / rate;
        headView.getLayoutParams().width = AppUtils.getScreenWidth();
        headView.getLayoutParams().height = (int) height;

        ThisAppApplication.showImageCover(face, convenientBanner);
    }

    private void setupListeners() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                // The player is released and detached only when it is the container's child at
                // index 2 and is not full screen, so a full-screen video survives its row
                // scrolling away.
                ViewGroup viewGroup = (FrameLayout) view.findViewById(R.id.player_container);
                if (viewGroup == null) return;
                View v = viewGroup.getChildAt(2);
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                    detachFromParent(videoView);
                    playingPosition = -1;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The player is built here, after the list data, so playVideoAt can only work once
        // setupListeners has run.
        initVideoPlayer();
    }

    /**
     * Detaches the player from its row without releasing it, and records the row it left; the
     * player state listener calls it.
     */
    private void recycleVideoView() {
        if (videoView != null) {
            detachFromParent(videoView);
            lastPlayingPosition = playingPosition;
            playingPosition = -1;
        }
    }

    /**
     * Stops playback, leaves full screen if needed and forces portrait orientation. The player
     * stays in its row, so callers detach it separately where needed.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            if (videoView.isFullScreen()) {
                videoView.stopFullScreen();
            }
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Clears headers, footers and rows, then rebuilds them. For example, two columns with three
     * and two items give seven rows, each column's title row ahead of its items.
     */
    private void refreshData() {
        if (pageData == null) return;
        if (adapter != null) {
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            adapter.clearData();
        }

        setupHeader();

        List<ColumnItem> columns = pageData.getColumns();
        List<NewsArticle> items = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            // gtype -1 marks a column title row
            NewsArticle c = new NewsArticle();
            c.setGtype(-1);
            c.setTitle(columns.get(i).getTitle());
            c.setId(columns.get(i).getId());
            items.add(c);
            items.addAll(columns.get(i).getItems());
        }

        adapter.addData(items);
    }

    protected void initVideoPlayer() {
        videoView = new OrageListIjkVideoView(this.getActivity());
        videoView.setProgressManager(PlayPositionCache.getInstance());
        videoView.addOnStateChangeListener(new ProgressListener() {
            @Override
            public void onPlayStateChanged(int percent) {
                // When the listener reports 5, the player is taken out of its row and the playing
                // position is freed.
                if (percent == 5) {
                    recycleVideoView();
                }
            }

            @Override
            public void onBufferChanged(int speed) {

            }
        });
        videoController = new OrageStandardVideoController(getActivity());
        videoView.setVideoController(videoController);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.day_night_to_read_page_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View view, NewsArticle item, int position) {
        // Column title rows ignore clicks. Type 1 items open by their link; all other types open
        // by their id as text.
        if (item.getGtype() == -1) return;
        if (item.getType() == 1) {
            AppHelper.openByType(item.getType(), item.getLink(), getActivity(), false);
        } else {
            AppHelper.openByType(item.getType(), "" + item.getId(), getActivity(), false);
        }
    }

    public void reload() {
        refreshData();
    }

    /**
     * Only a FrameLayout parent is handled; a view with any other parent, or none, is left in
     * place.
     */
    public void detachFromParent(View view) {
        if (view == null) return;
        ViewParent vp = view.getParent();
        if (vp instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) vp;
            parent.removeView(view);
        }
    }

    public void setPageData(ApiConfig pageData) {
        this.pageData = pageData;
    }

    /**
     * Moves the shared player into the row at data index pos and starts it. If that row has no
     * laid-out view, the method returns after any earlier video was already released.
     */
    protected void playVideoAt(int pos) {
        if (playingPosition == pos) return;
        if (playingPosition != -1) {
            releaseVideo();
        }
        NewsArticle info = adapter.data.get(pos);
        // The layout position adds the header count plus one to the data index. With one header,
        // data index 3 is looked up at layout position 5.
        View itemView = layoutManager.findViewByPosition(pos + 1 + adapter.getHeaderCount());
        if (itemView == null) return;
        ViewGroup viewGroup = (FrameLayout) itemView.findViewById(R.id.player_container);

        // The player is pulled from its previous row first, because a view can have only one
        // parent.
        ViewParent vp = videoView.getParent();
        if (vp != null && vp instanceof FrameLayout) {
            ((FrameLayout) vp).removeView(videoView);
        }
        videoView.release();

        ThisAppApplication.showImage(info.getFace_2(), (SketchImageView) videoController.getThumb());
        viewGroup.addView(videoView);

        if (info.getType() == 72) {
            videoController.setVidoeType("tvideo");
        } else {
            videoController.setVidoeType("video");
        }
        videoController.setId(info.getId());
        videoController.setIsPlaying(false);

        // The video URL comes from face_3, with the host prepended when it is relative and
        // upgraded to https.
        String u = AppHelper.prependHostIfRelative(info.getFace_3());
        u = AppHelper.upgradeToHttps(u);
        videoView.setUrl(u);
        videoView.start();

        VideoViewManager.instance().setCurrentVideoPlayer(videoView);

        playingPosition = pos;
    }

    @Override
    protected void initView() {
        ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);

        // The adapter exists before super.init(), and the layout manager is kept in a field
        // because playVideoAt uses it to find row views.
        adapter = new MelneFenSpaceReadingLaterListAdapter(getActivity());
        super.init();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        adapter.setOnChildClickCallback(this);
        refreshData();

        setupListeners();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and stops theme callbacks so no recolor reaches this destroyed
        // fragment.
        releaseVideo();
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // A non-original skin takes the list background color and the adapter theme from the
        // page's template config. The original skin uses a transparent background. pageData must
        // be set, which refreshData checks before reaching here.
        if (!ThemeSkinManager.getInstance().isOriginalSkin()) {
            recyclerView.setBackgroundColor(Color.parseColor(pageData.getTemplate_config().getBg_color()));
            ((MelneFenSpaceReadingLaterListAdapter) adapter).setTheme(pageData.getTemplate_config());
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        // Only taps on a row's player container start playback, and the position goes straight to
        // playVideoAt as a data index.
        if (childView.getId() == R.id.player_container) {
            playVideoAt(position);
        }
    }
}
