// Shared part of the FlycoTabLayout stand-ins (com.flyco.tablayout): a row of title tabs with an
// indicator under the current one, colours, dividers, badges and dots.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {

    interface Host {
        void onTabClicked(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private Host host;
    int currentTab;
    /**
     * These defaults differ from the library's, which are white for selected text, a translucent
     * white for unselected text and white for the normal indicator.
     */
    int indicatorColor = Color.parseColor("#FF4081");
    int textSelectColor = Color.BLACK;
    int textUnselectColor = Color.GRAY;
    int dividerColor = Color.TRANSPARENT;
    float dividerWidth;
    float dividerPadding;
    int tabPadding;
    boolean tabSpaceEqual;
    OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        tabPadding = dp(10);
    }

    void setHost(Host host) {
        this.host = host;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void setTitles(List<String> list) {
        removeAllViews();
        titles.clear();
        badges.clear();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(list.get(i));
            title.setPadding(tabPadding, 0, tabPadding, 0);
            cell.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setMinWidth(dp(6));
            badge.setMinHeight(dp(6));
            badge.setVisibility(GONE);
            cell.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setOnClickListener(v -> {
                if (host != null) {
                    host.onTabClicked(position);
                }
            });
            LayoutParams lp = tabSpaceEqual
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(cell, lp);
            titles.add(title);
            badges.add(badge);
        }
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        updateTabSelection();
    }

    int getTabCount() {
        return titles.size();
    }

    TextView getTitleView(int position) {
        return titles.get(position);
    }

    void setTabTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.get(position).setText(title);
        }
    }

    /** Shows text in the tab's badge; an empty text shows a dot. */
    void showMsg(int position, String text) {
        if (position >= 0 && position < badges.size()) {
            TextView badge = badges.get(position);
            badge.setText(text == null ? "" : text);
            badge.setVisibility(VISIBLE);
        }
    }

    void hideMsg(int position) {
        if (position >= 0 && position < badges.size()) {
            badges.get(position).setVisibility(GONE);
        }
    }

    void select(int position) {
        currentTab = position;
        updateTabSelection();
    }

    void updateTabSelection() {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            for (int i = 0; i < getChildCount() - 1; i++) {
                float x = getChildAt(i).getRight();
                canvas.drawLine(x, dividerPadding, x, getHeight() - dividerPadding, paint);
            }
        }
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            paint.setColor(indicatorColor);
            int height = dp(2);
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), paint);
        }
    }
}
