/*
 * Shows one paged list of articles for a given qid, fetched by posting a Base64-encoded JSON
 * request. The first page of results is kept in items. onSecondaryAction chooses between showing a
 * state, replaying cached rows into the adapter, or scheduling a delayed reload. requestData
 * passes its results to the base class's handleResult. PhotoItem events posted on EventBus can
 * trigger a refresh or a redraw, and the registration made in init is undone in onDestroy.
 */
package com.app.ui.fragment.tabfragment;

import list.adapter.ReadStateAdapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.WzListAdapter;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import app.net.JsonUtils;

import com.app.ui.activity.take.CivilizedTakeDetailActivty;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.WrapContentLinearLayoutManager;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import bean.WzArticleBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import request.CommentRequest;

import app.network.ApiUrls;

import user.UserManager;

public class MainTakePageItemFragment extends RecyclerViewBaseRefreshFragment<WzArticleBean> {

    private List<WzArticleBean> items;
    private int qid;

    @Override
    public String getTitle() {
        return UserManager.getInstance().getTakeTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        // There are three cases. If the list is initialized with nothing pending, only the empty
        // state or the content is shown. If data arrived earlier (dataLoaded), it is added to the
        // adapter once and the flag is cleared. Otherwise state 3 is shown and a check runs 500 ms
        // later.
        if (initialized && !dataLoaded) {
            if (items != null && items.size() == 0)
                showState(1);
            else
                showState(0);
        } else if (dataLoaded && items != null) {
            dataLoaded = false;
            if (items.size() == 0)
                showState(1);
            else
                showState(0);
            adapter.addData(items);
        } else {
            showState(3);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!initialized) {
                        if (recyclerView == null) onReload();
                        else onReload();
                    } else showState(0);
                }
            }, 500);
            // This runs immediately, not after the delay.
            super.onSecondaryAction();
        }
    }

    @Override
    protected void init() {
        // Must be matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        adapter = new WzListAdapter(getActivity());
        super.init();
        LinearLayoutManager m = new WrapContentLinearLayoutManager(getActivity());
        m.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(m);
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


    @Override
    public void onItemClick(View view, WzArticleBean t, int position) {
        Intent d = new Intent();
        d.putExtra("id", t.getTid());
        startActivityTo(d, CivilizedTakeDetailActivty.class);
        ((ReadStateAdapter) adapter).markReadAndNotify("_TAKE_Read", t.getTid(), position);
        super.onItemClick(view, t, position);
    }


    /**
     * Must be set before requestData, which sends qid both in the body and in the type key; if it
     * is never set, qid stays 0.
     */
    public void setQid(int id) {
        qid = id;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Any other position value is ignored.
        if (item.position == 9007) {
            recyclerView.setRefreshing(true);
        } else if (item.position == 9011) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void requestData() {
        CommentRequest cm = new CommentRequest();
        cm.setQid(qid);
        cm.setPage(pageIndex);
        cm.setPagesize(pageSize);
        String url = ApiUrls.BASE_URL + "qtlist";
        // The type key includes the qid, so it differs per list: for qid 3 it is the request URL
        // followed by "&qid=3".
        setType(url + "&qid=" + qid);
        // RxLife.toMain delivers results on the main thread and ends the subscription with this
        // fragment's lifecycle.
        RxHttp.postBody(url)
                .setBody(Base64Decoder.encode(JsonUtils.toJson(cm)))
                .toObservableResponseList(WzArticleBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onDataLoaded(data), error -> onDataError(error));
    }

    private void onDataLoaded(List data) throws Throwable {
        // Only the first page is kept, so a later empty page does not show the empty state over
        // rows already listed.
        if (isRefresh) {
            items = data;
        }
        handleResult("", data);
    }

    private void onDataError(Throwable e) throws Throwable {
        // A failed request only calls finishLoad.
        finishLoad();
    }

    @Override
    protected void onReload() {
        // Starts a fresh request and shows state 3 before the base reload runs.
        requestData();
        showState(3);
        super.onReload();
    }
}
