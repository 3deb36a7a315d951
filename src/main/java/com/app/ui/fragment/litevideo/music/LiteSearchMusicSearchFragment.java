/*
 * Track list for either a keyword search or a single category. search sets the keyword and reloads
 * from page 1, while a screen opened with intent extra type 1 loads at once the category given by
 * the intent's id. requestData picks the endpoint by whether a keyword is set, and both paths feed
 * the base class's paging helpers.
 */
package com.app.ui.fragment.litevideo.music;

import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.MusicTrack;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.localmusic.FavoriteMusicAdapter;

import util.StringUtils2;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 背景音乐搜索
 */

public class LiteSearchMusicSearchFragment extends LiteMusicSearchBaseFragment<MusicTrack> {
    private String keyword;
    @Override
    protected void init() {
        adapter = new FavoriteMusicAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Type 1 is what the home list sends when a category title is tapped, so the list loads
        // without a keyword.
        if (getActivity().getIntent().getIntExtra("type", 0) == 1) {
            onReload();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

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

    public void clearResults() {
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void requestData() {
        String url="";
        String url2="";
        // Uri.encode escapes the keyword for use as a path segment.
        url= "/selfies/musics/search/" + Uri.encode(keyword) + buildPathPage();
        // With no keyword, the category id from the launching intent forms the path instead; for
        // example, id 7 gives /selfies/musics/7 followed by the page part.
        if (StringUtils2.isEmpty(keyword)) {
            url2 = String.format("/selfies/musics/%d", getActivity().getIntent().getIntExtra("id",0));
            url= url2 + buildPathPage();
        }
        RxHttp.get( ApiUrls2.BASE_URL+url)
                .toObservableResponseList(MusicTrack.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onSearchLoaded(data), throwable -> onSearchError(throwable));
    }

    @Override
    protected void initView() {
        init();
    }

    public void search(String keyword) {
        // An empty keyword is ignored and the current results stay.
        if (StringUtils2.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        pageIndex = 1;
        isRefresh = true;
        onReload();
    }


    private void onSearchLoaded(List list) {
        onListLoaded("", list);
    }

    /**
     * An error ends the load through the base class's completion call without passing any data.
     */
    private void onSearchError(Throwable throwable) {
        onDataLoaded();
    }

}
