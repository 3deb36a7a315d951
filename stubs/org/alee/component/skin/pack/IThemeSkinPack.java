// Stand-in for the theme-skin library's IThemeSkinPack (org.alee.component.skin.pack): the
// resources of one skin, looked up by the app's resource ids.
package org.alee.component.skin.pack;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface IThemeSkinPack {

    String getName();

    int getColor(int resId);

    ColorStateList getColorStateList(int resId);

    Drawable getDrawable(int resId);
}
