// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout): a fixed row of tabs that
// shows one of its fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private FragmentManager fragmentManager;
    private int containerViewId;
    private List<? extends Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The strip gets no AttributeSet, so XML tl_ attributes are ignored here, unlike the
        // library, which reads colours, sizes and spacing from them.
        strip = new TabStrip(context, null);
        strip.tabSpaceEqual = true;
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.setHost(this::onTabClicked);
    }

    private void onTabClicked(int position) {
        if (position != strip.currentTab) {
            setCurrentTab(position);
            if (strip.listener != null) {
                strip.listener.onTabSelect(position);
            }
        } else if (strip.listener != null) {
            strip.listener.onTabReselect(position);
        }
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> entities) {
        List<String> titles = new ArrayList<>();
        // A null list throws NullPointerException here and an empty one just gives no tabs, unlike
        // the library, which throws IllegalStateException for both.
        for (CustomTabEntity entity : entities) {
            // Only titles are used; the library also shows each entity's selected or unselected
            // icon.
            titles.add(entity.getTabTitle());
        }
        strip.setTitles(titles);
    }

    /** Tabs whose fragments take turns in the container; without a manager, tabs only. */
    public void setTabData(ArrayList<? extends CustomTabEntity> entities, FragmentManager manager,
                           int containerViewId, List<? extends Fragment> fragments) {
        this.fragmentManager = manager;
        this.containerViewId = containerViewId;
        this.fragments = fragments;
        setTabData(entities);
        if (manager != null && fragments != null && containerViewId != 0) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (!fragment.isAdded()) {
                    transaction.add(containerViewId, fragment);
                }
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        setCurrentTab(strip.currentTab);
    }

    public void setCurrentTab(int position) {
        strip.select(position);
        if (fragmentManager != null && fragments != null && containerViewId != 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public int getTabCount() {
        return strip.getTabCount();
    }

    public void showMsg(int position, String text) {
        strip.showMsg(position, text);
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public void setIndicatorColor(int color) {
        strip.indicatorColor = color;
        strip.invalidate();
    }

    public void setTextSelectColor(int color) {
        strip.textSelectColor = color;
        strip.updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        strip.textUnselectColor = color;
        strip.updateTabSelection();
    }

    public void setDividerColor(int color) {
        strip.dividerColor = color;
        strip.invalidate();
    }
}
