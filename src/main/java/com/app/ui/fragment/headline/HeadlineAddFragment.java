/*
 * Lists the users returned for one topic id in a pull-to-refresh list and lets the viewer follow
 * or unfollow each of them. init builds the adapter, wires a child click to followTopic and wires
 * an item click to the user page. requestData fetches a page for topicId, and onTopicsLoaded hands
 * that page to the base handleResult. A finished follow request flips the item's hasFollow flag,
 * redraws its row and broadcasts the change on the EventBus. setTopicId must be called before
 * loading, because requestData reads topicId as it is.
 */
package com.app.ui.fragment.headline;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import app.adapter.UserFollowAdapter;

import java.util.List;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

public class HeadlineAddFragment extends RecyclerViewBaseRefreshFragment<UserEntity> {
    // 话题id
    private int topicId;

    /**
     * Any method other than DELETE counts as a follow, so POST sets the flag to true. The item is
     * read by position but the row refreshed is position + 1, so adapter rows sit one ahead of the
     * item index.
     */
    private void onFollowResult(HttpMethod method, int position, int id, String s) throws Throwable {
        if (method == HttpMethod.DELETE) {
            ((UserFollowAdapter) adapter).getItem(position).setHasFollow(false);
        } else {
            ((UserFollowAdapter) adapter).getItem(position).setHasFollow(true);
        }
        // Posts position 9020 with the user id as data and the HTTP method as extra, so that other
        // screens can update the same user.
        EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(id).setExtra(method));
        adapter.notifyItemChanged(position + 1);
    }

    private void onFollowError(Throwable throwable) throws Throwable {
        onError(throwable);
    }

    private void onTopicsLoaded(List list) throws Throwable {
        // Only a refresh jumps back to the top, and a later page keeps the current scroll. The
        // null check covers a result that arrives after the view is gone.
        if (isRefresh && null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        handleResult("", list);
    }

    private void onTopicsError(Throwable throwable) throws Throwable {
        // A failed load only stops the loading indicator and shows nothing, whereas follow errors
        // go to onError.
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void init() {
        // The adapter is created before super.init(), so it already exists when the base setup
        // runs, and the follow button is switched on for every row.
        adapter = new UserFollowAdapter(getActivity());
        ((UserFollowAdapter) adapter).setShowFollowButton(true);
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(new SuperBaseAdapter.OnChildClickCallback() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                UserEntity userEntity = ((UserFollowAdapter) HeadlineAddFragment.this.adapter).getItem(position);
                // The button toggles: a followed user gets DELETE and an unfollowed one gets POST.
                if (userEntity.isHasFollow()) {
                    followTopic(userEntity.getId(), HttpMethod.DELETE, position);
                } else {
                    followTopic(userEntity.getId(), HttpMethod.POST, position);
                }
            }
        });
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<UserEntity>() {
            @Override
            public void onItemClick(View view, UserEntity userEntity, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", userEntity.getId());
                startActivityTo(intent, FreelyUserMainActivity.class);
            }
        });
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
        onReload();
    }

    public void followTopic(int id, HttpMethod method, int position) {
        // Without a login no request is sent, and the host activity, which must be a BaseActivity,
        // opens the login screen instead.
        if (!UserManager.getInstance().isLogin()) {
            ((BaseActivity) getActivity()).openLoginActivity();
            return;
        }

        BaseRxHttp request;
        // Both verbs hit the same follows path for the user id: only POST creates a follow, and
        // every other method deletes it.
        if (method == HttpMethod.POST) {
            request = RxHttp.postJson(ApiUrls2.FREELY_USER_URL + "/" + id + "/follows");
        } else {
            request = RxHttp.deleteJson(ApiUrls2.FREELY_USER_URL + "/" + id + "/follows");
        }
        // RxLife.toMain delivers results on the main thread and drops them once this fragment's
        // lifecycle ends.
        request.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> onFollowResult(method, position, id, s), throwable -> onFollowError(throwable));
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    @Override
    protected void requestData() {
        String urlParams = buildPathPage();
        // With topicId 12 the path becomes HEADLINE_URL + "/topics/12", followed by the paging
        // part from buildPathPage.
        RxHttp.get(ApiUrls2.HEADLINE_URL + "/topics/" + topicId + urlParams)
                .toObservableResponseList(UserEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onTopicsLoaded(list), throwable -> onTopicsError(throwable));
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
        super.onReload();
    }
}
