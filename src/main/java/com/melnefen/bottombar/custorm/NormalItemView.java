/*
 * A tab built in code as a centred column holding an icon over a small title. The checked flag,
 * both icons, both text colours and the optional selected background are kept in fields. Each
 * setter updates its field and then calls refresh, which applies the values matching the checked
 * flag.
 */
package com.melnefen.bottombar.custorm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnefen.bottombar.item.BaseTabItem;

/**
 * A tab with an icon over its title; the selected tab shows its selected icon, text colour and
 * background.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private Drawable defaultIcon;
    private Drawable selectedIcon;
    /**
     * These colours apply until setSkin or the text colour setters replace them.
     */
    private int textDefaultColor = 0xFF56575C;
    private int textCheckedColor = 0xFF009688;
    private int selectedBackground;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        title = new TextView(context);
        // setTextSize with a plain number is taken in sp.
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        column.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * @param isFirst           whether the selected tab shows selectedBottomRes as background
     * @param spaceTop          gap above the icon, in pixels
     */
    public void initialize(int unselectedRes, int selectedRes, String title, boolean isFirst, int spaceTop,
                           int selectedBottomRes) {
        defaultIcon = ContextCompat.getDrawable(getContext(), unselectedRes);
        selectedIcon = ContextCompat.getDrawable(getContext(), selectedRes);
        this.title.setText(title);
        // Only a tab initialized with isFirst gets a selected background, and 0 means none. The
        // icon's layout params are LinearLayout ones because it was added to the column with them,
        // so the cast on the next line holds.
        selectedBackground = isFirst ? selectedBottomRes : 0;
        ((LinearLayout.LayoutParams) icon.getLayoutParams()).topMargin = spaceTop;
        // Applies the new icons at once, so a tab that is already checked shows its selected icon.
        refresh();
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public void setSkin(Drawable defaultIcon, Drawable selectedIcon, int textDefaultColor, int textCheckedColor) {
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
        this.textDefaultColor = textDefaultColor;
        this.textCheckedColor = textCheckedColor;
        refresh();
    }

    private void refresh() {
        icon.setImageDrawable(checked ? selectedIcon : defaultIcon);
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
        // Any state other than checked with a background resource clears the background, so a tab
        // losing selection also loses its highlight.
        if (checked && selectedBackground != 0) {
            setBackgroundResource(selectedBackground);
        } else {
            setBackground(null);
        }
    }
}
