/*
 * Shows a paged, pull-to-refresh list of comment entries fetched by POST. The request body is the
 * JSON of a CommentRequest for the current page, passed through Base64Decoder.encodeBody. The
 * initialized flag is set only by a successful response. onResume uses it to load just until data
 * has arrived once; onSecondaryAction uses it to skip reloads when the hosting intent carries the
 * wz_activity extra. Tapping an entry opens its detail screen using the entry's tid as an integer
 * id.
 */
package com.app.ui.fragment.main.wz;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.wz.WzDetailActivty;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.adapter.CommentAdapter;

import app.util2.Base64Decoder;

import rxhttp.wrapper.param.RxHttp;

import app.entity.CommentEntity;
import request.CommentRequest;

import api.ApiUrls2;

import app.net.JsonUtils;

public class WzCommentListFragment extends RecyclerViewBaseRefreshFragment<CommentEntity> {

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        // Set before super.init() so the adapter exists when the base setup runs.
        // The adapter lists notices; the comments here are notices too.
        this.adapter = (com.taltetro.pullrecycleview.adapter.SuperBaseAdapter) new CommentAdapter(getActivity());
        super.init();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void loadData() {
        onReload();
    }

    @Override
    protected void onReload() {
        this.showState(3);
        // Every reload goes through onRefresh, so it restarts from the first page rather than
        // appending.
        this.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Failed requests leave initialized false, so each later resume retries until one
        // succeeds.
        if (initialized) {
            return;
        }

        onSecondaryAction();
    }

    @Override
    public void onSecondaryAction() {
        if (getActivity() != null) {
            boolean fromActivity = getActivity().getIntent().getBooleanExtra("wz_activity", false);
            // Without the wz_activity extra, or before the first success, each call reloads the
            // list.
            if (fromActivity && initialized) {
                return;
            }
        }
        onReload();
    }

    @Override
    protected void requestData() {
        CommentRequest commentRequest = new CommentRequest();
        // pageIndex comes from the base refresh fragment, which advances it for load-more.
        commentRequest.setPage(pageIndex);

        RxHttp.postBody(ApiUrls2.WZ_BASE_URL+"newmessagelist")
                .setBody(Base64Decoder.encodeBody(JsonUtils.toJson(commentRequest)))
                .toObservableResponseList(CommentEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(commentEntities -> {
                    initialized = true;
                    // The URL is passed alongside the entities, matching the endpoint that was
                    // just called.
                    onListLoaded(ApiUrls2.WZ_BASE_URL+"newmessagelist", commentEntities);
                }, throwable -> {
                    // An error only ends the loading state and keeps initialized unchanged.
                    onDataLoaded();
                });
    }

    @Override
    public void onItemClick(View v, CommentEntity item, int position) {
        try {
            Intent intent = new Intent();
            // A null or non-numeric tid makes Integer.valueOf throw, and the empty catch turns the
            // tap into a no-op.
            intent.putExtra("id",Integer.valueOf(item.getTid()));
            startActivityTo(intent, WzDetailActivty.class);
        } catch (Exception e) {
        }
    }
}
