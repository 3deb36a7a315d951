/*
 * Shows one music track's details (cover, title, usage count, collected state) as a list header
 * above a three-column grid of videos that use the track, and plays the track. initView registers
 * for EventBus events, sets up the grid and calls onReload. That requests the track info; on
 * success the info is stored, the header is built, the first page of videos is requested and
 * playback starts. Scrolling fades in the toolbar and title that the host passes in through
 * setToolbar and setTitleView. The record button and the collect toggle both need a logged-in
 * user.
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.ClickGuard;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.NewsItem;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.user.LiteUserVedioPlayActivity;
import com.app.ui.fragment.litevideo.music.LiteMusicSearchBaseFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import app.video.list.VideoListAdapter;

import api.ApiUrls2;

import user.UserManager;

/*
* 顯示配樂相關短視頻列表，頭部顯示配樂信息
*/
public class LiteUserMusicLikeFragment extends LiteMusicSearchBaseFragment<Post> implements SuperBaseAdapter.SpanSizeProvider,
        View.OnClickListener {
    private TextView likeText, headNameView, titleView;
    private ImageView likeImage, playImage;
    private View headerView;
    /**
     * Null until the track info request succeeds; the scroll listener and the permission, play and
     * collect handlers read it.
     */
    private NewsItem musicInfo;
    /**
     * Supplied by the host through setToolbar; until it is set, the scroll listener returns at
     * once and the toolbar never fades.
     */
    private Toolbar toolbar;
    /**
     * Screen Y of the header title, measured lazily on the first scroll that happens while the
     * header exists; 0 means it has not been measured yet.
     */
    private int headerScreenY = 0;
    /**
     * Running total of vertical scroll deltas, used instead of asking the RecyclerView for its
     * offset.
     */
    private int scrollOffset = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.lite_ptk_recycler_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Balanced by unregister in onDestroy, so the follow-state events below reach this
        // fragment only while it exists.
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.ptk_recy_id);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        recyclerView.setLifecycleOwner(this);
        // The pull gesture is off; data loads through onReload, onRefresh and load-more instead.
        recyclerView.setRefreshEnabled(false);

        adapter = new VideoListAdapter(getActivity());
        adapter.setSpanSizeProvider(this);
        // Three columns; getSpanSize returns 1, so every item, header included, takes one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // 按滑动距离改变标题栏透明度和标题
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (musicInfo == null || toolbar == null) {
                    return;
                }
                if (headerScreenY == 0 && headNameView != null) {
                    int[] location = new int[2];
                    headNameView.getLocationOnScreen(location);
                    headerScreenY = location[1];
                }
                scrollOffset += dy;
                // Example with space_22 = 44px and headerScreenY = 400: an offset of 30 keeps the
                // bar transparent with an empty title; 200 gives alpha 0.5, which is argb(127, …);
                // 500 gives a fully opaque bar.
                if (scrollOffset <= getResources().getDimensionPixelOffset(R.dimen.space_22)) {
                    toolbar.setBackgroundColor(Color.argb(0, 22, 24, 36));
                    titleView.setText("");
                } else if (scrollOffset > 0 && scrollOffset <= headerScreenY) {
                    float alpha = (float) scrollOffset / headerScreenY;
                    toolbar.setBackgroundColor(Color.argb((int) (alpha * 255), 22, 24, 36));
                    titleView.setText(musicInfo.getTitle());
                } else {
                    toolbar.setBackgroundColor(Color.argb(255, 22, 24, 36));
                    titleView.setText(musicInfo.getTitle());
                }

            }
        });

        rootView.findViewById(R.id.lite_ptk_click_id).setOnClickListener(this);

        // Starts the chain: track info first, then the videos.
        onReload();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPermissionResult(String msg, boolean ok) {
        if (ok) {
            if (musicInfo != null) {
                downloadMusic(musicInfo.getUrl());
            }
        } else {
            ToastHelper.getInstance().show(msg);
        }
    }

    @Override
    protected void returnResult(String path, String name, int id) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity");
        intent.putExtra("music_id", id);
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path", path);
        intent.putExtra("bgm_name", name);
        intent.putExtra("isPtk", true);
        sendIntent(intent);

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        requestMusicInfo();
    }

    @Override
    protected void requestData() {
        if (getActivity() == null)
            return;
        // The track id comes from the host activity's "id" extra, default 0; buildPathPage appends
        // the paging part.
        RxHttp.get(ApiUrls2.BASE_URL + String.format("/selfies/musics/%d/selfies", getActivity().getIntent().getIntExtra("id", 0)) + buildPathPage())
                .toObservableResponseList(Post.class).to(RxLife.toMain(this))
                .subscribe(this::onMusicsLoaded, this::onMusicsError);
    }

    /**
     * Stops both spinners, then replaces the data on a refresh or appends it otherwise. A page
     * shorter than pageSize marks the end. If the adapter then holds fewer than 10 items,
     * load-more is switched off entirely.
     */
    private void onMusicsLoaded(List results) throws Throwable {
        if (recyclerView == null)
            return;
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        // A null result leaves the list as it was, apart from the stopped spinners.
        if (results == null) return;
        if (results.size() > 0) {
            // isRefresh is cleared only when a non-empty page arrives; after an empty refresh the
            // old rows stay and the flag stays set.
            if (isRefresh) adapter.clearData();
            isRefresh = false;
            if (results.size() < pageSize) {
                recyclerView.setNoMore(true);
                // Counted before addData, so only rows from earlier pages count here.
                if (adapter.getItemCount() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                }
            } else {
                recyclerView.setNoMore(false);
                recyclerView.setLoadMoreEnabled(true);
            }
            adapter.addData(results);
        } else {
            recyclerView.setNoMore(true);
            if (adapter.getItemCount() < 10) {
                recyclerView.setLoadMoreEnabled(false);
            }
        }
    }

    private void onMusicsError(Throwable throwable) throws Throwable {
        if (adapter == null)
            return;
        // A failed refresh on an empty list steps the page index back one unless it is already 1.
        if (isRefresh && adapter != null && adapter.getItemCount() == 0) {
            if (pageIndex != 1) {
                pageIndex--;
            }
        }
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
        onDataLoaded();
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Needs musicInfo to be non-null, since it reads it directly. Removing the old header first
     * keeps repeated refreshes from stacking headers.
     */
    private void initHeaderView() {

        if (getActivity() == null) {
            return;
        }

        if (headerView != null) {
            adapter.removeHeaderView(headerView);
        }

        headerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.lite_user_ptk_head_layout, null);
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
        ViewUtils.findView(headerView, R.id.ptk_like_click_root_id).setOnClickListener(this);
        ViewUtils.findView(headerView, R.id.ptk_play_click_root_id).setOnClickListener(this);

        ImageView iv_cover = (ImageView) ViewUtils.findView(headerView, R.id.ptk_head_img_id);
        headNameView = (TextView) ViewUtils.findView(headerView, R.id.ptk_head_name_id);
        TextView numCount = (TextView) ViewUtils.findView(headerView, R.id.ptk_head_scs_id);
        likeImage = (ImageView) ViewUtils.findView(headerView, R.id.ptk_like_img_id);
        likeText = (TextView) ViewUtils.findView(headerView, R.id.ptk_like_txt_id);
        playImage = (ImageView) ViewUtils.findView(headerView, R.id.ptk_head_play_id);
        // The play icon carries the track URL as its tag.
        playImage.setTag(musicInfo.getUrl());
        ThisAppApplication.showImageThumb(musicInfo.getFace(), iv_cover);
        headNameView.setText(musicInfo.getTitle());
        numCount.setText(musicInfo.getUsed() + " 人参与");
        updateLikeState(musicInfo.getCollected());

    }

    /**
     * 0 shows the not-collected icon and "收藏"; any other value shows the collected state.
     */
    private void updateLikeState(int like) {
        if (like == 0) {
            likeImage.setBackgroundResource(R.drawable.ptk_like_not_icon);
            likeText.setText("收藏");
        } else {
            likeImage.setBackgroundResource(R.drawable.ptk_like_icon);
            likeText.setText("已收藏");
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;

    }

    @Override
    public void onItemClick(View view, Post item, int pos) {

        Intent intent = new Intent();
        intent.putExtra("pos", pos);
        intent.putExtra("_data", ((VideoListAdapter) adapter).getDataList());
        intent.putExtra("page", pageIndex);
        startActivityTo(intent, LiteUserVedioPlayActivity.class);
    }

    @Override
    public void onClick(View v) {

        // Returns early whenever ClickGuard.canClick() is false.
        if (!ClickGuard.canClick())
            return;
        int id = v.getId();
        if (id == R.id.lite_ptk_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                return;
            }
            // The result of the permission check arrives in onPermissionResult, which downloads
            // the track.
            checkStoragePermissions();
        } else if (id == R.id.ptk_play_click_root_id) {//音乐开始播放
            if (musicInfo != null && player != null) {
                // The icon shows play while paused and stop while playing.
                if (player.isPlaying()) {
                    playImage.setBackgroundResource(R.drawable.ptk_play_icon);
                    pausePlayer();
                } else {
                    playImage.setBackgroundResource(R.drawable.ptk_stop_icon);
                    playMusic(musicInfo.getUrl());
                }
            }
        } else if (id == R.id.ptk_like_click_root_id) { //收藏
            if (!UserManager.getInstance().isLogin()) {  // 未登录
                ((BaseActivity) getActivity()).openLoginActivity();
                return;
            }
            // 收藏 取消收藏
            toggleCollect(musicInfo.getCollected(), musicInfo.getId());
        }
    }

    /**
     * collected == 1 sends DELETE, anything else sends GET, both to the same path. On success the
     * header and musicInfo flip. For example, collected 1 leads to DELETE, then updateLikeState(0)
     * and musicInfo collected 0. Errors are swallowed, so on failure the UI stays unchanged.
     */
    private void toggleCollect(final int collected, int id) {
        BaseRxHttp rxhttp;
        if (collected == 1) {
            rxhttp = RxHttp.deleteJson(ApiUrls2.BASE_URL + String.format("/musics/%d/collect", id));
        } else {
            rxhttp = RxHttp.get(ApiUrls2.BASE_URL + String.format("/musics/%d/collect", id));
        }
        rxhttp.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(json -> {
                    if (collected == 1) {
                        updateLikeState(0);
                    } else {
                        updateLikeState(1);
                    }
                    if (musicInfo != null) {
                        musicInfo.setCollected(collected == 1 ? 0 : 1);
                    }
                }, LiteUserMusicLikeFragment::ignoreError);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        if (event.position == 9029) {
            int uid = (int) event.getExtra();
            int follow = (int) event.getData();
            VideoListAdapter ad = (VideoListAdapter) adapter;
            for (int i = 0; i < ad.getItemCount(); i++) {
                if (uid == ad.getItem(i).getUser().getId()) {
                    ad.getItem(i).getUser().setFollow(follow);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the track whenever the fragment leaves the foreground.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onReload() {
        showState(3);
        requestMusicInfo();
    }

    protected void requestMusicInfo() {
        RxHttp.get(ApiUrls2.BASE_URL + String.format("/selfies/musics/%d", getActivity().getIntent().getIntExtra("id", 0)))
                .toObservableResponse(NewsItem.class).to(RxLife.toMain(this))
                .subscribe(this::onMusicInfoLoaded, this::onMusicInfoError);
    }

    /**
     * musicInfo must be assigned before initHeaderView, which reads it; the video request and
     * playback follow the header.
     */
    private void onMusicInfoLoaded(NewsItem result) throws Throwable {
        showState(0);
        musicInfo = result;
        initHeaderView();
        requestData();// 请求配乐相关视频
        playMusic(musicInfo.getUrl());
    }

    /**
     * On failure only the state view changes; no videos are requested.
     */
    private void onMusicInfoError(Throwable throwable) throws Throwable {
        showState(2);
    }

    /**
     * Used as the error callback of the collect request.
     */
    private static void ignoreError(Throwable throwable) throws Throwable {

    }
}
