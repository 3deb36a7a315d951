/*
 * Searches users and lists them with follow buttons in a vertical list. initView creates the
 * adapter in light mode and lets the base class set up the list; initData then calls onReload,
 * which calls onRefresh, and the base class's refresh leads to requestData. An empty keyword loads
 * a default user list; a non-empty one searches for it. search() stores a new keyword and
 * refreshes. The follow button calls requestFollow, and onLoadFinished then removes that user from
 * the list.
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import util.StringUtils2;

import rxhttp.wrapper.param.RxHttp;

import app.bean.follow.FollowableUser;

import adapters.FollowAddAdapter;

import api.ApiUrls2;

/*
* 搜索用戶，顯示搜索結果
*/
public class LiteUserSearchFragment extends RecyclerViewBaseRefreshFragment<FollowableUser> implements SuperBaseAdapter.OnChildClickCallback {
    /**
     * Starts empty, so the first load uses the list endpoint.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }


    @Override
    protected void initData() {
        onReload();
    }

    @Override
    protected void initView() {
        FollowAddAdapter followAdapter = new FollowAddAdapter(getActivity());
        adapter = followAdapter;
        followAdapter.setLightMode(true);
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void requestData() {
        String url;
        // Example: keyword "a b" becomes "a%20b", giving …/search/a%20b plus the page part; an
        // empty keyword gives …/search plus the page part plus "/list".
        if (StringUtils2.isEmpty(keyword))
            url = ApiUrls2.BASE_URL + "/selfies/users/search" + buildPathPage() + "/list";
        else
            url = ApiUrls2.BASE_URL + "/selfies/users/search/" + Uri.encode(keyword) + buildPathPage();
        RxHttp.get(url)
                .toObservableResponseList(FollowableUser.class).to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onListError);
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

    @Override
    public void onItemClick(View v, FollowableUser item, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        ((BaseActivity) getActivity()).openFreelyMain(intent);
        super.onItemClick(v, item, position);
    }

    public void search(String text) {
        // The same text again does not trigger a reload.
        if (keyword.equals(text))
            return;
        keyword = text;
        onRefresh();
    }

    @Override
    protected void onLoadFinished(int pos, int follow) {
        FollowAddAdapter ad = (FollowAddAdapter) adapter;
        ad.getDataList().remove(pos);
        adapter.notifyItemRemoved(pos + 1);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int pos) {
        // Reacts only to the follow button, and only when ClickGuard allows it; it passes the
        // row's current follow value and user id.
        if (childView.getId() == R.id.follow_item_add_id && ClickGuard.canClick()) {
            FollowAddAdapter ad = (FollowAddAdapter) this.adapter;
            FollowableUser item = ad.getItem(pos);
            requestFollow(pos, item.getFollow(), item.getId());
        }
    }

    private void onListLoaded(List results) throws Throwable {
        // Passes an empty string as the first argument to the base class's two-argument
        // onListLoaded.
        onListLoaded("", results);
    }

    private void onListError(Throwable throwable) throws Throwable {
        onDataLoaded();
    }
}
