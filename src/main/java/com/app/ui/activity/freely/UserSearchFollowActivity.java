/*
 * Builds a tabbed page for following users, topics and circles, or a single reporter search tab,
 * chosen by the "type" intent extra. With type 1 the title's add button is hidden, the selected
 * tab text takes the current skin colour, and one UserSearchFollowFragment is built with that
 * type. Any other type gets three tabs for users, topics and circles. Switching pages hides the
 * keyboard of the search field, and tapping the add button opens the subscription-add screen.
 */
package com.app.ui.activity.freely;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.fragment.dynamic.UserFollowCircleSquareFragment;
import com.app.ui.fragment.dynamic.UserFollowTopicFragment;
import com.app.ui.fragment.dynamic.UserSearchFollowFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;

import app.theme.ThemeSkinManager;

import pager.TabPagerAdapter;

import java.util.ArrayList;

/**
 * 关注话题、圈子、用户
 */
public class UserSearchFollowActivity extends BaseActivity<String> {

    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.user_search_follow_other_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle state) {
        tabLayout = (SlidingTabLayout) findViewById(R.id.melnefen_dynamic_tabbar_id);
        viewPager = (ViewPager) findViewById(R.id.melnefen_fragment_root_id);
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        String[] titles;

        // Defaults to 0 when no extra is passed, which selects the three-tab layout.
        int type = getIntent().getIntExtra("type",0);
        if (type == 1){
            findViewById(R.id.add_app_title_back_root).setVisibility(View.GONE);
            tabLayout.setTextSelectColor(ThemeSkinManager.getInstance(). getCurrentSkinPack().getColor(R.color.C_TEXT_F000000));
            titles = new String[]{"找记者"};
            // Only this branch passes the type to the fragment; the three-tab branch uses the
            // no-argument constructor.
            UserSearchFollowFragment f1 = UserSearchFollowFragment.newInstance(type);
            fragments.add(f1);
        }else {
            titles = new String[]{"用户", "话题", "圈子"};
            UserSearchFollowFragment f1 = new UserSearchFollowFragment();
            UserFollowTopicFragment f2 = new UserFollowTopicFragment();
            UserFollowCircleSquareFragment f3 = new UserFollowCircleSquareFragment();
            fragments.add(f1);
            fragments.add(f2);
            fragments.add(f3);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 keeps every other page alive in either layout, since there are at most
        // three tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides the keyboard opened from the search field so it does not stay up over the
                // newly selected tab.
                hideKeyboard(findViewById(R.id.search_select_edit_id));
            }
        });
    }

    @Override
    public void click(View v) {
        // This view is gone in type 1 mode, so the click can only come from the three-tab layout.
        if (v.getId() == R.id.add_app_title_back_root){
            startActivityByClass(MelnefenHeadLineSubscribeAddMainActivity.class);
        }
        super.click(v);
    }
}
