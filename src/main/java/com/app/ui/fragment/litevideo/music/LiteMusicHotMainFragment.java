package com.app.ui.fragment.litevideo.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.MusicHome;
import com.app.bean.litevedio.music.MusicTrack;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.localmusic.FavoriteMusicAdapter;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 热门背景音乐: the recommended tracks of the music home, each with the add and favourite buttons
 * of the other music lists. The home comes back in one response, so there is no paging.
 */
public class LiteMusicHotMainFragment extends LiteMusicSearchBaseFragment<MusicTrack> {
    @Override
    protected void init() {
        adapter = new FavoriteMusicAdapter(getActivity());
        super.init();
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initView() {
        init();
        // LiteMusicSortMainActivity shows it directly, not in a pager, so it loads with its view.
        onReload();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        onReload();
    }

    @Override
    protected void onReload() {
        requestData();
        showState(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.BASE_URL + "/selfies/musics")
                .toObservableResponse(MusicHome.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onHomeLoaded, this::onHomeError);
    }

    private void onHomeLoaded(MusicHome home) {
        onListLoaded("", home == null ? null : home.getRecomm());
    }

    private void onHomeError(Throwable throwable) {
        onDataLoaded();
    }
}
