/*
 * Hosts a swipeable set of channel tabs. requestNavigations fetches the navigation data, and
 * onNavigationsLoaded picks a state view and passes the third list to setupTabs. setupTabs builds
 * a ChannelPagerAdapter, binds it to the ViewPager and SlidingTabLayout, and marks the tab with
 * push type 76 as the main tab. For that tab, a second request compares the newest dynamic item's
 * id with the user's stored last id and shows a dot when they differ. The search icon follows
 * theme skin switches while the fragment stays subscribed between initView and onDestroy.
 */
package com.app.ui.fragment.tabfragment.jxtt;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.pager.ChannelPagerAdapter;
import app.theme.ThemeSkinManager;

import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

public class JxttMainTabFreelyFragment extends LazyLoadFragment<String> implements ISwitchThemeSkinObserver {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Index of the main tab. It starts at -1 and is set by setupTabs, then read by scrollToMainTab
     * and by the page listener.
     */
    private int mainTabPosition = -1;
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one, leaving a single
     * listener after each reload.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Called only from setupTabs after a main tab is found, so mainTabPosition is already set when
     * scrollToMainTab runs. RxLife delivers results on the main thread and ties the stream to this
     * fragment's lifecycle.
     */
    private void loadDynamicTabs() {
        RxHttp.get(ApiUrls2.baseUrl + "/dynamic/1-1")
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::scrollToMainTab, JxttMainTabFreelyFragment::ignoreError);
    }

    private void scrollToMainTab(List<NewsArticle> newsArticles) throws Throwable {
        // The dot appears only when the list is non-empty and its first item's id differs from the
        // stored last dynamic id. An empty list shows nothing.
        if (!newsArticles.isEmpty() && UserManager.getInstance().getLastDynamicId() != newsArticles.get(0).getId()) {
            tabLayout.showDot(mainTabPosition);
        }
    }

    /**
     * Swallows request failures, so a failed dynamic check leaves the main tab without a dot.
     */
    private static void ignoreError(Throwable throwable) throws Throwable {
    }

    private void reloadTabs(List<MyItemEntity> itemEntities) {
        setupTabs(itemEntities);
    }

    private void setupTabs(List<MyItemEntity> tabData) {
        // With no activity the tab data is dropped. While not yet added, setupTabs retries through
        // reloadTabs every 500 ms, on a Handler bound to the calling thread's looper, until the
        // fragment is added or the activity is gone.
        if (getActivity() == null) return;
        if (!isAdded()) {
            new Handler().postDelayed(() -> reloadTabs(tabData), 500);
            return;
        }
        // Clear the child fragments still held by the FragmentManager before a new adapter is set
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Reflection reads private fields of the child FragmentManager. Any exception, such as
            // a missing field or a failed cast, is printed, and setup carries on with the new
            // adapter.
            Class cls = getChildFragmentManager().getClass();
            try {
                Field field2 = cls.getDeclaredField("mAdded");
                field2.setAccessible(true);
                ArrayList fragments = (ArrayList) field2.get(getChildFragmentManager());
                fragments.clear();
                Field field1 = cls.getDeclaredField("mActive");
                field1.setAccessible(true);
                SparseArray<String> mActive = (SparseArray) field1.get(getChildFragmentManager());
                mActive.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int size = tabData.size();
        // Only the first tab with push type 76 is flagged as main and triggers loadDynamicTabs.
        // The loop stops at that tab.
        for (int i = 0; i < size; i++) {
            if (tabData.get(i).getPushType() == 76) { //主推
                mainTabPosition = i;
                tabData.get(i).setMainVisable(true);
                loadDynamicTabs();
                break;
            }
        }
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), tabData);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPageAnimation(false);
        tabLayout.setViewPager(viewPager);
        // Opens on the second page rather than the first. For example, with three tabs the pager
        // starts at index 1.
        if (tabData.size() >= 1) {
            viewPager.setCurrentItem(1);
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the main tab clears its message marker and calls onSecondaryAction on
                // that page's fragment.
                if (position == mainTabPosition) {
                    tabLayout.hideMsg(position);
                    pagerAdapter.getFragment(position).onSecondaryAction();
                }
                // Runs on every page change, whatever page is selected. The pause is skipped when
                // getCurrentVideoPlayer() returns null.
                if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
                    VideoViewManager.instance().getCurrentVideoPlayer().pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_subscribe_main_tab_layout;
    }

    @Override
    public void onSecondaryAction() {
        // A populated adapter means tabs already exist, so nothing reloads. With no adapter, or
        // zero pages, the navigation request runs again before the base handling.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            return;
        }
        onReload();
        super.onSecondaryAction();
    }

    @Override
    public boolean onBackPressed() {
        if (pagerAdapter == null) {
            return false;
        }
        // Delegates to the page being shown. A null adapter means no tabs exist yet, so back is
        // not consumed here.
        return pagerAdapter.getCurrentFragment().onBackPressed();
    }

    @Override
    protected void initView() {
        useStateView = true;
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.djh_main_tabtool_id);
        viewPager = rootView.findViewById(R.id.djh_main_pager_id);
        // Applied once at creation so the search icon matches the skin already active, before any
        // switch event arrives.
        onThemeSkinSwitchRunOnUiThread();
        rootView.findViewById(R.id.goToSearch).setOnClickListener(this::onSearchClick);
        ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        // The original skin tints the search icon with night_color. Other skins clear the filter,
        // so the icon keeps its own colours.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ((ImageView) findViewByIdCached(R.id.goToSearch)).setImageResource(R.mipmap.freely_topic_search_icon);
            ((ImageView) findViewByIdCached(R.id.goToSearch)).setColorFilter(getResources().getColor(R.color.night_color), PorterDuff.Mode.SRC_IN);
        } else {
            ((ImageView) findViewByIdCached(R.id.goToSearch)).clearColorFilter();
            ((ImageView) findViewByIdCached(R.id.goToSearch)).setImageResource(R.mipmap.freely_topic_search_icon);
        }
    }

    @Override
    protected void onReload() {
        requestNavigations();
        // requestNavigations is asynchronous, so showState(3) is applied before any result or
        // error callback replaces it.
        showState(3);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility so child pages pause or resume their visible thumbnails together
        // with this tab.
        notifyUserVisibility(isVisibleToUser);
    }

    private void notifyUserVisibility(boolean isVisibleToUser) {
        if (pagerAdapter != null) {
            // Pages whose fragment is not created yet are skipped. Only MelneFenMainItemFragment
            // pages get the pause or resume.
            for (int position = 0; position < pagerAdapter.getCount(); position++) {
                if (pagerAdapter.getFragment(position) != null && pagerAdapter.getFragment(position) instanceof MelneFenMainItemFragment) {
                    if (isVisibleToUser) {
                        ((MelneFenMainItemFragment) pagerAdapter.getFragment(position)).resumeVisibleThumbnails();
                    } else {
                        ((MelneFenMainItemFragment) pagerAdapter.getFragment(position)).pauseVisibleThumbnails();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in initView, so skin switches stop reaching this fragment after
        // it is destroyed.
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
    }

    protected void requestNavigations() {
        // Uses a bare path, unlike loadDynamicTabs, which prefixes ApiUrls2.baseUrl. Results go to
        // onNavigationsLoaded and failures to onNavigationsError.
        RxHttp.get("/navigations/me")
                .toObservableResponse(ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNavigationsLoaded, this::onNavigationsError);
    }

    private void onNavigationsLoaded(ChannelData channelData) throws Throwable {
        // There are three outcomes. Non-null data with a non-empty third list builds tabs under
        // showState(0). An empty or null third list gives showState(1). Null data gives
        // showState(0) with no tabs built.
        if (channelData != null) {
            if (channelData.getThird() == null || channelData.getThird().size() == 0) {
                showState(1);
            } else {
                showState(0);
                setupTabs(channelData.getThird());
            }
        } else {
            showState(0);
        }
    }

    private void onNavigationsError(Throwable throwable) throws Throwable {
        showState(2);
    }

    @QtDataInstrumented
    private void onSearchClick(View view) {
        // Opens search first, then records the click against the tapped view.
        startActivityTo(new Intent(), SearchNewsActivity.class);
        ClickTracker.trackClick(view);
    }
}
