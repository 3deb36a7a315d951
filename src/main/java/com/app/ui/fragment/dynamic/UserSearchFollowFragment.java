/*
 * Shows a list of users with a search box and a follow or unfollow button on each row. By default
 * the list holds the followed users; with type 1 it holds a ranking list. Each load stores the
 * full result in allUsers, and the text watcher filters that list by name into the adapter without
 * a new request. sendFollowRequest calls the server, then onFollowResult updates the row, removing
 * it on unfollow, and posts a PhotoItem event. This fragment registers itself on EventBus in init
 * and unregisters in onDestroy, so its own event comes back through onEventMainThread and triggers
 * a refresh.
 */
package com.app.ui.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import app.adapter.UserFollowAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoItem;
import util.StringUtils2;

import app.analytics.ClickTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserSearchFollowFragment
        extends RecyclerViewBaseRefreshFragment<UserEntity> implements
        SuperBaseAdapter.OnChildClickCallback,
        View.OnClickListener,
        TextWatcher {

    private EditText searchEdit;
    /**
     * Holds the full list from the last successful load. Filtering always reads from it, and
     * unfollowing removes the user from it. It stays null until the first load succeeds.
     */
    private List<UserEntity> allUsers;

    /**
     * The type argument is read in requestData: 1 selects the ranking path, and any other value
     * keeps the followed-users path.
     */
    public static UserSearchFollowFragment newInstance(int type) {
        final UserSearchFollowFragment fragment = new UserSearchFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_search_follow_fragment_layout;
    }

    @Override
    public void onItemClick(View view, UserEntity userEntity, int position) {
        // When the boolean resource app_go_user_manager is false, row taps do nothing.
        if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", userEntity.getId());
        startActivityTo(intent, FreelyUserMainActivity.class);
    }

    @Override
    protected void init() {
        //注册EventBus
        EventBus.getDefault().register(this);
        adapter = new UserFollowAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is turned off here and again after every successful load in onUsersLoaded.
        recyclerView.setLoadMoreEnabled(false);
        adapter.setOnChildClickCallback(this);
        findViewByIdCached(R.id.del_search_id).setOnClickListener(this);
        findViewByIdCached(R.id.search_click_id).setOnClickListener(this);
        searchEdit = (EditText) findViewByIdCached(R.id.search_select_edit_id);
        attachStateViewTo(refreshLayout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        useStateView = true;
        stateViewAttached = true;
        init();
    }

    @Override
    protected void loadData() {
        onReload();
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Once the watcher is attached, clearing the text fires afterTextChanged, which refills
        // the list from allUsers.
        if (id == R.id.del_search_id) {
            //清除搜索框，显示全部
            searchEdit.setText("");
        } else if (id == R.id.search_click_id) {
            //搜索
            final String s = searchEdit.getText().toString();
        }
        // Every click is passed to ClickTracker after its branch has run.
        ClickTracker.track(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //最后在需要解注册的类中注册停止监听
        EventBus.getDefault().unregister(this);
    }

    //使用EventBus：处理关注和取消关注事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Only events with position 9020 and a non-null extra cause a refresh. onFollowResult
        // posts exactly such an event, so each follow change made here also reloads this list.
        if (event.position == 9020) {
            if (event.getExtra() != null) {
                onRefresh();
            }
        }
    }

    @Override
    protected void requestData() {
        // With no arguments, or with a type other than 1, the followed-users path is used.
        String path = ApiUrls2.USERS_URL + "/follows";
        if (getArguments() != null) {
            final int type = getArguments().getInt("type");
            if (type == 1) {
                path = ApiUrls2.RANK_URL + "/5/100000-1";
            }
        }

        RxHttp.get(path)
                .toObservableResponseList(UserEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                            onUsersLoaded(result);
                        },
                        error -> {
                            onLoadFailed(error);
                        });
    }

    private void onLoadFailed(final Throwable error) throws Throwable {
        // A failed load only calls onDataLoaded. No error state is shown, and allUsers keeps its
        // previous value.
        onDataLoaded();
    }

    private void onUsersLoaded(List<UserEntity> result) throws Throwable {
        final String str = "";
        // The list is passed on with an empty string as its path.
        onListLoaded(str, result);
        recyclerView.setLoadMoreEnabled(false);
        allUsers = result;
        if (searchEdit != null) {
            // The watcher is removed while the box is cleared, so setText("") does not fire
            // afterTextChanged and rebuild the list that was just loaded. This is the only place
            // the watcher is added, so filtering works only after the first successful load.
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText(str);
            searchEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void onReload() {
        // The request is started before showEmptyState is called.
        requestData();
        showEmptyState();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int position) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (view.getId() == R.id.user_follow_item_click_id) {
            //关注或取消关注事件
            final UserEntity user = ((UserFollowAdapter) adapter).getItem(position);
            if (user.isHasFollow()) {
                //如果已经关注过了 则删除关注
                sendFollowRequest(user.getId(), HttpMethod.DELETE, position);
            } else {
                sendFollowRequest(user.getId(), HttpMethod.POST, position);
            }
        }
    }

    /**
     * Both verbs hit the same URL; for userId 7 that is USERS_URL + "/7/follows". The method and
     * position are carried through to onFollowResult, and failures reach onError through
     * onSearchError.
     */
    public void sendFollowRequest(final int userId, final HttpMethod method, final int position) {
        BaseRxHttp baseRxHttp;
        if (method == HttpMethod.DELETE) {
            baseRxHttp = RxHttp.deleteJson(ApiUrls2.USERS_URL + "/" + userId + "/follows");
        } else {
            baseRxHttp = RxHttp.postJson(ApiUrls2.USERS_URL + "/" + userId + "/follows");
        }
        baseRxHttp.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> onFollowResult(method, userId, position, response),
                        error -> {
                            onSearchError(error);
                        }
                );
    }

    private void onSearchError(final Throwable error) throws Throwable {
        onError(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        final String content = s.toString();
        // Empty text restores the full list; any other text filters it.
        if (StringUtils2.isEmpty(content)) {
            //显示全部
            showAllUsers();
        } else {
            filterUsers(content);
        }
    }

    /**
     * Rebuilds the adapter from allUsers, keeping users whose name contains the text. The test is
     * a case-sensitive substring match: "an" keeps "Diana" but not "Andy". Users with an empty
     * name never match.
     */
    private void filterUsers(String content) {
        adapter.clearData();
        // With nothing loaded, the adapter is left empty and showContentState is called. The same
        // happens below when no name matches.
        if (allUsers == null || allUsers.isEmpty()) {
            showContentState();
            return;
        }
        List<UserEntity> filtered = new ArrayList<>();
        for (int i = 0; i < allUsers.size(); i++) {
            String username = allUsers.get(i).getName();
            if (!StringUtils2.isEmpty(username) && username.contains(content)) {
                filtered.add(allUsers.get(i));
            }
        }
        if (filtered.isEmpty()) {
            showContentState();
            return;
        }
        adapter.addAllData(filtered);
        showLoadingState();
    }

    /**
     * Works like filterUsers without the name test: the adapter is emptied and refilled with every
     * user in allUsers.
     */
    private void showAllUsers() {
        adapter.clearData();
        if (allUsers == null || allUsers.isEmpty()) {
            showContentState();
            return;
        }
        adapter.addAllData(allUsers);
        showLoadingState();
    }

    //处理关注状态的变化
    private void onFollowResult(HttpMethod method, final int userId, final int position, final String response) throws Throwable {
        // An unfollow drops the user from allUsers and from the adapter items, so the row
        // disappears even in the ranking list. A follow only sets the flag and redraws the row.
        if (method == HttpMethod.DELETE) {
            //删除该用户,并重新设置未关注的状态
            removeFollowedUser(userId);
            ((UserFollowAdapter) adapter).getItem(position).setHasFollow(false);
            ((UserFollowAdapter) adapter).getItems().remove(position);
            // The adapter row is the item position plus one, so item 0 removes row 1.
            adapter.notifyItemRemoved(position + 1);
        } else {
            ((UserFollowAdapter) adapter).getItem(position).setHasFollow(true);
            adapter.notifyItemChanged(position + 1);
        }
        //发生更改通知
        EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(userId).setExtra(method));
        //如果移除后数据为空了的话，则显示空视图
        if (((UserFollowAdapter) adapter).getItems().size() == 0) {
            showContentState();
        }
    }

    private void removeFollowedUser(int userId) {
        // Only the first user with a matching id is removed. The loop stops right after the
        // removal, so the shift of later indexes does not matter.
        for (int i = 0; i < allUsers.size(); i++) {
            if (allUsers.get(i).getId() == userId) {
                allUsers.get(i).setHasFollow(false);
                allUsers.remove(i);
                break;
            }
        }
    }
}
