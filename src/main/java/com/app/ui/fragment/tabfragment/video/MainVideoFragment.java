/*
 * Hosts the video tab as a ViewPager of channel pages built from the server's navigation data.
 * onSecondaryAction loads the navigation unless the adapter already holds pages. The response
 * either builds the pager from getScord or switches the state view. Visibility changes are pushed
 * to every item page to pause or resume thumbnails, and a 9044 event marks a dot on the first tab.
 */
package com.app.ui.fragment.tabfragment.video;

import android.os.Handler;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.pager.ChannelPagerAdapter;
import app.util2.PhotoItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能：主页面 - 视频流
 *
 */

public class MainVideoFragment extends LazyLoadFragment<ChannelData> {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ChannelPagerAdapter pagerAdapter;

    /**
     * Uses the same deferral as the politics tab: with an activity but not yet added, it retries
     * after 500 ms until added; without an activity it returns.
     */
    private void setupChannelPages(List<MyItemEntity> pagelist) {

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            new Handler().postDelayed(() -> setupChannelPagesLater(pagelist), 500);
            return;
        }
        // Drop the child fragment manager's stale fragments via reflection before rebuilding the pager
        if (viewPager != null && viewPager.getAdapter() != null) {
            Class<?> fmClass = getChildFragmentManager().getClass();
            try {
                String name = "mAdded";
                Field mAdded = fmClass.getDeclaredField(name);
                mAdded.setAccessible(true);
                ArrayList<Fragment> fragments = (ArrayList<Fragment>) mAdded.get(getChildFragmentManager());
                fragments.clear();

                String name2 = "mActive";
                Field mActive = fmClass.getDeclaredField(name2);
                mActive.setAccessible(true);
                SparseArray<Fragment> mActive1 = (SparseArray<Fragment>) mActive.get(getChildFragmentManager());
                mActive1.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new adapter replaces any earlier one, so dispatchUserVisible and isSwipeEnabled always
        // act on the latest page set.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), pagelist);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPageAnimation(false);
        tabLayout.setViewPager(viewPager);


        pagelist.size();
    }

    /**
     * A non-empty channel list shows state 0 and builds the pages, and an empty or null list shows
     * state 1. Null data shows state 0 without building anything, so pagerAdapter stays null and
     * the next onSecondaryAction fetches again.
     */
    private void onNavigationLoaded(ChannelData data) throws Throwable {
        if (data != null) {
            if (data.getScord() != null && data.getScord().size() != 0) {
                showState(0);
                setupChannelPages(data.getScord());
            } else {
                showState(1);
            }
        } else {
            showState(0);
        }
    }

    /**
     * Any request error shows state 2 and leaves the pager as it was.
     */
    private void onNavigationError(Throwable e) throws Throwable {
        showState(2);
    }

    /**
     * Re-entry point for the delayed retry; the raw List is passed on unchecked.
     */
    private void setupChannelPagesLater(List pagelist) {
        setupChannelPages(pagelist);
    }

    /**
     * Pauses or resumes thumbnails on every MelneFenMainItemFragment page, not only the current one.
     * Null pages and other page types are skipped.
     */
    private void dispatchUserVisible(boolean userVisible) {
        if (pagerAdapter != null) {
            for (int f = 0; f < pagerAdapter.getCount(); f++) {
                if (pagerAdapter.getFragment(f) != null && pagerAdapter.getFragment(f) instanceof MelneFenMainItemFragment) {
                    if (userVisible) {
                        ((MelneFenMainItemFragment) pagerAdapter.getFragment(f)).resumeVisibleThumbnails();
                    } else {
                        ((MelneFenMainItemFragment) pagerAdapter.getFragment(f)).pauseVisibleThumbnails();
                    }
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_video_fragment_layout;
    }

    /**
     * Once the adapter holds pages the fetch is skipped. Otherwise it reloads first, then runs the
     * base action. Example: after a response with no channels, pagerAdapter is null, so the next
     * call fetches again.
     */
    @Override
    public void onSecondaryAction() {

        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            return;
        }
        onReload();
        super.onSecondaryAction();
    }

    /**
     * Swiping is off until an adapter exists; after that the current page decides, so
     * getCurrentFragment must return a page.
     */
    @Override
    public boolean isSwipeEnabled() {
        if (pagerAdapter == null) {
            return false;
        }

        return pagerAdapter.getCurrentFragment().isSwipeEnabled();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        useStateView = true;

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.video_main_tabtool_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.video_main_pager_id);

        EventBus.getDefault().register(this);
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {


        // Only position 9044 is handled here; 9034, used by the politics tab, is ignored.
        if (photoItem.position == 9044) {

            if (tabLayout != null) {
                tabLayout.showDot(0);
            }
        }
    }

    /**
     * Results arrive on the main thread, tied to this fragment's lifecycle through RxLife.
     */
    protected void loadNavigation() {

        RxHttp.get("/navigations/me")
                .toObservableResponse(ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNavigationLoaded, this::onNavigationError);
    }

    /**
     * The request is subscribed before state 3 is shown, so the loading state is set after the
     * call has started.
     */
    @Override
    protected void onReload() {

        loadNavigation();
        showState(3);
    }

    /**
     * The base hint is set first, then every item page is paused or resumed. Before any adapter
     * exists this does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean userVisible) {

        super.setUserVisibleHint(userVisible);

        dispatchUserVisible(userVisible);
    }


}
