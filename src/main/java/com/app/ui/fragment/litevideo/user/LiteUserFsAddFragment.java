/*
 * Lists either the fans of a user (activity extra "type" equal to 1) or the users that user
 * follows (any other value). The user is the one whose id is in the activity's "id" extra, and
 * pages are fetched through buildPathPage. Loading starts in initData through onReload; loadData
 * does nothing. Tapping a row opens that user's main page through the activity's openFreelyMain.
 * The follow button sends a follow request, and onLoadFinished then updates that row's follow
 * value in place instead of removing it.
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.follow.FollowableUser;

import adapters.FansAddAdapter;

import api.ApiUrls2;

public class LiteUserFsAddFragment extends RecyclerViewBaseRefreshFragment<FollowableUser> implements SuperBaseAdapter.OnChildClickCallback {


    private void onListLoaded(List list) throws Throwable {
        onListLoaded("" , list);
    }

    private void onListError(Throwable throwable) throws Throwable {
        onDataLoaded();
    }



    @Override
    public void onItemClick(View itemView, FollowableUser item, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        ((BaseActivity) getActivity()).openFreelyMain(intent);
        // The base handler still runs after the user page is opened.
        super.onItemClick(itemView, item, position);
    }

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
        // The adapter is created before init() and gets the child-click callback just after it.
        adapter = new FansAddAdapter(getActivity());
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(this);


    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void requestData() {
        String url = "";
        // A missing "type" extra gives 0, which selects the follow list.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        if (type ==1) {
            // For id 7 the fans URL is BASE_URL plus "/selfies/users/7/fans" followed by the page
            // suffix.
            url = ApiUrls2.BASE_URL + String.format("/selfies/users/%d/fans" , getActivity().getIntent().getIntExtra("id", 0))+buildPathPage();
        } else  {
            url = ApiUrls2.BASE_URL + String.format("/selfies/users/%d/follow" , getActivity().getIntent().getIntExtra("id", 0))+buildPathPage();
        }
        RxHttp.get(url)
                .toObservableResponseList(FollowableUser.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onListLoaded(data) , err -> onListError(err));
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

    @Override
    protected void onLoadFinished(int id, int status) {
        FollowableUser user = ((FansAddAdapter) adapter).getItem(id);
        // Status 0 lowers the follow value by one and any other status raises it. For example, a
        // value of 1 with status 0 becomes 0, and a value of 0 with status 1 becomes 1.
        user.setFollow(status == 0 ? user.getFollow() - 1 : user.getFollow() + 1);
        // The adapter position is one past the data index, so row 0 is redrawn as position 1.
        adapter.notifyItemChanged(id + 1);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        int viewId = childView.getId();
        if (viewId == R.id.follow_item_add_id) {
            // ClickGuard decides whether this tap is allowed, so a double tap does not send two
            // follow requests for one row.
            if (ClickGuard.isClickAllowed()) {
                FollowableUser user = ((FansAddAdapter) this.adapter).getItem(position);
                requestFollow(position, user.getFollow(), user.getId());
            }
        }
    }
}
