/*
 * Declares a tab bar contract in which items are added with an int, two Drawables and two
 * @ColorInt ints, removed or fetched as a BaseTabItem by int, the selection is read and set as an
 * int, and a TabListener is registered.
 */
package app.resources3;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import tab.TabListener;

import com.melnefen.bottombar.item.BaseTabItem;

public interface TabBar {
    void setTabListener(TabListener p0);
    void addItem(int p0, Drawable p1, Drawable p2, @ColorInt int p3, @ColorInt int p4);
    void removeItem(int p0);
    BaseTabItem getItem(int p0);
    int getSelected();
    void setSelect(int p0);
}
