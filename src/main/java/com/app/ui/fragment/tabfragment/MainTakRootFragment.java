/*
 * Builds a tab strip over a ViewPager, with one page for each entry of a string-array resource.
 * initView builds the tabs immediately, without checking the initialized flag. onSecondaryAction
 * rebuilds them only once: it shows state 3, and after 500 ms it rebuilds the tabs and shows state
 * 0. onReload clears the flag so that the next call rebuilds again.
 */
package com.app.ui.fragment.tabfragment;

import list.adapter.MainTabPagerAdapter;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;

import model.CityEntity;

public class MainTakRootFragment extends BaseFragment<List<CityEntity>> {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MainTabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cilivized_take_item_layout;
    }

    @Override
    public void onSecondaryAction() {
        // Builds only once until onReload clears the flag to force a rebuild.
        if (initialized) return;
        initialized = true;
        showState(3);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTabs();
                showState(0);
            }
        }, 500);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setupTabs();
    }

    private void setupTabs() {
        // This guard covers the delayed rebuild, which can run after the fragment has lost its
        // activity or its view.
        if (getActivity() == null || rootView == null) return;
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.take_tabtool_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.take_vp_view);
        String[] tabs = getResources().getStringArray(R.array.take_type_array);
        List<MyItemEntity> list = new ArrayList<>();
        // IDs are one-based: titles A, B and C become IDs 1, 2 and 3, and every item gets type 51.
        for (int i = 0; i < tabs.length; i++) {
            MyItemEntity item = new MyItemEntity();
            item.setType(51);
            item.setID(i + 1);
            item.setTitle(tabs[i]);
            list.add(item);
        }
        // With four tabs or fewer, the tabs share the width equally; with five or more, the
        // layout's default tab widths are kept.
        if (tabs.length < 5) {
            tabLayout.setTabSpaceEqual(true);
        }
        pagerAdapter = new MainTabPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onReload() {
        // Clearing the flag first is what lets onSecondaryAction get past its guard and rebuild.
        initialized = false;
        onSecondaryAction();
        super.onReload();
    }
}
