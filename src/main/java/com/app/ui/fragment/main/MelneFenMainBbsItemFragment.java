/*
 * Fetches forum groups from /forums and replaces the stored groups in the app database with them.
 * It then builds a SlidingTabLayout over a ViewPager of page fragments. Before the tabs are built,
 * groups whose name contains the user's city name are moved forward. A bus event with position
 * 9008 asks the currently shown page to refresh its list. The call path on load is loadData, then
 * onSecondaryAction, then onReload, then requestForums.
 */
package com.app.ui.fragment.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.view.EmptyLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.handler.MelneFenMainBbsHandler;

import app.util2.PhotoItem;
import util.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import app.bbs.ForumGroup;

import user.UserManager;

/**
 * Forum tabs: one MelneFenMainBbsPageItemFragment per ForumGroup returned by /forums.
 */
public class MelneFenMainBbsItemFragment extends LazyLoadFragment<List<ForumGroup>> {
    /**
     * Its pending callbacks and messages are removed in onDestroy.
     */
    private final MelneFenMainBbsHandler handler = new MelneFenMainBbsHandler(this);
    private TabPagerAdapter pagerAdapter;
    /**
     * Null until a non-empty response has built the tabs; the event handler and refreshFirstPage
     * depend on it.
     */
    private ArrayList<Fragment> pageFragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_column_bbs_item_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Points the base class's holderView and errorLayout at this layout's views. Bus
        // registration here pairs with the unregister in onDestroy.
        holderView = rootView.findViewById(R.id.bbs_view_holder);
        errorLayout = (EmptyLayout) rootView.findViewById(R.id.bbs_error_layout);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        onSecondaryAction();
    }

    @Override
    public void onSecondaryAction() {
        // Reloads on every call, unlike reload(), which checks initialized and dataLoaded first.
        onReload();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        int what = item.position;
        if (what == 9008) {
            // Before the tabs exist there is no page to refresh.
            if (pageFragments == null) return;
            currentPosition = viewPager.getCurrentItem();
            ((MelneFenMainBbsPageItemFragment) pageFragments.get(currentPosition)).refreshList();
        }
    }

    public void reload() {
        // Requests again on the first pass or when dataLoaded is set. Otherwise it only shows
        // state 0.
        if (!initialized) {
            onReload();
        } else if (dataLoaded) {
            onReload();
            dataLoaded = false;
        } else {
            showState(0);
        }
    }

    @Override
    protected void onReload() {
        requestForums();
        super.onReload();
    }

    private void requestForums() {
        RxHttp.get(ApiUrls2.forumApi + "/forums")
                .toObservableResponseList(ForumGroup.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onForumsLoaded, this::onForumsError);
    }

    private void onForumsLoaded(List<ForumGroup> a) throws Throwable {
        // Set on any successful response, whether empty or not.
        initialized = true;
        // Stored groups are replaced (deleteAll, then saveAll) only for a non-empty response while
        // attached. An empty list shows state 1 and leaves the stored groups as they are.
        if (a.size() > 0 && getActivity() != null) {
            ThisAppApplication.getDatabase().deleteAll(ForumGroup.class);
            ThisAppApplication.getDatabase().saveAll(a);
            showState(0);
            setupTabs(a);
        } else {
            showState(1);
        }
    }

    private void onForumsError(Throwable e) throws Throwable {
        // Failures go to the base onError.
        onError(e);
    }

    private void setupTabs(List<ForumGroup> g) {
        if (g == null || g.size() == 0 || getContext() == null) {
            return;
        }
        boolean noRecommend = true;
        String itemTitle = UserManager.getInstance().getCityName();
        // The first group counts as "推荐" only on an exact name match.
        if (!StringUtils2.isEmpty(g.get(0).getName()) && g.get(0).getName().equals("推荐")) {
            noRecommend = false;
        }
        // move forums matching the current name to the front, after "推荐" if present
        for (int n = 0; n < g.size(); n++) {
            // Each match is inserted at index 1, or at index 2 when the first group is "推荐", and
            // then its old copy, now shifted one place, is removed. For example, [推荐, A, B, C]
            // with only C matching becomes [推荐, A, C, B].
            if (g.get(n).getName().contains(itemTitle)) {
                if (noRecommend) {
                    g.add(1, g.get(n));
                    g.remove(n + 1);
                } else {
                    g.add(2, g.get(n));
                    g.remove(n + 1);
                }
            }
        }
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.bbs_tabtool_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.bbs_vp_view);
        pageFragments = new ArrayList();
        String[] names = new String[g.size()];
        for (int n = 0; n < g.size(); n++) {
            MelneFenMainBbsPageItemFragment f = new MelneFenMainBbsPageItemFragment();
            // Tab titles drop the "城市·" prefix. Each page gets its group ID both through
            // setChannelId and through the "key" argument.
            names[n] = g.get(n).getName().replace("城市·", "");
            f.setChannelId(g.get(n).getID());
            Bundle data = new Bundle();
            data.putInt("key", g.get(n).getID());
            f.setArguments(data);
            pageFragments.add(f);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the group count, so every page is kept once it has been
        // created.
        viewPager.setOffscreenPageLimit(g.size());
        tabLayout.setViewPager(viewPager, names);
    }

    public void refreshFirstPage() {
        // Needs the tabs to be built; it asks page 0 to run its onSecondaryAction.
        BaseFragment f = (BaseFragment) pageFragments.get(0);
        f.onSecondaryAction();
    }
}
