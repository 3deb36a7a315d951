/*
 * Builds a column screen where four tab buttons switch a ViewPager2 of four child fragments, with
 * swiping turned off. selectTab styles the buttons and moves the pager. When the "id" argument is
 * -1, it also makes each selected page run onSecondaryAction. A pull-to-refresh rebuilds all pages
 * and returns to the first tab, and dragging the header moves a shadow view in the activity by the
 * same offset. The "param" and "id" arguments from newInstance must be present, because they are
 * read without a null check.
 */
package com.app.ui.fragment.main.wz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.main.MelneFenMainWzItemFragment;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util2.AppUtils;

import app.pager.PageFragmentAdapter;

import app.core.KtUtilsKt;

import app.analytics.ClickTracker;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

public class WzNewColunmFragment extends LazyLoadFragment implements View.OnClickListener, BetterSmartRefreshLayout.AutoCompleteRefreshListener, OnRefreshListener {

    /**
     * Replaced on each initPages call; pageChangeCallback always reads whichever adapter is
     * current.
     */
    private PageFragmentAdapter adapter;
    private ViewPager2 viewPager;
    private BetterSmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_new_column_main_layout;
    }

    /**
     * Index i (0 to 3) matches both the button array order and the page order from initPages. For
     * example, selectTab(2) highlights new_pl_click_id and shows the comment list.
     */
    private void selectTab(int i) {
        View[] array = {
                findViewByIdCached(R.id.new_fy_main_id),
                findViewByIdCached(R.id.new_fy_click_id),
                findViewByIdCached(R.id.new_pl_click_id),
                findViewByIdCached(R.id.new_hf_click_id)};
        for (int j = 0; j < 4; j++) {
            if (i == j) {
                ((TextView) array[j]).setTextColor(getResources().getColor(R.color.color_white));
                ((TextView) array[j]).setBackgroundResource(R.drawable.wz_new_column_top_click);
            } else {
                ((TextView) array[j]).setTextColor(getResources().getColor(R.color.wz_new_column_top_normal_color));
                ((TextView) array[j]).setBackgroundResource(R.drawable.wz_new_column_top_click_normal);
            }
        }

        // Paging happens only through these buttons, so button styling and page never drift apart.
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(i);

        if (getArguments().getInt("id") == -1) {
            // Removing the callback before adding it keeps repeated selectTab calls from
            // registering it more than once, which would fire onSecondaryAction several times per
            // page change.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    private void initPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // All three item pages share the same "param" URL; hyFragment is then given "wzhy" with
        // setUrl.
        String url = getArguments().getString("param");
        BaseFragment wzNewMainFragment = WzNewMainFragment.newInstance(url, getArguments().getInt("id"));
        BaseFragment manxinMianfglist = MelneFenMainWzItemFragment.newInstance(url, true);
        BaseFragment hyFragment = MelneFenMainWzItemFragment.newInstance(url, true);
        BaseFragment wzCommentListFragment = new WzCommentListFragment();

        hyFragment.setUrl("wzhy");

        fragments.add(wzNewMainFragment);
        fragments.add(manxinMianfglist);
        fragments.add(wzCommentListFragment);
        fragments.add(hyFragment);

        // A new adapter is created each time, so a refresh discards the old child fragments and
        // builds fresh ones.
        adapter = new PageFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);

    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The cast holds because initPages adds only BaseFragment instances.
            BaseFragment fragment = (BaseFragment) adapter.getFragment(position);
            fragment.onSecondaryAction();
        }
    };

    public static WzNewColunmFragment newInstance(String param, int id) {
        WzNewColunmFragment myFragment = new WzNewColunmFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        args.putInt("id", id);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public boolean isSwipeEnabled() {
        // Starting an auto refresh ends in onRefresh, which rebuilds the pages.
        refreshLayout.autoRefresh();
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewByIdCached(R.id.new_fy_main_id).setOnClickListener(this);
        findViewByIdCached(R.id.new_fy_click_id).setOnClickListener(this);
        findViewByIdCached(R.id.new_hf_click_id).setOnClickListener(this);
        findViewByIdCached(R.id.new_pl_click_id).setOnClickListener(this);
        findViewByIdCached(R.id.wz_column_search_click_id).setOnClickListener(this);
        findViewByIdCached(R.id.tel_click).setOnClickListener(this);

        findViewByIdCached(R.id.wz_tabtool_add_id).setOnClickListener(this);
        viewPager = (ViewPager2) findViewByIdCached(R.id.page_id);
        // A limit of 4 covers the three pages beside the current one, so all four stay alive.
        viewPager.setOffscreenPageLimit(4);
        refreshLayout = (BetterSmartRefreshLayout) findViewByIdCached(R.id.fg_refresh);
        KtUtilsKt.initHeader(refreshLayout);
        refreshLayout.setOnMultiListener(new HeaderOffsetListener());
        // Only pull-down refresh is used; the child pages handle their own paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setAutoCompleteRefresh(this);
        // initPages must run before selectTab, which moves the pager and may register a callback
        // that reads the adapter.
        initPages();

        selectTab(0);

        resizeAddButton();
    }

    @Override
    protected void loadData() {

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_fy_main_id) {
            selectTab(0);
        } else if (id == R.id.new_fy_click_id) {
            selectTab(1);
        } else if (id == R.id.new_pl_click_id) {

            selectTab(2);
        } else if (id == R.id.new_hf_click_id) {
            selectTab(3);

        } else if (id == R.id.wz_column_search_click_id) {
            Intent intent = new Intent();
            // The search and tel buttons open the same web page, passed under the "id" extra.
            intent.putExtra("id", "https://portal.example/ms/index.php/Member/Public/login");
            startActivityTo(intent, MelneFenNlWebActivity.class);
        } else if (id == R.id.tel_click) {

            Intent intent = new Intent();
            intent.putExtra("id", "https://portal.example/ms/index.php/Member/Public/login");
            startActivityTo(intent, MelneFenNlWebActivity.class);

        } else if (id == R.id.wz_tabtool_add_id) {//发布留言
            startClass(ComplaintReleaseActivity.class);
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewPager is set in initView, so this assumes the view was created.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onAutoCompleteRefresh() {
        onDestroyHook();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the tab styles first and then installing a fresh adapter leaves the pager on
        // page 0 of the new pages. The refresh finishes at once, without waiting for the children
        // to load.
        selectTab(0);
        initPages();

        this.refreshLayout.finishRefresh();
    }

    class HeaderOffsetListener extends SimpleMultiListener {
        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            // The header offset in pixels becomes the shadow's top margin directly; a 120 px drag
            // pushes the shadow down 120 px.
            setShadowTopMargin(offset);
        }
    }

    private void setShadowTopMargin(int topMargin) {
        // The shadow belongs to the host activity; if it has no such view, nothing changes.
        ImageView shadow = requireActivity().findViewById(R.id.tab_solar_tab_shadow);
        if (shadow == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) shadow.getLayoutParams();
        layoutParams.topMargin = topMargin;
        shadow.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the add button from screen size, keeping a 335:205 aspect ratio. For a 1080×2340
     * screen: v = 240, width 240, height (int)(240 / 335 × 205) = 146, bottom margin 2340 / 6 =
     * 390.
     */
    private void resizeAddButton() {
        int height = AppUtils.getScreenHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewByIdCached(R.id.wz_tabtool_add_id).getLayoutParams();
        layoutParams.bottomMargin = height / 6;

        double v = (double) AppUtils.getScreenWidth() / 4.5;

        layoutParams.width = (int) v;
        layoutParams.height = (int) (v / 335 * 205);
    }

    @Override
    public void onSkip() {
        // Skipping only refreshes the shadow's visibility.
        updateShadowVisibility();
    }
}
