/*
 * Shows the items of one group in a two-column grid with pull-to-refresh and no paging. The caller
 * must set groupId and the three sort values before the view is built, because init calls onReload
 * at once and requestData puts all four values into the query string. Tapping an item opens its
 * detail screen with its id.
 */
package com.app.ui.fragment.integalmall;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.integalmall.IntegalMallDetailActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.model3.GroupBuyItem;

import shop.ShopAdapter;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class IntegalMallShopListFragment extends RecyclerViewBaseRefreshFragment<GroupBuyItem> implements SuperBaseAdapter.SpanSizeProvider {
    private int groupId;
    // 默认0
    private int sortByTime;
    private int sortByPrice;
    private int sortBySold;

    private void onShopsLoaded(List list) throws Throwable {
        handleResult("", list);
    }

    private void onShopsError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Every item takes one of the two columns, so items pair up row by row.
        return 1;
    }

    @Override
    public void onItemClick(View view, GroupBuyItem entity, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", entity.getId());
        startActivityTo(intent, IntegalMallDetailActivity.class);
        // The detail screen is started before the base click handling runs.
        super.onItemClick(view, entity, position);
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    @Override
    protected void init() {
        super.init();
        // recyclerView and adapter are reassigned after super.init(), so this grid adapter and
        // layout replace any values the base init left in these fields.
        recyclerView = (SuperRecyclerView)rootView.findViewById(R.id.view_holder);
        adapter = new ShopAdapter(getActivity());
        adapter.setSpanSizeProvider(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(5));
        // 禁用上拉刷新
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        recyclerView.setLifecycleOwner(this);
        // Loading starts here, which is why loadData stays empty.
        onReload();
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
    }

    public void setSortByTime(int sortByTime) {
        this.sortByTime = sortByTime;
    }

    public void setSortByPrice(int sortByPrice) {
        this.sortByPrice = sortByPrice;
    }

    public void setSortBySold(int sortBySold) {
        this.sortBySold = sortBySold;
    }

    @Override
    protected void requestData() {
        // With groupId 4 and all sort values 0, the query reads ?groupID=4&sold=0&intime=0&price=0
        // plus the size part from buildSizeQuery(1). The sort values are sent as set, with no
        // check.
        RxHttp.get(ApiUrls2.MALL_SHOP_URL + "?groupID=" + groupId + "&sold=" + sortBySold + "&intime=" + sortByTime + "&price=" + sortByPrice + buildSizeQuery(1))
                .toObservableResponseList(GroupBuyItem.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onShopsLoaded(list), throwable -> onShopsError(throwable));
    }

    @Override
    protected void onReload() {
        // The request is made directly here rather than through onRefresh.
        showState(3);
        requestData();
        super.onReload();
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets space as its bottom and left offset, and items at odd layout
            // positions lose the left one. With space 5, position 0 gets left 5 and bottom 5,
            // while position 1 gets left 0 and bottom 5.
            outRect.bottom = outRect.left = space;
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.left = 0;
            }
        }
    }
}
