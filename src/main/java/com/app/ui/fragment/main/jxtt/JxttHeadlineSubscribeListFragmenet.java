/*
 * Loads a paged list of headline articles and, when the reader has no subscriptions, falls back to
 * a general news feed with an "add subscription" header. The firstLoad flag picks the endpoint in
 * requestData. An empty refresh while it is true flips it to false, shows the header and requests
 * again. A PhotoItem event with one of two position values sets the flag back to true and
 * refreshes. The buttons open the subscription-add screen, or the login screen or the user's
 * follow list depending on login state.
 */
package com.app.ui.fragment.main.jxtt;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.article.NewsArticle;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.activity.user.UserHeadlineFollowActivity;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

import app.analytics.ClickTracker;

public class JxttHeadlineSubscribeListFragmenet extends MelneFenMainItemFragment implements View.OnClickListener {

    /**
     * Chooses the endpoint in requestData: true queries "/topics/dynamic" and false queries
     * "/topics/news". Once cleared, it stays false until onEventMainThread sets it again.
     */
    private boolean firstLoad = true;

    /**
     * Any existing header is removed before one is added, so repeated calls never stack duplicate
     * headers. It returns early when detached because inflation needs the activity.
     */
    private void updateSubscribeHeader(boolean hide) {
        if (getActivity() == null) {
            return;
        }
        if (hide) {
            adapter.removeAllHeaderView();
        } else {
            adapter.removeAllHeaderView();
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.headline_newsitem_list_group_layout, null);
            header.findViewById(R.id.subscribe_add_bt_click_id).setOnClickListener(this);
            adapter.addHeaderView(header);
        }
    }

    @Override
    protected void initView() {

        // init also starts the first load through onReload, so initView alone is enough to show
        // data.
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        super.init();
        findViewByIdCached(R.id.subscribe_add_click_id).setOnClickListener(this);
        findViewByIdCached(R.id.subscribe_my_click_id).setOnClickListener(this);

        onReload();
    }

    @Override
    protected void loadData() {

        onReload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jxtt_headline_newsitem_list_layout;
    }

    @Override
    protected void requestData() {
        // Both endpoints get the same page suffix from buildPathPage, so paging works the same way
        // on either feed.
        RxHttp.get(!firstLoad ? ApiUrls2.HEADLINE_BASE_URL + "/topics/news" + buildPathPage() : ApiUrls2.HEADLINE_BASE_URL + "/topics/dynamic" + buildPathPage())
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(articles -> {
                    // The subscription check runs only on a refresh (the first page); later pages
                    // go straight to handleResult.
                    if (isRefresh) {
                        if (firstLoad) {
                            // No subscriptions yet: show the add header and load the general news feed instead
                            if (articles.size() == 0) {
                                firstLoad = false;
                                updateSubscribeHeader(false);
                                // This is asynchronous, so handleResult below still runs with the
                                // empty list first, and the news results arrive in a later
                                // callback.
                                requestData();
                            } else {
                                // A non-empty first page means subscriptions exist, so the add
                                // header is dropped.
                                updateSubscribeHeader(true);
                            }
                        }
                    }
                    // Every response reaches handleResult, including the empty dynamic page that
                    // triggered the fallback.
                    handleResult("", articles);
                }, throwable -> {
                    // A failed request only ends the loading state; firstLoad and the header are
                    // left unchanged.
                    finishLoad();
                });
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.subscribe_add_bt_click_id) {
            startClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        } else if (view.getId() == R.id.subscribe_add_click_id) {
            startClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        } else if (view.getId() == R.id.subscribe_my_click_id) {
            // Without a login the login screen opens and the click is still tracked before the
            // early return, so it is counted exactly once.
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewOnClick(view);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", UserManager.getInstance().getUserId());
            startActivityTo(intent, UserHeadlineFollowActivity.class);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    protected void onReload() {
        requestData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Only these two position values reset the flow, so the next refresh checks subscriptions
        // again; other events are ignored.
        if (item.position == 9020 || item.position == 9004) {
            this.firstLoad = true;
            onRefresh();
        }
    }
}
