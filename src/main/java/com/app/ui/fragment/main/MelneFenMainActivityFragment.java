/*
 * Lists activities from activityApi plus the flavor suffix and page path in an
 * ActivityItemAdapter. Tapping one opens a detail screen chosen by its type. The latest refresh
 * page is cached, so onSecondaryAction can append it again when dataLoaded is set. onInitialized
 * shows a skeleton until a page has been cached. loadData drives onSecondaryAction, which on the
 * first pass starts the pull-to-refresh.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.activity.topic.ActivityTopicMainActivity;
import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import app.util2.NetworkUtils3;

import rxhttp.wrapper.param.RxHttp;

import app.bean.activity.ActivityBrief;

import api.ApiUrls2;

import app.list.ActivityItemAdapter;

public class MelneFenMainActivityFragment extends RecyclerViewBaseRefreshFragment<ActivityBrief> {
    /**
     * Page from the latest refresh. While it is null, onInitialized shows the skeleton image.
     */
    private List<ActivityBrief> cachedList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_layout;
    }

    @Override
    protected void init() {
        adapter = new ActivityItemAdapter(getActivity());
        super.init();
        LinearLayoutManager mla = new LinearLayoutManager(getActivity());
        mla.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mla);
    }

    @Override
    protected void onReload() {
        // The request is sent before the base reload runs.
        requestData();
        super.onReload();
    }

    @Override
    protected void onInitialized() {
        if (cachedList == null) {
            showSkeleton(R.mipmap.no_data_image_live);
        }
    }

    private void onListLoaded(List<ActivityBrief> a) throws Throwable {
        // Only refresh pages replace the cache; later pages leave it alone.
        if (isRefresh) {
            cachedList = a;
        }
        handleResult("", a);
    }

    private void onLoadError(Throwable e) throws Throwable {
        finishLoad();
    }

    @Override
    public void onItemClick(View view, ActivityBrief data, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", data.getID());
        // Type 0 opens tourism detail, 1 the vote screen and 2 the topic screen. Any other value,
        // e.g. 5, also opens tourism detail.
        if (data.getType() == 0) {
            startActivityTo(intent, ActivityTourismDetailActivity.class);
        } else if (data.getType() == 1) {
            startActivityTo(intent, ActivityVoteActivity.class);
        } else if (data.getType() == 2) {
            startActivityTo(intent, ActivityTopicMainActivity.class);
        } else {
            startActivityTo(intent, ActivityTourismDetailActivity.class);
        }
        super.onItemClick(view, data, position);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void requestData() {
        String searchBbsUrl = ApiUrls2.activityApi + AppHelper.getFlavorSuffix() + buildPathPage();
        // While offline and before the first load, this shows state 2 and sends no request. In
        // every other case the request goes out.
        if (!NetworkUtils3.isNetworkConnected() && !initialized) {
            if (!NetworkUtils3.isNetworkConnected()) {
                showState(2);
                return;
            } else {
                if (adapter.getItemCount() > 0) {
                    showState(0);
                } else {
                    showState(1);
                }
            }
        }

        RxHttp.get(searchBbsUrl)
                .toObservableResponseList(ActivityBrief.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onLoadError);
    }

    @Override
    public void onSecondaryAction() {
        if (!initialized) {
            showState(0);
            // When the view is not built yet, setRefreshing(true) is posted 500 ms later.
            // Otherwise the refresh layout starts its refresh at once.
            if (recyclerView == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(true);
                    }
                }, 500);
            } else {
                refreshLayout.autoRefresh();
            }
        } else if (dataLoaded) {
            // Clearing the flag means the cache is appended only once per time the flag is set.
            dataLoaded = false;
            showState(0);
            adapter.addData(cachedList);
        }
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        onSecondaryAction();
    }
}
