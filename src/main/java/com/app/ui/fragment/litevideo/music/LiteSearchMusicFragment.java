/*
 * Home screen of the music picker. It fetches one MusicHome response and flattens its recommended
 * tracks, playlist groups and categories into a single typed row list for MusicListAdapter.
 * initialized guards against reloading a list that has already loaded. The fragment also listens
 * on EventBus for the favourites list's un-favourite event, code 9049, and clears the collected
 * flag on matching rows.
 */
package com.app.ui.fragment.litevideo.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.MusicGroup;
import com.app.bean.litevedio.music.MusicCategory;
import com.app.bean.litevedio.music.MusicHome;
import com.app.bean.litevedio.music.MusicTrack;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.localmusic.MusicListAdapter;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 背景音乐搜索
 */

public class LiteSearchMusicFragment extends LiteMusicSearchBaseFragment<MusicTrack> {
    @Override
    protected void init() {
        adapter = new MusicListAdapter(getActivity());
        super.init();
        // The whole home list comes in one response, so paging is off.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {
        // Loads only the first time; see onSecondaryAction.
        onSecondaryAction();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onReload() {
        requestData();
        showState(3);
    }

    @Override
    public void onRefresh() {
        onReload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    /**
     * 首页数据加载
     */
    @Override
    protected void requestData() {
        RxHttp.get( ApiUrls2.BASE_URL+"/selfies/musics")
                .toObservableResponse(MusicHome.class)
                .to(RxLife.toMain(this))
                .subscribe(musicHome -> onDataLoaded(musicHome),
                        throwable -> onDataError(throwable));
    }

    @Override
    protected void initView() {
        init();
    }

    /**
     * Row order: the recommended header (id 0) and its tracks; one blank separator row that is
     * always added; the group header (id -1) plus one type 2 row that the adapter fills from
     * setGroups; then, per category, a separator, a header carrying the category id, and its
     * tracks. Example: 2 recommended tracks, groups present and one category of 3 tracks gives
     * 1+2+1+2+1+1+3 = 11 rows.
     */
    private void showResult(MusicHome home) {
        if (home != null) {
            adapter.clearData();
            // Marks the data as loaded so onSecondaryAction skips further requests.
            initialized = true;
            MusicTrack model;
            List<MusicTrack> beanList = new ArrayList<>();
            List<MusicTrack> recomBeanList = home.getRecomm();
            List<MusicGroup> groupBeanList = home.getGroups();
            List<MusicCategory> cateBeanList = home.getList();
            //推荐
            if (recomBeanList != null && recomBeanList.size() > 0) {
                model = new MusicTrack();
                model.setType(3);
                model.setTitle("推荐");
                model.setId(0);
                beanList.add(model);

                for (int i = 0; i < recomBeanList.size(); i++) {
                    MusicTrack recomBean = recomBeanList.get(i);
                    beanList.add(recomBean);
                }
            }

            // 添加一个空的分隔
            MusicTrack headerLine = new MusicTrack();
            headerLine.setType(1);
            beanList.add(headerLine);

            //歌单分类
            if (groupBeanList != null && groupBeanList.size() > 0) {
                MusicTrack item1 = new MusicTrack();
                item1.setType(3);
                item1.setTitle("歌单分类");
                item1.setId(-1);

                MusicTrack item2 = new MusicTrack();
                item2.setType(2);
                item2.setTitle("歌单分类");
                item2.setId(-1);

                beanList.add(item1);
                beanList.add(item2);

                ((MusicListAdapter) adapter).setGroups(groupBeanList);
            }

            //其他分类
            if (cateBeanList != null && cateBeanList.size() > 0) {
                for (int i = 0; i < cateBeanList.size(); i++) {
                    MusicTrack headerLineTemp = new MusicTrack();
                    headerLineTemp.setType(1);
                    beanList.add(headerLineTemp);

                    MusicTrack item3 = new MusicTrack();
                    item3.setType(3);
                    item3.setTitle(cateBeanList.get(i).getName());
                    item3.setId(cateBeanList.get(i).getId());
                    beanList.add(item3);
                    // A category without a music list still gets its separator and header.
                    if (cateBeanList.get(i).getMusics() != null) {
                        beanList.addAll(cateBeanList.get(i).getMusics());
                    }
                }
            }
            adapter.addData(beanList);
        }

    }

    private void onDataLoaded(MusicHome data) {
        recyclerView.refreshComplete();
        showState(0);
        showResult(data);
    }

    private void onDataError(Throwable throwable) {
        recyclerView.refreshComplete();
        // Cleared so the next onSecondaryAction retries the request.
        initialized = false;
        showState(2);
    }

    @Override
    public void onSecondaryAction() {
        // Already-loaded data is kept; pull-to-refresh goes through onRefresh, which reloads
        // regardless.
        if (initialized) {
            return;
        }
        onReload();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // 9049 is the code LiteSearchMusicFaveFragment posts with the removed track's id. Every
        // row with that id is cleared, even if it appears in several sections, and redrawn at
        // index + 1.
        if (event.position==9049){  //取消收藏
            int id=(int)event.getData();
            int size = adapter.data.size();
            for (int i=0;i<size;i++){
                if (adapter.data.get(i).getId() == id){
                    adapter.data.get(i).setCollected(0);
                    adapter.notifyItemChanged(1+i);
                }
            }
        }
    }
}
