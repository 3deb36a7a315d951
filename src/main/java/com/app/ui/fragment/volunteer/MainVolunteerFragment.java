/*
 * Hosts volunteer tabs, one for each name in the volunteer_city_array resource, with a page for
 * each from MainTabPagerAdapter. A search box filters only the page on screen. The search button
 * passes the box text to the current MainVolunteerItemFragment. Switching tabs clears the keyword
 * of the tab being left and empties the box. A PhotoItem event with position 9054 jumps back to
 * the first tab.
 */
package com.app.ui.fragment.volunteer;

import list.adapter.MainTabPagerAdapter;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.ClickTracker;

public class MainVolunteerFragment extends BaseFragment<String> implements View.OnClickListener,
        ViewPager.OnPageChangeListener, SlidingTabLayout.PageScrollListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * 记录当前的Tab index
     * 用于离开的时候搜索重置
     */
    private int currentTabIndex;
    private EditText searchInput;//输入框搜索
    /**
     * Created in setupPages; searchVolunteers and onPageSwitched both rely on it being set.
     */
    private MainTabPagerAdapter pagerAdapter;

    @Override
    protected void initData() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.civilize_volunteer_main_layout;
    }
    @Override
    protected void initView() {
        init();
    }
    /**
     * Builds the pages once; setupPages sets initialized, so later calls return at once.
     */
    @Override
    public void onSecondaryAction() {
        if (initialized) {
            return;
        }
        setupPages();
    }
    protected void init() {
        viewPager = (ViewPager) rootView.findViewById(R.id.volunteer_viewpager_id);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.volunteer_main_tabtool_id);
        searchInput = (EditText) findViewByIdCached(R.id.search_edit_id);
        findViewByIdCached(R.id.search_click_id).setOnClickListener(this);
        // Undone in onDestroy rather than onDestroyView, so the subscription lasts for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        setupPages();
    }

    private void setupPages() {
        // 若页面已经销毁，则不再处理
        if (getActivity() == null) {
            return;
        }
        initialized = true;
        // 动态设置Tab数据
        String[] tabs = getResources().getStringArray(R.array.volunteer_city_array);
        List<MyItemEntity> items = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            MyItemEntity entry = new MyItemEntity();
            entry.setType(8);
            entry.setID(i);
            entry.setTitle(tabs[i]);
            items.add(entry);
        }
        // 通过适配器完成对Fragment初始化
        pagerAdapter = new MainTabPagerAdapter(getActivity().getSupportFragmentManager(), items);
        viewPager.setAdapter(pagerAdapter);//设置加载页面
        tabLayout.setViewPager(viewPager);//绑定tab
        viewPager.addOnPageChangeListener(this);
        tabLayout.setPageScrollListener(this);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        // The search runs before the keyboard is hidden. ClickTracker records every click,
        // whatever the view.
        if (view.getId() == R.id.search_click_id) {//收缩键盘
            searchVolunteers();
            AppUtils.hideKeyboard(searchInput);
        }
        ClickTracker.onViewClick(view);
    }

    private void searchVolunteers() {
        String content = searchInput.getText().toString();
        // 调用当前Fragment的搜索接口即可
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null && fragment instanceof MainVolunteerItemFragment) {
            ((MainVolunteerItemFragment) fragment).search(content);
        }
    }

    /**
     * 当前页面被滚动
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * 当前页面切换状态回调
     *
     * @param i
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Tab 切换时，清除搜索数据
     *
     * @param position
     */
    @Override
    public void onPageSwitched(int position) {
        // currentTabIndex still holds the tab being left, so that page's keyword is reset to
        // empty, which clears it and reloads it. The cast expects every page to be a
        // MainVolunteerItemFragment.
        if (pagerAdapter.getFragment(currentTabIndex) != null) {
            ((MainVolunteerItemFragment) pagerAdapter.getFragment(currentTabIndex)).search("");
        }
        // 清除搜索操作
        searchInput.setText("");//重置状态
        // 清焦
        searchInput.clearFocus();
        AppUtils.hideKeyboard(searchInput);
        // Updated last, so the next switch resets this tab.
        currentTabIndex = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode  = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        int position = item.position;
        // viewPager is null if init has not run yet.
        if (position == 9054) {
            if(viewPager!=null){
                viewPager.setCurrentItem(0);
            }
        }
    }
}
