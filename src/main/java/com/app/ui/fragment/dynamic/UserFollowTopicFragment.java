/*
 * Lists the topics the user follows, page by page from the server, and lets each row's button
 * follow or unfollow that topic. requestData fetches a page, and onFollowsLoaded clears the
 * adapter first when refreshing. A button tap goes through toggleFollow, which sends DELETE or
 * POST. onFollowSuccess then flips the row's hasFollow flag and mirrors the change in the local
 * TopicalFollow table. Row taps open the topic's list screen with the topic id.
 */
package com.app.ui.fragment.dynamic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.network.ApiUrls;
import app.topic.model.TopicalFollow;
import app.topical.TopicalEntry;
import app.ui.adapter2.TopicAdapter;
import app.util2.ToastHelper;

import db.QueryBuilder;

import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

public class UserFollowTopicFragment
        extends RecyclerViewBaseRefreshFragment<TopicalEntry>
        implements SuperBaseAdapter.OnChildClickCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View view, TopicalEntry topical, int position) {
        final Intent intent = new Intent();
        intent.putExtra("id", topical.getId());
        startActivityTo(intent, FreelyTopicMainListActivity.class);
    }

    @Override
    protected void init() {
        // The adapter is created before super.init() is called, and its width, the layout manager
        // and the child-click callback are set only after that call returns.
        adapter = new TopicAdapter(getActivity());
        super.init();
        ((TopicAdapter) adapter).setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // useStateView is set before init() so it is already in place while init runs.
        useStateView = true;
        init();
    }

    @Override
    protected void loadData() {
        showEmptyState();
        requestData();
    }

    @Override
    protected void requestData() {
        // The path is the topics base plus "/follows" plus whatever buildPathPage() appends for
        // the current page.
        String path = ApiUrls.TOPICALS_PATH + "/follows" + buildPathPage();
        // The network is tried first, and the cached response is used only when the request fails.
        // Results arrive on the main thread and are tied to this fragment's lifecycle.
        RxHttp.get(path)
                .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toObservableResponseList(TopicalEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                            onFollowsLoaded(path, result);
                        },
                        error -> {
                            onListError(error);
                        });
    }

    @Override
    protected void onReload() {
        onRefresh();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        // Only the add button reacts; taps on other child views do nothing.
        if (view.getId() == R.id.add_bt_id) {
            final TopicalEntry topical = adapter.data.get(position);
            toggleFollow(topical, position);
        }
    }

    //↗️话题加入其中或者取消关注
    private void toggleFollow(final TopicalEntry topical, final int position) {
        // The loading indicator shown here is hidden again by both the success callback and the
        // error callback.
        showLoading();
        BaseRxHttp baseRxHttp;
        // The current flag picks the verb: a followed topic gets DELETE and any other gets POST.
        // For id 42, both go to TOPICALS_PATH + "/42/follows".
        if (topical.isHasFollow()) {
            baseRxHttp = RxHttp.deleteJson(ApiUrls.TOPICALS_PATH + String.format("/%d/follows", topical.getId()));
        } else {
            baseRxHttp = RxHttp.postJson(ApiUrls.TOPICALS_PATH + String.format("/%d/follows", topical.getId()));
        }
        baseRxHttp.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> onFollowSuccess(position, topical, result),
                        this::onFollowError
                );
    }

    private void onFollowError(final Throwable error) throws Throwable {
        hideLoading();
        // The host activity must be a BaseActivity; any other host makes this cast throw.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showError(error);
    }

    private void onFollowSuccess(final int position, final TopicalEntry topical, final String result) throws Throwable {
        hideLoading();
        // A null result leaves the row flag and the local table untouched.
        if (result != null) {
            //更新数据状态
            if (((TopicAdapter) adapter).getItem(position).isHasFollow()) {
                // The row's flag still holds its value from before the request, so true here means
                // the DELETE just succeeded. The matching TopicalFollow row is deleted by
                // topical_id, and then the flag is cleared.
                ThisAppApplication.getDatabase().delete(new QueryBuilder(TopicalFollow.class).where("topical_id", topical.getId()));
                ToastHelper.getInstance().show("取消成功了！");
                //更新数据状态
                ((TopicAdapter) adapter).getItem(position).setHasFollow(false);
            } else {
                ToastHelper.getInstance().show("加入成功了！");
                //更新数据状态
                ((TopicAdapter) adapter).getItem(position).setHasFollow(true);
                // After a successful POST, a TopicalFollow row holding the topic id is inserted so
                // the local table matches the new state.
                TopicalFollow follow = new TopicalFollow();
                follow.setTopical_id(topical.getId());
                ThisAppApplication.getDatabase().insert(follow);
            }
            // The redrawn row is offset by the header count plus one: data position 2 with no
            // headers redraws adapter row 3.
            adapter.notifyItemChanged(position + adapter.getHeaderCount() + 1);
        }
    }

    private void onFollowsLoaded(final String path, final List<TopicalEntry> result) throws Throwable {
        // On a refresh the old rows are cleared before the new page is passed on. On a later page
        // the result is appended without clearing.
        if (isRefresh) {
            adapter.clearData();
        }
        onListLoaded(path, result);
    }

    private void onListError(final Throwable error) throws Throwable {
        // The error state appears only when nothing is listed, so a failed refresh or a failed
        // next page keeps the rows already shown.
        if (adapter.getItemCount() == 0) {
            showErrorState();
        }
    }
}
