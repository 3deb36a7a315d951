/*
 * Loads the user's navigation channels and shows them as tabs over a ViewPager. requestData
 * fetches the channel list; on success onNavigationLoaded sets the initialized flag and builds the
 * pager, and on failure onNavigationError shows the error state. onSecondaryAction reloads only
 * while the flag is still false, so once channels have loaded, repeat calls do not request them
 * again.
 */
package com.app.ui.fragment.dynamic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.pager.ChannelPagerAdapter;

import rxhttp.wrapper.param.RxHttp;

import app.analytics.ClickTracker;

public class MainDynamicFragment extends BaseFragment implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;

    private void setupPager(final List<MyItemEntity> newsChannels) {
        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new ChannelPagerAdapter(getActivity().getSupportFragmentManager(), newsChannels);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Opens on the second tab (index 1) rather than the first.
        viewPager.setCurrentItem(1);
    }

    private void onNavigationLoaded(com.app.ui.activity.channel.entity.ChannelData data) throws Throwable {
        if (data != null && data.getScord() != null && !data.getScord().isEmpty()) {
            // Set only when at least one channel arrived; a null or empty list leaves it false, so
            // onSecondaryAction will request again.
            initialized = true;
            showLoadingState();
            setupPager(data.getScord());
        } else {
            showContentState();
        }
    }

    private void onNavigationError(Throwable e) throws Throwable {
        showErrorState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_melnefen_dynamic_fragment;
    }

    @Override
    public void onSecondaryAction() {
        // Reloads only while no channel list has been shown; after a successful load this does
        // nothing.
        if (!initialized) {
            onReload();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        useStateView = true;
        initialized = false;
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.melnefen_dynamic_tabbar_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.melnefen_fragment_root_id);

    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    protected void requestData() {
        // Each result calls exactly one of the two handlers, on the main thread, tied to this
        // fragment's lifecycle through RxLife.
        RxHttp.get("/navigations/me")
                .toObservableResponse(com.app.ui.activity.channel.entity.ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onNavigationLoaded(data),e -> onNavigationError(e));
    }

    @Override
    public void onReload() {
        // The request is started first and the empty state is shown right away; the handlers
        // replace that state when the response arrives.
        requestData();
        showEmptyState();
    }
}
