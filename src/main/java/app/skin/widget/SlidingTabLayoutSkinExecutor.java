/*
 * Applies skinned colors to a SlidingTabLayout by attribute name, covering the indicator color and
 * the unselected tab text color. The int overload passes the color straight to the matching
 * setter. The ColorStateList overload passes only the list's default color, so other state colors
 * in it are not used. Any other name changes nothing.
 */
package app.skin.widget;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.flyco.tablayout.SlidingTabLayout;

import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;

/**
 * SlidingTabLayout 皮肤支持
 */
public class SlidingTabLayoutSkinExecutor extends ViewSkinExecutor<SlidingTabLayout> {

    public SlidingTabLayoutSkinExecutor(@NonNull SkinElement element) {
        super(element);
    }

    @Override
    protected void applyColor(@NonNull SlidingTabLayout view, @ColorInt int color, @NonNull String pn) {
        switch (pn) {
            case "tl_indicator_color":
                view.setIndicatorColor(color);
                break;
            case "tl_textUnselectColor":
                view.setTextUnselectColor(color);
                break;
        }
    }

    @Override
    protected void applyColor(@NonNull SlidingTabLayout view, @NonNull ColorStateList csl, @NonNull String pn) {
        // Same mapping as the int overload, with the default color of the list.
        switch (pn) {
            case "tl_indicator_color":
                view.setIndicatorColor(csl.getDefaultColor());
                break;
            case "tl_textUnselectColor":
                view.setTextUnselectColor(csl.getDefaultColor());
                break;
        }
    }
}
