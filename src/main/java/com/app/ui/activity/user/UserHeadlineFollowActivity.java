/*
 * Shows either the users someone follows or their followers, for the user whose id comes in the
 * intent, with a follow toggle on each row. The "type" extra picks the list: 0 means follows and
 * any other value means fans. It also drives the title, the request URL and whether an unfollowed
 * row is removed. Follow changes go out as a POST or DELETE to USERS_URL + "/{id}/follows" and
 * update the row in place. Main-thread EventBus events reload the list, finish a pending removal,
 * or redraw the visible rows of one user id.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import app.adapter.UserFollowAdapter;
import app.theme.ThemeSkinManager;
import app.util2.PhotoItem;
import app.ui.common.ClickGuard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import api.ApiUrls2;

public class UserHeadlineFollowActivity extends RecyclerViewBaseRefreshActivity<UserEntity> implements SuperBaseAdapter.OnChildClickCallback {
    /**
     * Data index of a row waiting for an event to finish its removal; -1 means no row is pending.
     */
    private int pendingPosition = -1;

    private void onFollowResult2(HttpMethod method, int pos, String result) throws Throwable {
        // A DELETE is an unfollow: the row is removed only for the follows list (type 0) with
        // ident 1, and otherwise it stays and is redrawn as not followed.
        if (method == HttpMethod.DELETE) {
            ((UserFollowAdapter) adapter).getItem(pos).setHasFollow(false);
            if (this.getIntent().getIntExtra("type", 0) == 0 &&
                    this.getIntent().getIntExtra("ident", 0) == 1) {
                ((UserFollowAdapter) adapter).getDataList().remove(pos);
                adapter.notifyItemRemoved(1 + pos);
            } else adapter.notifyItemChanged(1 + pos);
        } else {
            ((UserFollowAdapter) adapter).getItem(pos).setHasFollow(true);
            adapter.notifyItemChanged(1 + pos);
        }
        // Once the last row is gone, the screen switches to state 1.
        if (((UserFollowAdapter) adapter).getDataList().size() == 0) this.showState(1);
    }

    private void onFollowError(Throwable exception) throws Throwable {
        showError(exception);
    }

    private void onFollowItemClick(SuperBaseAdapter baseAdapter, View v, int pos) {
        toggleFollow(((UserFollowAdapter) adapter).getItem(pos).getId(), HttpMethod.DELETE);
        pendingPosition = pos;
    }

    private void onListLoaded6(List list) throws Throwable {
        onListLoaded(list);
    }

    private void onListError(Throwable exception) throws Throwable {
        this.showState(2);
    }

    public void toggleFollow(int userId, HttpMethod method, int pos) {
        // Without a login nothing is sent, and the login screen opens instead.
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity();
            return;
        }

        String url = ApiUrls2.USERS_URL + "/" + userId + "/follows";
        // Both actions share one URL, and only the HTTP verb decides between follow (POST) and
        // unfollow (DELETE).
        BaseRxHttp request = method == HttpMethod.DELETE ?
                RxHttp.deleteJson(url) :
                RxHttp.postJson(url);
        request.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> onFollowResult2(method, pos, result), this::onFollowError);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Reloads through onRefresh, then changes the view state; initViews calls this to trigger
        // the first load.
        onRefresh();
        this.showState(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_user_follow_layout;
    }

    @Override
    public void onItemClick(View view, UserEntity freely, int pos) {
        Intent intent = new Intent();
        intent.putExtra("id", freely.getId());
        this.startActivityWithIntent(intent, FreelyUserMainActivity.class);
    }

    @Override
    protected String getTitleText() {
        // If the intent id equals the logged-in user's id, the title is the own-list label for
        // follows or fans; for another user with nick X it becomes X plus 的 plus the list label.
        if (this.getIntent().getIntExtra("id", 0) ==
                UserManager.getInstance().getUserId()) {
            return this.getIntent().getIntExtra("type", 0) == 0 ?
                    "我的关注" : "我的粉丝";
        } else {
            String nickname = this.getIntent().getStringExtra("nick");
            return nickname + "的" + (this.getIntent().getIntExtra("type", 0) == 0 ? "关注" : "粉丝");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new UserFollowAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onEmptyLayoutClick();
        // Registered here and unregistered in finish() or onDestroy().
        EventBus.getDefault().register(this);
        adapter.setOnChildClickCallback(this::onFollowItemClick);
        onThemeSkinSwitchRunOnUiThread();
        adapter.setOnChildClickCallback(this);
        // The title bar's right side shows only the image; the hidden text view is still given a
        // width and height of space_30.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        findViewById(R.id.app_title_right_id_img).setVisibility(View.VISIBLE);
        findViewById(R.id.app_title_right_id).setVisibility(View.GONE);
        findViewById(R.id.app_title_right_id).getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.space_30);
        findViewById(R.id.app_title_right_id).getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.space_30);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.app_title_right_root) {
            this.startActivityByClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        }
        super.click(view);
    }

    @Override
    public void finish() {
        // Unregistering at finish stops events as soon as the screen closes.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check skips a second unregister when finish already ran, and still
        // unregisters when the activity is destroyed without finish.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem notified) {
        // Event 9020 with no pending row reloads the whole list; with a pending row, it finishes
        // that row's removal instead.
        if (notified.position == 9020) {
            if (pendingPosition == -1)
                this.onRefresh();
            else {
                // The data row is dropped only for the follows list and only while it is still
                // marked followed; the removal notice and the reset of pendingPosition happen
                // either way.
                if (this.getIntent().getIntExtra("type", 0) == 0 &&
                        ((UserFollowAdapter) adapter).getDataList().get(pendingPosition).isHasFollow()) {
                    ((UserFollowAdapter) adapter).getDataList().remove(pendingPosition);
                }
                adapter.notifyItemRemoved(1 + pendingPosition);
                if (adapter.getItemCount() == 0)
                    this.showState(1);
                pendingPosition = -1;
            }
        } else if (notified.position == 9077) {
            int notifyId = (int) notified.getData();
            // Visible adapter positions become data indexes by subtracting one; for example,
            // visible adapter rows 1 to 5 scan data 0 to 4, and each match is redrawn at i + 1.
            int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1;
            int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            for (int i = firstPos; i < lastPos; i++) {
                UserEntity userEntity = ((UserFollowAdapter) adapter).getItem(i);
                // Null entries are skipped, and only rows whose id matches the event's id are
                // redrawn.
                if (userEntity != null && userEntity.getId() == notifyId)
                    adapter.notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();

        // The original skin tints the add icon with night_color using SRC_IN, while any other skin
        // clears the tint; initViews also calls this to style the icon on start.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ((ImageView) findViewById(R.id.app_title_right_id_img)).setImageResource(R.mipmap.add_subscription);
            ((ImageView) findViewById(R.id.app_title_right_id_img)).
                    setColorFilter(getResources().getColor(R.color.night_color), PorterDuff.Mode.SRC_IN);
        } else {
            ((ImageView) findViewById(R.id.app_title_right_id_img)).clearColorFilter();
            ((ImageView) findViewById(R.id.app_title_right_id_img)).setImageResource(R.mipmap.add_subscription);
        }
    }

    @Override
    protected void requestData() {
        String url = ApiUrls2.USERS_URL;
        // Type 0 requests "/{id}/follows" and any other type requests "/{id}/follows/fans"; for
        // example, id 7 with type 1 gives USERS_URL + "/7/follows/fans", followed by
        // getRequestPath().
        url += this.getIntent().getIntExtra("type", 0) == 0 ?
                "/" + this.getIntent().getIntExtra("id", 0) + "/follows" : "/" + this.getIntent().getIntExtra("id", 0) + "/follows/fans";
        RxHttp.get(url + getRequestPath())
                .toObservableResponseList(UserEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded6, this::onListError);
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int pos) {
        // ClickGuard.check gates repeated taps, and when it returns false the tap is ignored.
        if (!ClickGuard.check()) return;
        if (view.getId() == R.id.user_follow_item_click_id) {
            UserEntity userEntity = ((UserFollowAdapter) adapter).getItem(pos);
            // The row's current follow flag picks the verb, so a followed user is unfollowed and
            // an unfollowed one is followed.
            if (userEntity.isHasFollow()) {
                toggleFollow(userEntity.getId(), HttpMethod.DELETE, pos);
            } else {
                toggleFollow(userEntity.getId(), HttpMethod.POST, pos);
            }
        }
    }
}
