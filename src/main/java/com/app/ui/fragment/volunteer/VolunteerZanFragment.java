/*
 * Shows users who liked a volunteer item, identified by the host intent's "id" extra. The whole
 * list comes in one request, is held in zanList, and is shown ten entries at a time. loadNextPage
 * moves slices from zanList into the adapter: the first right after a refresh, and the rest from
 * onLoadMore after a one-second delay. The final slice of ten or fewer is copied into new UserCard
 * objects before it is added.
 */
package com.app.ui.fragment.volunteer;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.rxjava.rxlife.RxLife;

import app.ui.content.ThumbUpListAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.UserCard;

import app.network.ApiUrls;

/**
 * @类功能说明:志愿者点赞
 */

public class VolunteerZanFragment extends RecyclerViewBaseRefreshFragment<UserCard> {

    /**
     * 点赞用户信息列表
     */
    private List<UserCard> zanList;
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
    protected void onReady() {
        showState(3);
        onRefresh();
    }

    @Override//上拉加载数据
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {//延迟1秒
            @Override
            public void run() {
                loadNextPage();
                recyclerView.loadMoreComplete();
            }

        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        // onReady runs only until the first response sets initialized.
        if (!initialized) {
            onReady();
        }
        super.onSecondaryAction();
    }

    @Override
    protected void init() {
        adapter = new ThumbUpListAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls.VOLUNTEER_ZAN + "&pid=" + getActivity().getIntent().getIntExtra("id", 0))
                .toObservableResponseList(UserCard.class)
                .to(RxLife.toMain(this))
                .subscribe(res -> onZanLoaded(res), e -> onZanError(e));
        super.requestData();
    }


    /**
     * A refresh clears both the old zanList and the adapter before taking the new list. Other
     * responses only reset the load-more footer.
     */
    private void onZanLoaded(List<UserCard> res) throws Throwable {
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(false);
        initialized = true;
        if (isRefresh) {
            if (zanList != null) {
                zanList.clear();
            }
            // 刷新时清空原来的数据
            adapter.clearData();
            zanList = res;
            if (zanList != null && zanList.size() > 0) {
                showState(0);
                loadNextPage();
            } else {
                showState(1);
            }
        }
    }

    private void onZanError(Throwable e) throws Throwable {
        finishLoad();
    }

    private void loadNextPage() {
        // Example with 15 entries: the first call adds 10 and keeps load-more on; the second
        // copies and adds the remaining 5 and sets no-more.
        if (zanList.size() > 10) {
            recyclerView.setNoMore(false);
            recyclerView.setLoadMoreEnabled(true);//执行 onLoadMore() 方法
            adapter.addData(zanList.subList(0, 10));
            zanList.subList(0, 10).clear();
        } else {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnabled(false);//不执行 onLoadMore() 方法
            // 复制剩余数据后再交给适配器
            List<UserCard> pagingData = new ArrayList<>();
            for (UserCard entity : zanList) {
                UserCard data = new UserCard();
                data.setCnum(entity.getCnum());
                data.setId(entity.getId());
                data.setPhoto(entity.getPhoto());
                data.setUname(entity.getUname());
                pagingData.add(data);
            }
            adapter.addAllData(pagingData);
            // Empties zanList, so a later call adds nothing.
            zanList.clear();
        }
    }

}
