/*
 * Lists the tracks saved in the local database as favourites, page by page, and shows every row as
 * collected. Un-favouriting a row removes it and posts an EventBus event carrying code 9049 and
 * the track id, so the home list can clear the same track's flag.
 */
package com.app.ui.fragment.litevideo.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicTrack;
import com.melnefen.wmjx.R;

import java.util.List;

import app.localmusic.FavoriteMusicAdapter;

import dbstore.NewsDb;

import app.util2.PhotoItem;

import db.DbQuery;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地背景音乐搜索
 */

public class LiteSearchMusicFaveFragment extends LiteMusicSearchBaseFragment<MusicTrack> {
    @Override
    protected void init() {
        // Must exist before super.init(), which attaches the child-click callback to it.
        adapter = new FavoriteMusicAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void requestData() {
        NewsDb db = ThisAppApplication.getDatabase();
         // Synchronous local query with an offset of (pageIndex - 1) * pageSize; for example, page
         // 2 with a page size of 20 skips the first 20 rows.
         List<MusicTrack>models=db.query(new DbQuery<>(MusicTrack.class)
                .limit((pageIndex - 1) * pageSize, pageSize));

        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (isRefresh) {
            adapter.clearData();
            if (models != null&&models.size()>0) {
                showState(0);
            } else {
                showState(1);
            }
        }
        if (models != null) {
            for (int i=0;i<models.size();i++){
                // Everything stored here is a favourite, so the flag is set for the base class's
                // toggle.
                models.get(i).setCollected(1);
            }
            // A page with fewer than 20 rows is the last one; load-more is also turned off when
            // fewer than 10 items are shown in total.
            if (models.size() < 20) {
                recyclerView.setNoMore(true);
                if (adapter.getItemCount() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                }
            } else {
                recyclerView.setNoMore(false);
                recyclerView.setLoadMoreEnabled(true);
            }
            adapter.addData(models);
        } else {
            recyclerView.setNoMore(true);
            if (adapter.getItemCount() < 10) {
                recyclerView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void onItemRemoved(int position) {
        // Every row here is already collected, so any toggle is an un-favourite; the id is read
        // before the row is removed from the list.
        EventBus.getDefault().post( new PhotoItem().setPosition(9049).setData(((FavoriteMusicAdapter) adapter).getDataList().get(position).getId()));
        ((FavoriteMusicAdapter) adapter).getDataList().remove(position);
        adapter.notifyItemRemoved(1 + position);
        // Shows the empty state once the last favourite is gone.
        if (adapter.getItemCount() == 0) {
            showState(1);
        }
        super.onItemRemoved(position);
    }

}
