/*
 * Shows complaints from the /complain endpoint in a NoImageColumnAdapter, with a separately
 * fetched top-complaints banner above them. onReload runs the base refresh, the banner request and
 * the base reload in that order. requestData uses loading2 so that only one list request is in
 * flight at a time. The latest refresh page is kept in cachedList, so onSecondaryAction can put it
 * back when dataLoaded is set. Tapping a row opens BrokeDetailActivty with the row's id.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.broke.BrokeDetailActivty;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.data.FaceInfo;

import java.util.List;

import app.util2.AppHelper;

import rxhttp.wrapper.param.RxHttp;

import app.model5.AdEntry;

import api.ApiUrls2;

import app.column.NoImageColumnAdapter;

public class MelneFenComplantsFragment extends RecyclerViewBaseRefreshFragment<FaceInfo> {
    /**
     * True while a list request is in flight. Both the success and error callbacks clear it, so a
     * failed request does not block the next one.
     */
    protected boolean loading2;
    List<AdEntry> topComplaints;
    /**
     * Holds the page from the latest refresh. It may be null or empty, and onSecondaryAction
     * treats both as no data.
     */
    private List<FaceInfo> cachedList;

    /**
     * The banner is fetched separately on every onReload. Failures are ignored, and a null or
     * empty list leaves the banner as it was.
     */
    private void requestTopComplaints() {
        RxHttp.get(ApiUrls2.newsApi + AppHelper.getFlavorSuffix() + "/complaint-top")
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onTopComplaintsLoaded, MelneFenComplantsFragment::onTopComplaintsError);
    }

    private void onTopComplaintsLoaded(List<AdEntry> a) throws Throwable {
        topComplaints = a;
        if (topComplaints != null && topComplaints.size() > 0) {
            showBanner(topComplaints);
        }
    }

    private static void onTopComplaintsError(Throwable e) throws Throwable {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_complaint_list_fragment_layout;
    }

    @Override
    protected void init() {
        adapter = new NoImageColumnAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void initData() {
        // On the first pass this shows state 0 and triggers onReload through onSecondaryAction.
        onSecondaryAction();
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
    }

    private void onComplaintsLoaded(List<FaceInfo> a) throws Throwable {
        loading2 = false;
        // On a refresh the adapter is cleared before handleResult adds the new page, so rows from
        // an earlier pass are not kept.
        if (isRefresh) {
            cachedList = a;

            if (adapter != null) {
                adapter.clearData();
            }
        }
        // From here on, onSecondaryAction takes its dataLoaded branch instead of reloading.
        initialized = true;
        handleResult("", a);
    }

    @Override
    public void onItemClick(View v, final FaceInfo data, final int position) {
        Intent item = new Intent();
        item.putExtra("id", data.getId());
        startActivityTo(item, BrokeDetailActivty.class);
        super.onItemClick(v, data, position);
    }

    @Override
    protected void requestData() {
        if (loading2) return;
        loading2 = true;
        String complanturl = ApiUrls2.baseUrl + "/complain" + buildSizeQuery(0);
        // The same URL is handed to setType before the request is sent.
        setType(complanturl);
        RxHttp.get(complanturl)
                .toObservableResponseList(FaceInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onComplaintsLoaded, this::onComplaintsError);

    }

    private void onComplaintsError(Throwable e) throws Throwable {
        loading2 = false;
        finishLoad();
    }

    @Override
    protected void onReload() {
        onRefresh();
        requestTopComplaints();
        super.onReload();
    }

    @Override
    public void onSecondaryAction() {
        if (!initialized) {
            showState(0);
            // When the view has not been built yet, the reload is posted 500 ms later on the
            // current thread's Looper instead of running now.
            if (recyclerView == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onReload();
                    }
                }, 500);
            } else {
                onReload();
            }

        } else if (dataLoaded) {
            // The flag is cleared, so the cache is re-added only once per time it is set. A null
            // or empty cache shows state 1; otherwise the cached rows are appended.
            dataLoaded = false;
            if (cachedList == null || cachedList.size() == 0) {
                showState(1);
            } else {
                showState(0);
                adapter.addData(cachedList);
            }
        }
    }
}
