/*
 * Shows user search results for a keyword in a refreshable list where each row has a follow
 * button. onTypeChanged stores the keyword and starts a reload unless a reload it started is still
 * running. requestData fetches one page, and both of its callbacks clear that running flag. A tap
 * inside a row goes to toggleFollow, which sends DELETE or POST, updates the row and posts a
 * PhotoItem event at position 9020. init registers this fragment with EventBus, so it receives
 * that event itself and refreshes the whole list; onDestroy unregisters it.
 */
package com.app.ui.fragment.search;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import app.adapter.UserFollowAdapter;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import api.ApiUrls2;

public class SearchHeadlineFragment extends RecyclerViewBaseRefreshFragment<UserEntity> {
    /**
     * Last value passed to onTypeChanged; requestData reads it when building the URL, so a keyword
     * stored while a search is running is picked up only by the next request.
     */
    private String keyword;

    /**
     * Set while a refresh started from onTypeChanged is in flight, so later keywords do not start
     * another refresh. It is cleared when the request finishes or the keyword becomes empty.
     */
    private boolean searching;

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
    protected void loadData() {}

    /**
     * An empty keyword only clears the flag and leaves the list as it is. Example: "a" then "ab"
     * before the first response arrives: "a" sets searching and reloads, while "ab" is stored but
     * starts no request of its own.
     */
    @Override
    public void onTypeChanged(String keyword) {
        this.keyword = keyword;
        if (StringUtils2.isEmpty(keyword)) {
            searching = false;
            return;
        }
        if (!searching) {
            searching = true;
            onReload();
        }
    }

    @Override
    protected void init() {
        // The adapter is assigned before super.init() runs, so the base setup already sees this
        // adapter.
        adapter=new UserFollowAdapter(getActivity());
        ((UserFollowAdapter)adapter).setShowFollowButton(true);
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any child click in a row toggles follow: a followed user gets DELETE and anyone else
        // gets POST, both sent for the clicked position.
        adapter.setOnChildClickCallback(new SuperBaseAdapter.OnChildClickCallback() {
            @Override
            public void onItemChildClick(SuperBaseAdapter na, View v, int position) {
                UserEntity entity = ((UserFollowAdapter)adapter).getItem(position);
                if(entity.isHasFollow())
                    toggleFollow(entity.getId(), HttpMethod.DELETE,position);
                else
                    toggleFollow(entity.getId(), HttpMethod.POST,position);
            }
        });
        // Tapping the row itself opens the user's page with the id passed as the "id" intent
        // extra.
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<UserEntity>() {
            @Override
            public void onItemClick(View view, UserEntity data, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", data.getId());
                ((BaseActivity)getActivity()).openFreelyMain(intent);
            }
        });

        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // PhotoItem events.
        EventBus.getDefault().register(this);
    }
    /**
     * Logged-out users are sent to the login screen and no request is made. Follow and unfollow
     * use the same URL, USERS_URL/{id}/follows, and only the HTTP method differs. The response
     * body is ignored: any success updates the follow flag of the item at position.
     */
    public void toggleFollow(int id, HttpMethod method, int position) {
        if (!UserManager.getInstance().isLogin()) {
            ((BaseActivity)getActivity()).openLoginActivity();
            return;
        }
        BaseRxHttp http;
        String url = ApiUrls2.USERS_URL + "/" + id + "/follows";
        if (method == HttpMethod.DELETE) {
            http = RxHttp.deleteJson(url);
        } else {
            http = RxHttp.postJson(url);
        }
        // RxLife.toMain delivers the callbacks on the main thread, tied to this fragment's
        // lifecycle; a failure goes to onError and leaves the row unchanged.
        http.toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(s -> {
            if (method == HttpMethod.DELETE) {
                ((UserFollowAdapter)adapter).getItem(position).setHasFollow(false);

            } else {
                ((UserFollowAdapter)adapter).getItem(position).setHasFollow(true);
                ((BaseActivity)getActivity()).blacklistUser(id);
            }
            // EventBus to update follow status global
            EventBus.getDefault().post(new PhotoItem().setPosition(9020).setData(id).setExtra(method));
            // Redraws all rows. The 9020 event posted just above also reaches onEventMainThread
            // here, which then reloads the list from the server.
            adapter.notifyDataSetChanged();
        }, this::onError);
    }

    /**
     * Positions 9020 and 9062 both lead to onRefresh, because case 9020 has no break and falls
     * into 9062; any other position is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        int position = event.position;
        switch (position) {
            case 9020:
                // user status changed, refresh
            case 9062:
                onRefresh();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void requestData() {
        // Path is SEARCH_URL/7/ plus the keyword passed through AppHelper.urlEncode, then the page
        // suffix from buildPathPage().
        String url = ApiUrls2.SEARCH_URL + "/7/" + AppHelper.urlEncode(keyword) +buildPathPage();
        RxHttp.get(url).toObservableResponseList(UserEntity.class).to(RxLife.toMain(this)).subscribe(this::onListLoaded,this::onListError);
    }
    /**
     * Clearing searching here and in onListError lets the next non-empty keyword start a reload
     * again. On a refresh the list is scrolled to the top before the page goes to handleResult.
     */
    private void onListLoaded(List<UserEntity>entityList)throws Throwable{
        searching = false;
        if(isRefresh&&recyclerView!=null)
            recyclerView.scrollToPosition(0);
        handleResult("",entityList);
    }
    private void onListError(Throwable error)throws Throwable{
        searching = false;
        finishLoad();
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
        super.onReload();
    }
}
