package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import tabs.TabEntity;

/**
 * A CommonTabLayout that keeps the tab items it was given, so a selected position maps back to
 * its item.
 */
public class NetCommonTabLayout extends CommonTabLayout {

    private final List<TabEntity> items = new ArrayList<>();

    public NetCommonTabLayout(Context context) {
        super(context);
    }

    public NetCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(List<? extends TabEntity> entities) {
        items.clear();
        items.addAll(entities);
        super.setTabData(new ArrayList<>(entities));
    }

    /**
     * The item at position, or null outside the tabs.
     */
    @SuppressWarnings("unchecked")
    public <T extends TabEntity> T getTabItem(int position) {
        return position >= 0 && position < items.size() ? (T) items.get(position) : null;
    }
}
