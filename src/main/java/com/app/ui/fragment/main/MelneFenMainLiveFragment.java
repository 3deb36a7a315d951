/*
 * Shows a live video section: a player and stream tabs above a paged history list, or only the
 * list when the "pending" argument is true. On first use onSecondaryAction fetches the tab list,
 * fills the adapter from the cache keyed by the page-0 address and requests that page; once
 * initialized it reapplies the stored tabs and cached page instead. Picking a tab or a list item
 * releases every player and plays that item's video when a network is present. Playback is
 * released on pause and destroy, and paused when the page becomes hidden.
 */
package com.app.ui.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.live.LiveHistoryAdapter;
import app.util2.NetworkUtils3;

import com.app.ui.activity.vedio.AkVideoPlayer;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.NetCommonTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

import tab.VideoTab;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class MelneFenMainLiveFragment extends RecyclerViewBaseRefreshFragment<VideoTab> {

    private NetCommonTabLayout tabLayout;
    private AkVideoPlayer videoPlayer;
    /**
     * Tab list from the last loadLiveList response, used to rebuild the tabs on later visits.
     */
    private List<VideoTab> liveList;
    /**
     * First page from the last refresh, added back to the adapter by onSecondaryAction.
     */
    private List<VideoTab> cachedLiveList;

    @Override
    public void onItemClick(View view, VideoTab item, int position) {
        // Releasing every player first leaves at most one video playing.
        AkVideoPlayer.releaseAllVideos();
        playVideo(item);
        super.onItemClick(view, item, position);
    }

    @Override
    public void onDestroy() {
        AkVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AkVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    public void pauseIfPlaying() {
        if (AkVideoPlayer.isPlaying()) {
            // Pauses by clicking the start control found in the activity's views rather than
            // through a player instance.
            getActivity().findViewById(com.melnefen.oaid.R.id.start).performClick();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_live_main_item_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }


    @Override
    protected void loadData() {
        onSecondaryAction();
    }



    private void loadLiveList() {
        RxHttp.get(ApiUrls2.LIVE_URL)
                .toObservableResponseList(VideoTab.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onLiveListLoaded, this::onLiveListError);
    }

    private void onLiveListLoaded(List<VideoTab> list) throws Throwable {
        // Either successful response sets initialized, after which onSecondaryAction replays
        // stored data instead of fetching.
        initialized = true;
        liveList = list;
        setupTabs(list);
    }

    private void onLiveListError(Throwable throwable) throws Throwable {
        finishLoad();
    }


    @Override
    protected void requestData() {
        String apiUrl = ApiUrls2.LIVE_PAGE_URL + buildPageQuery(0);
        // Cached items are added only while the adapter is empty, so the cache added just before
        // in onSecondaryAction is not added twice.
        if(adapter.getItemCount() == 0) adapter.addData(loadCachedList(apiUrl));
        RxHttp.get(apiUrl)
                .toObservableResponseList(VideoTab.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onLiveLoaded, this::onLiveError);
    }

    private void onLiveLoaded(List list) throws Throwable {
        initialized = true;
        if(isRefresh) cachedLiveList = list;
        handleResult("",list);
    }

    private void onLiveError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    public void onSecondaryAction() {
        // When initialized but the tab list never arrived, nothing is added, not even the cached
        // page.
        if(initialized){
            if(liveList != null){
                setupTabs(liveList);
                adapter.addData(cachedLiveList);
            }
        } else{
            loadLiveList();
            adapter.addData(loadCachedList(ApiUrls2.LIVE_PAGE_URL + buildPageQuery(0)));
            requestData();
        }
    }

    /**
     * Whether the list shows alone, without the player and tabs above it; the "pending" argument
     * asks for that.
     */
    private boolean isPending() {
        // False when the fragment has no arguments.
        return getArguments() != null && getArguments().getBoolean("pending");
    }

    private void playVideo(VideoTab item) {
        // Does nothing for a null item, without a player, or when getNetworkType returns 0.
        if (item == null || videoPlayer == null || NetworkUtils3.getNetworkType() == 0) return;
        videoPlayer.setUp(item.getVideo(), "", "");
        videoPlayer.performViewClick(com.melnefen.oaid.R.id.start);
    }

    private void setupTabs(List<VideoTab> list) {
        // tabLayout is null in pending mode, so no tabs are built there.
        if(list == null || tabLayout == null) return;
        tabLayout.setTabData(list);
        tabLayout.setOnTabSelectListener(
                new OnTabSelectListener() {

                    @Override
                    public void onTabReselect(int position) {
                    }

                    @Override
                    public void onTabSelect(int position) {
                        AkVideoPlayer.releaseAllVideos();
                        // Plays the stream behind the selected tab.
                        playVideo(tabLayout.getTabItem(position));
                    }
                });

        // The first stream is loaded into the player without being started; videoPlayer is set
        // whenever tabLayout is, since init assigns both together.
        if(list.size() > 0) {
            videoPlayer.setUp(list.get(0).getVideo(), "", "");
        }
    }

    @Override
    protected void init() {
        // The recycler view and adapter are assigned before super.init is called.
        recyclerView = rootView.findViewById(R.id.view_holder);

        adapter = new LiveHistoryAdapter(getActivity());

        super.init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Player and tabs are looked up only outside pending mode, so in pending mode they stay
        // null and playVideo and setupTabs return early.
        if (!isPending()) {
            rootView.findViewById(R.id.live_fragment_top_root_id).setVisibility(View.VISIBLE);
            videoPlayer = rootView.findViewById(R.id.live_videocontroller);
            tabLayout = rootView.findViewById(R.id.live_tabtool_id);
        } else {
            rootView.findViewById(R.id.live_fragment_top_root_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page pauses any playing video.
        if (!getUserVisibleHint()) {
            pauseIfPlaying();
        }
    }
}
