/*
 * Shows the logged-in user's followed users in a vertical list, loaded in one request from the
 * user's follow endpoint through RxHttp bound to the fragment's lifecycle. initData and loadData
 * do nothing, so loading starts only when onSecondaryAction runs. That call reloads when the user
 * is logged in and the list has not loaded yet, and opens login otherwise. Tapping a row opens
 * that user's main activity. Tapping the follow button sends a follow request, and onLoadFinished
 * then drops the row. The EventBus registration made in initView is undone in onDestroy, and event
 * 9029 arriving while paused triggers a reload.
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.bean.follow.FollowableUser;

import adapters.FollowAddAdapter;

import api.ApiUrls2;

import user.UserManager;

public class LiteUserFollowAddFragment extends RecyclerViewBaseRefreshFragment<FollowableUser> implements SuperBaseAdapter.OnChildClickCallback {

    private boolean lightMode;
    private boolean paused;
    LinearLayoutManager layoutManager;

    /**
     * Setting dataLoaded stops later onSecondaryAction calls from reloading a list that has
     * already arrived.
     */
    private void onFollowListLoaded(List list) throws Throwable {
        dataLoaded = true;
        onListLoaded("", list);
    }

    /**
     * On error only the loading state ends; dataLoaded stays false, so the next onSecondaryAction
     * retries the request.
     */
    private void onFollowListError(Throwable throwable) throws Throwable {
        onDataLoaded();
    }


    @Override
    public void onItemClick(View itemView, FollowableUser item, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        startActivityTo(intent, FreelyUserMainActivity.class);
        super.onItemClick(itemView, item, position);
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The adapter is created here and given the current lightMode, so setLightMode only has an
        // effect if it is called before initView.
        adapter = new FollowAddAdapter(getActivity());
        ((FollowAddAdapter) adapter).setLightMode(lightMode);
        init();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSecondaryAction() {
        // A logged-out user is sent to login instead, because the request URL needs the user's id.
        if (UserManager.getInstance().isLoggedIn()) {
            if (!this.dataLoaded) {
                onReload();
            }
        } else
            ((BaseActivity) getActivity()).openLoginActivity();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem data) {
        int what = data.position;
        switch (what) {
            // 9004 falls into the 9029 case, but only 9029 while paused reloads. With paused true,
            // 9029 reloads and 9004 does nothing; with paused false, neither does anything.
            case 9004:
            case 9029:
                if (paused && what == 9029) {
                    onReload();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // The flag is cleared again in onResume, so it is true only between pause and resume.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    protected void requestData() {
        // For user id 42 the URL is BASE_URL plus "/users/42/follow". No page suffix is added, so
        // the whole list comes back in one response.
        RxHttp.get(ApiUrls2.BASE_URL + String.format("/users/%d/follow" , UserManager.getInstance().getUserId()))
                .toObservableResponseList(FollowableUser.class)
                .to(RxLife.toMain(this))
                .subscribe(v -> onFollowListLoaded(v), err -> onFollowListError(err));
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

    /**
     * The row at data index id is removed whatever the status is.
     */
    @Override
    protected void onLoadFinished(int id, int status) {
        ((FollowAddAdapter)adapter).getDataList().remove(id);
        // The adapter position is one past the data index, so data index 0 is notified as position
        // 1.
        adapter.notifyItemRemoved(id + 1);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        int viewId = childView.getId();
        if (viewId == R.id.follow_item_add_id) {
            // ClickGuard decides whether this tap is allowed, so rapid repeated taps do not send
            // duplicate follow requests.
            if (ClickGuard.isClickAllowed()) {
                FollowableUser user = ((FollowAddAdapter) this.adapter).getItem(position);
                // The user's current follow value is passed along with the row position and user
                // id.
                requestFollow(position, user.getFollow(), user.getId());
            }
        }
    }
}
