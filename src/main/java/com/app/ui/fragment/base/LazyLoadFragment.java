/*
 * Holds back the abstract loadData until the fragment can be seen, by two routes. The hint route
 * runs setUserVisibleHint and onActivityCreated into loadIfVisible, which needs both the view and
 * a true hint. The hide/show route runs onHiddenChanged into loadIfShown. Both routes also check
 * the parent fragment, so a nested page stays idle while its parent is not shown. After a load,
 * each route passes the same check down to child LazyLoadFragments, so nested pages load top-down.
 * onDestroy clears the flags, so a reused instance loads again.
 */
package com.app.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class LazyLoadFragment<T> extends BaseFragment<T> {

    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean lazyLoaded;
    /**
     * Starts true, so only onHiddenChanged(false) marks the fragment as shown. Until then
     * dispatchLoadToChildren passes over it.
     */
    private boolean hidden = true;

    private void dispatchLoadToChildren() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof LazyLoadFragment) {
                LazyLoadFragment t = (LazyLoadFragment) fragment;
                // Only children already shown get the check. A child still hidden waits for its
                // own onHiddenChanged(false).
                if (!t.hidden) t.loadIfShown();
            }
        }
    }

    private void dispatchVisibleToChildren() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof LazyLoadFragment) {
                LazyLoadFragment t = (LazyLoadFragment) fragment;
                // A child whose hint is still false waits for its own setUserVisibleHint(true).
                if (t.visibleToUser) t.loadIfVisible();
            }
        }
    }

    private boolean isParentHidden() {
        Fragment parent = getParentFragment();
        if (parent == null) return false;
        // Having no parent counts as shown. A parent that is not a LazyLoadFragment counts as
        // hidden, so a child under such a parent never loads through loadIfShown.
        return !(parent instanceof LazyLoadFragment) || ((LazyLoadFragment) parent).hidden;
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        // The hint-route match for isParentHidden: no parent passes, and a parent that is not a
        // LazyLoadFragment fails.
        return parent == null || parent instanceof LazyLoadFragment && ((LazyLoadFragment) parent).visibleToUser;
    }

    protected abstract void loadData();

    protected boolean shouldReloadOnVisible() {
        return false;
    }

    public void loadIfVisible() {
        if (!viewCreated || !visibleToUser) return;
        if (!isParentVisible()) return;
        // lazyLoaded limits loading to once per instance unless shouldReloadOnVisible returns
        // true.
        if (shouldReloadOnVisible() || !lazyLoaded) {
            loadData();
            lazyLoaded = true;
            dispatchVisibleToChildren();
        }
    }

    public void loadIfShown() {
        if (isParentHidden()) return;
        if (shouldReloadOnVisible() || !lazyLoaded) {
            loadData();
            lazyLoaded = true;
            dispatchLoadToChildren();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // The hint can arrive before the view exists, and loadIfVisible then returns early. This
        // call retries now that viewCreated is true.
        loadIfVisible();
    }

    @Override
    public void onDestroy() {
        // Clearing lazyLoaded means the next view of this instance loads again, even without
        // shouldReloadOnVisible.
        viewCreated = visibleToUser = lazyLoaded = false;
        hidden = true;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) loadIfShown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        this.visibleToUser = visibleToUser;
        loadIfVisible();
    }
}
