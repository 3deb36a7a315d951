/*
 * Shows one category of volunteer activities in a two-column grid, with a banner of top projects
 * above it. A refresh sends two requests: loadTopProjects fetches the banner, and the base refresh
 * calls requestData to build the paged list URL from categoryId, the optional keyword, pageSize
 * and pageIndex. List results go to handleResult in the base class. A refreshed page is also kept
 * in loadedItems so onSecondaryAction can restore the list and banner when dataLoaded is set.
 * Tapping an item opens its detail screen; tapping a child view asks for confirmation before the
 * host BaseActivity's onPraise runs with the activity id.
 */
package com.app.ui.fragment.volunteer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerDetailActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.layoutmanager.ScrollGridLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

import app.model5.AdEntry;

import app.bean.volunteer.VolunteerActivityItem;

import app.ui.content.VoteAdapter;

import app.analytics.ClickTracker;

import rxhttp.wrapper.param.RxHttp;

import app.network.ApiUrls;
import api.ApiUrls2;

public class MainVolunteerItemFragment extends RecyclerViewBaseRefreshFragment<VolunteerActivityItem>
        implements SuperBaseAdapter.SpanSizeProvider {

    /**
     * Set by search; when null or empty, no keyword parameter is sent.
     */
    private String keyword;
    /**
     * Sent as cid; it is 0 unless setCategoryId was called before the request.
     */
    private int categoryId;
    /**
     * Replaced by every banner response, even an empty one, but the banner is only shown when the
     * response is non-empty.
     */
    private List<AdEntry> projects;
    /**
     * Holds only the list returned by a refresh, not later pages.
     */
    private List<VolunteerActivityItem> loadedItems;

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
        super.onReady();
    }

    @Override
    public void onRefresh() {
        // 加载顶部头部
        loadTopProjects();
        super.onRefresh();
    }

    private void loadTopProjects() {
        RxHttp.get(ApiUrls2.VOLUNTEER_BASE + AppHelper.getFlavorSuffix() + "/project-top")
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(res -> onTopProjects(res), e -> onTopError(e));
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void init() {
        adapter = new VoteAdapter(getActivity());
        // The adapter asks this fragment for each item's span through getSpanSize.
        adapter.setSpanSizeProvider(this);
        recyclerView = (SuperRecyclerView) rootView.findViewById(com.melnefen.wmjx.R.id.view_holder);
        // Two columns, and getSpanSize returns 1 for every position, so items sit two to a row.
        GridLayoutManager linearLayoutManager = new ScrollGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // This fragment is the loading listener, so pull and load-more events come back to its
        // handlers.
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(com.melnefen.wmjx.R.mipmap.ic_pulltorefresh_arrow);
        setupListeners();
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<VolunteerActivityItem>() {
            @Override
            public void onItemClick(View view2, VolunteerActivityItem data, int position) {//打开活动详情
                Intent intent = new Intent();
                // The item's p_id is sent as the "id" extra.
                intent.putExtra("id", data.getP_id());
                startActivityTo(intent, CivilizeVolunteerDetailActivity.class);
            }
        });
        adapter.setOnChildClickCallback(new SuperBaseAdapter.OnChildClickCallback() {
            @Override//参加活动
            public void onItemChildClick(SuperBaseAdapter superAdapter, View childView, int position) {
                // getItem2(position) gives the clicked item, and its p_id is what onPraise
                // receives if the user confirms.
                showJoinDialog(((VoteAdapter) adapter).getItem2(position).getP_id());
            }
        });

    }

    private void onTopProjects(List<AdEntry> res) throws Throwable {
        projects = res;
        if (projects != null && projects.size() > 0) {
            showBanner(projects);
        }
    }

    /**
     * A banner failure calls finishLoad, the same as a list failure does.
     */
    private void onTopError(Throwable e) throws Throwable {
        finishLoad();
    }

    @Override
    protected void requestData() {
        // Example: categoryId 5, keyword "tree", pageSize 10 and pageIndex 1 give
        // VOLUNTEER_PROJECT_LIST?cid=5&keyword=tree&pagesize=10&page=1. Uri.encode percent-escapes
        // spaces and non-ASCII characters in the keyword.
        StringBuilder sb = new StringBuilder()
                .append(ApiUrls.VOLUNTEER_PROJECT_LIST).append("?")
                .append("cid=").append(categoryId);
        if (!StringUtils2.isEmpty(keyword)) {
            sb.append("&keyword=").append(Uri.encode(keyword));
        }
        sb.append("&pagesize=").append(pageSize);
        sb.append("&page=").append(pageIndex);
        RxHttp.get(sb.toString())
                .toObservableResponseList(VolunteerActivityItem.class)
                .to(RxLife.toMain(this))
                .subscribe(res -> onListLoaded(res), e -> onListError(e));
    }

    private void onListLoaded(List<VolunteerActivityItem> res) throws Throwable {
        // Only a refresh response is cached in loadedItems; page responses go straight to
        // handleResult.
        if (isRefresh) {
            loadedItems = res;
        }
        handleResult("", res);
    }

    private void onListError(Throwable e) throws Throwable {
        finishLoad();
    }

    /**
     * 每个条目占一列
     *
     * @param gridLayoutManager
     * @param i
     * @return
     */
    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 1;
    }

    /**
     * Ignored until init has created the adapter. Otherwise the list is cleared and reloaded with
     * the new keyword, and an empty string removes the filter.
     */
    public void search(String keyword) {
        if (adapter != null) {
            this.keyword = keyword;
            adapter.clearData();
            showState(3);
            onRefresh();
        }
    }

    @Override
    public void onSecondaryAction() {
        // Three cases. After a load with dataLoaded false, it only shows the empty state (1) or
        // the content state (0). With dataLoaded set and a cached list, it clears the flag and
        // replays the cache and banner into the adapter. Otherwise it shows state 3 and, 500 ms
        // later, runs onReady unless initialized became true in the meantime.
        if (initialized && !dataLoaded) {
            if (loadedItems.size() == 0) {
                showState(1);
            } else {
                showState(0);
            }
            return;
        }
        if (dataLoaded && loadedItems != null) {
            dataLoaded = false;
            if (loadedItems.size() == 0) {
                showState(1);
            } else {
                showState(0);
            }
            showBanner(projects);
            adapter.addData(loadedItems);
            return;
        }
        showState(3);
        // 延时刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    if (recyclerView == null) {
                        onReady();
                    } else {
                        onReady();
                    }
                } else {
                    showState(0);
                }
            }
        }, 500);
    }

    /**
     * Takes effect on the next requestData and does not start a reload.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 显示参与志愿活动对话框
     *
     * @param id
     */
    private void showJoinDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定参与活动");
        // The negative button, labelled 是, calls onPraise; the positive button, 否, only dismisses.
        // The host activity must be a BaseActivity or the cast throws.
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity) getActivity()).onPraise(id);
                ClickTracker.onDialogClick(dialog, which);
            }
        });
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ClickTracker.onDialogClick(dialog, which);
            }
        });
        builder.create().show();
    }

}
