/*
 * Shows a set of channel tabs, each page built by ChannelPagerAdapter, under a pull-to-refresh
 * header whose drag offset moves a shadow view in the host activity. setEntities and
 * setThemeConfig have to be called before initView, because setupTabs reads items and themeConfig
 * only once and shows the empty state when there are no items. A pull-down refresh goes to the
 * current page if it is a RecyclerViewBaseRefreshFragment. That refresh is finished when a
 * PhotoItem event with position 9087 arrives on the EventBus. Events with position 9053 show or
 * hide ting_colse_root and set the ting_menu_title_id text.
 */
package com.app.ui.fragment.ting;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.article.ColorTheme;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.commentrecy.ChannelChild;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.flyco.tablayout.SlidingCustomTabLayout;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

import app.model.album.AlbumItem;
import app.pager.ChannelPagerAdapter;
import app.util2.PhotoItem;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.core.KtUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with the EventBus in initView, and that registration is undone in onDestroyView.
 */
public class TingMainListFragment extends LazyLoadFragment<List<Object>> implements OnRefreshListener {
    /**
     * 主题配置
     */
    private ColorTheme themeConfig;
    /**
     * Set only when setupTabs finds items, so it stays null for an empty channel list.
     */
    private BetterSmartRefreshLayout refreshLayout;
    /**
     * Null until setupTabs builds the pages; isSwipeEnabled treats null as "views not set up".
     */
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Built by setEntities from ChannelChild data; null until then.
     */
    private List<MyItemEntity> items;
    private SlidingCustomTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ting_page_fragment;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setupTabs();
    }

    @Override
    protected void loadData() {

    }

    /**
     * The early return leaves tabLayout, viewPager, refreshLayout and pagerAdapter all null.
     */
    private void setupTabs() {
        if (items == null || items.size()==0) {
            showState(1);//没有数据
            return;
        }
        tabLayout = (SlidingCustomTabLayout) findViewByIdCached(R.id.ting_tabtool_id);
        viewPager = (ViewPager) findViewByIdCached(R.id.view_holder);
        refreshLayout = (BetterSmartRefreshLayout) findViewByIdCached(R.id.fg_refresh);
        KtUtilsKt.initHeader(refreshLayout);
        // Only pull-down refresh is used, and onRefresh hands it to the visible page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnMultiListener(new TingPageChangeListener());
        // themeConfig is also passed to the adapter below, so pages see the same colors as the
        // tabs.
        applyTabColors();
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), items, themeConfig, 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onSkip() {
        updateShadowVisibility();
    }

    /**
     * 下拉时同步阴影的顶部外边距
     */
    class TingPageChangeListener extends SimpleMultiListener {

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean dragging, float percent, int offset, int height, int maxHeight) {
            super.onHeaderMoving(header, dragging, percent, offset, height, maxHeight);
            // offset is the header's current pull distance in pixels, so dragging 120 px sets the
            // shadow's topMargin to 120 and the shadow moves with the content.
            setShadowTopMargin(offset);
        }
    }


    /**
     * 调整阴影（tab_solar_tab_shadow）的顶部外边距
     */
    private void setShadowTopMargin(int top) {
        // Searched in the whole activity view tree rather than this fragment's view;
        // requireActivity throws if the fragment is not attached.
        ImageView shadowImageView = (ImageView) requireActivity().findViewById(R.id.tab_solar_tab_shadow);
        // 阴影不存在时直接返回，避免空指针
        if (shadowImageView == null) {
            return;
        }
        // Assumes the shadow's parent uses margin layout params. Calling setLayoutParams again
        // makes the view lay out with the changed margin.
        ViewGroup.MarginLayoutParams registerContainerLayoutParams = (ViewGroup.MarginLayoutParams) shadowImageView.getLayoutParams();
        registerContainerLayoutParams.topMargin = top;
        shadowImageView.setLayoutParams(registerContainerLayoutParams);
    }


    private void resetTabs() {

    }

    /**
     * Color.parseColor throws on a null or malformed string, and the catch swallows it. Colors set
     * before the failing call stay, and the later ones keep their defaults. For example, a bad
     * text color keeps the selected color but skips the indicator and background colors.
     */
    private void applyTabColors() {
        if (themeConfig != null) {
            try {
                tabLayout.setTextSelectColor(Color.parseColor(themeConfig.getTextActiveColor()));
                tabLayout.setTextUnselectColor(Color.parseColor(themeConfig.getTextColor()));
                tabLayout.setIndicatorColor(Color.parseColor(themeConfig.getBgActiveColor()));
                tabLayout.setBgColor(Color.parseColor(themeConfig.getBgColor()));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetTabs();
    }

    @Override
    public void onDestroyView() {
        // The check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reached only after setupTabs has registered this listener, so pagerAdapter is set here.
        if (pagerAdapter.getCurrentFragment() instanceof RecyclerViewBaseRefreshFragment) {
            ((RecyclerViewBaseRefreshFragment) pagerAdapter.getCurrentFragment()).onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem data) {
        // position is used as an event code, not as an index.
        int position = data.position;
        // Code 9087 ends the refresh started in onRefresh. refreshLayout is null when no tabs were
        // built.
        if (position == 9087) {
            if (refreshLayout != null)
                refreshLayout.finishRefresh();
            return;
        }
        // For 9053, an Integer extra of 1 hides ting_colse_root and 2 calls resetTabs; any extra
        // returns early. Without an extra, the view is shown and titled from data, which must be
        // an AlbumItem or the cast throws.
        if (position == 9053) {
            if (data.getExtra() != null) {
                int isvisible = (Integer) data.getExtra();
                if (isvisible == 1) {
                    findViewByIdCached(R.id.ting_colse_root).setVisibility(View.GONE);
                } else if (isvisible == 2) {
                    resetTabs();
                }
                return;
            }
            findViewByIdCached(R.id.ting_colse_root).setVisibility(View.VISIBLE);
            AlbumItem albumItem = (AlbumItem) data.getData();
            ((TextView) findViewByIdCached(R.id.ting_menu_title_id)).setText(albumItem.getTitle());
        }
    }

    /**
     * Replaces items with a new list copied field by field. The ChannelChild type goes into both
     * type and pushType. A null argument keeps the previous items. The list only reaches the tabs
     * if this runs before initView.
     */
    public void setEntities(List<ChannelChild> perviousFriends) {
        if (perviousFriends != null) {//判断数据是否为空
            items = new ArrayList<MyItemEntity>();
            for (int i = 0; i < perviousFriends.size(); i++) {
                MyItemEntity entry = new MyItemEntity();
                entry.setType(perviousFriends.get(i).getType());
                entry.setID(perviousFriends.get(i).getId());
                entry.setParam(perviousFriends.get(i).getParam());
                entry.setAlias(perviousFriends.get(i).getAlias());
                entry.setTitle(perviousFriends.get(i).getTitle());
                entry.setPushType(perviousFriends.get(i).getType());
                items.add(entry);
            }
        }
    }


    /**
     * 设置主题
     * @param mThemeConfig 主题颜色配置
     */
    public void setThemeConfig(ColorTheme mThemeConfig) {
        this.themeConfig = mThemeConfig;
    }

    /**
     * Returns false before the tabs exist. Otherwise it calls autoRefresh, which starts a refresh
     * and returns whether one began, so calling this has a side effect.
     */
    @Override
    public boolean isSwipeEnabled() {
        if (pagerAdapter == null) {
            return false;
        }
        return refreshLayout.autoRefresh();
    }

}
