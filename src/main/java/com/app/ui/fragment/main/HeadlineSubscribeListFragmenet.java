/*
 * Loads a paged headline list from the /topics/dynamic endpoint. When a refresh of that endpoint
 * comes back empty, it switches to /topics/news and shows a header whose button opens
 * MelnefenHeadLineSubscribeAddMainActivity. loadPending carries the switch between requestData and
 * onListLoaded. Bus events with position 9020 or 9004 set it back and refresh.
 */
package com.app.ui.fragment.main;

import android.view.LayoutInflater;
import android.view.View;

import app.article.NewsArticle;

import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 头条订阅界面
 */
public class HeadlineSubscribeListFragmenet extends MelneFenMainItemFragment implements View.OnClickListener {
    /**
     * Picks the endpoint: true requests /topics/dynamic and false requests /topics/news. It starts
     * true, so the first load tries the dynamic list.
     */
    private boolean loadPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.headline_newsitem_list_layout;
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

    /**
     * Removing all headers before adding keeps repeated calls from stacking more than one
     * add-button header. Nothing happens once the fragment is detached from its activity.
     */
    private void addSubscribeHeader(boolean hide) {
        if (getActivity() == null) return;
        if (hide) {
            adapter.removeAllHeaderView();
        } else {
            adapter.removeAllHeaderView();
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.headline_newsitem_list_group_layout, null);
            v.findViewById(R.id.subscribe_add_bt_click_id).setOnClickListener(this);
            adapter.addHeaderView(v);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.subscribe_add_bt_click_id) {
            startClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(PhotoItem item) {
        int what = item.position;
        if (what == 9020 || what == 9004) {
            // Set before onRefresh so that the refresh starts again from /topics/dynamic rather
            // than the news fallback.
            loadPending = true;
            onRefresh();
        }
    }

    @Override
    protected void requestData() {
        String url;
        if (!loadPending) {
            url = ApiUrls2.topicsApi + "/topics/news" + buildPathPage();
        } else {
            url = ApiUrls2.topicsApi + "/topics/dynamic" + buildPathPage();
        }
        RxHttp.get(url)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onLoadError);
    }

    private void onListLoaded(List<NewsArticle> a) throws Throwable {
        // Only a refresh response from the dynamic endpoint decides the fallback; later pages and
        // news responses skip this block.
        if (isRefresh && loadPending) {
            if (a == null || a.size() == 0) {
                loadPending = false;
                addSubscribeHeader(false);
                // This second request goes to /topics/news, because loadPending is now false. Its
                // own response then skips the block above.
                requestData();
            } else {
                addSubscribeHeader(true);
            }
        }
        // Also runs for the empty dynamic response, before the news response arrives.
        handleResult("", a);
    }

    private void onLoadError(Throwable e) throws Throwable {
        // A failure only ends the loading state; loadPending keeps its value.
        finishLoad();
    }

    @Override
    protected void onReload() {
        requestData();
    }

}
