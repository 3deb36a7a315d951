package com.melnefen.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.bottombar.internal.CustomItemLayout;
import com.melnefen.bottombar.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar. As an AlphaTabsIndicator it switches the AlphaTabView tabs
 * that its layout gives it; custom().build() puts a row of the caller's own tabs (a
 * CustomItemLayout) in their place, as its first child.
 */
public class PageNavigationView extends AlphaTabsIndicator {
    private NavigationController controller;

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts a bar of the caller's own tab views. */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    /** The controller of the last built bar, or null before build. */
    public NavigationController getNavigationController() {
        return controller;
    }

    public final class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        /** Puts the tabs into the bar, replacing any earlier ones, with the first selected. */
        public NavigationController build() {
            removeAllViews();
            CustomItemLayout row = new CustomItemLayout(getContext());
            row.setItems(items);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller = new NavigationController(items);
            return controller;
        }
    }
}
