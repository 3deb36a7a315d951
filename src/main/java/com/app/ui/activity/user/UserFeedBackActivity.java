/*
 * Feedback screen with two tabs, each backed by its own fragment, on a pager set with
 * setNoScroll(true). initViews finds the tab bar and pager, turns off scrolling, then builds the
 * pager adapter and links it to the tab bar. Night mode is switched off before the base onCreate
 * runs.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.BasektActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.feedback.FeedBackLeftFragment;
import com.app.ui.fragment.feedback.FeedBackRightFragment;
import com.app.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.melnefen.wmjx.R;

import pager.TabPagerAdapter;

import java.util.ArrayList;

public class UserFeedBackActivity extends BasektActivity<String> {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Tab order follows the list order, and each tab title comes from setTitle.
     */
    private void setupTabs() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        BaseFragment<String> frag1 = new FeedBackLeftFragment();
        BaseFragment<String> frag2 = new FeedBackRightFragment();
        frag1.setTitle("体验问题");
        frag2.setTitle("投诉、举报");

        fragmentList.add(frag1);
        fragmentList.add(frag2);
        // setupWithViewPager comes after the adapter is set, so the tabs are built from the
        // adapter's pages and titles.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_faceback_layout;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = findView(R.id.facdback_tab_id);
        viewPager = findView(R.id.facdback_vpage_id);
        viewPager.setNoScroll(true);
        setupTabs();
    }

    @Override
    public void click(View view) {

        // No view is handled here; every click goes straight to the base class.
        super.click(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不用夜间模式
        nightMode = false;
        // nightMode is set before super.onCreate so the base setup already reads false;
        // updateStatusBarStyle then runs after the base onCreate.
        super.onCreate(savedInstanceState);
        updateStatusBarStyle();
    }
}
