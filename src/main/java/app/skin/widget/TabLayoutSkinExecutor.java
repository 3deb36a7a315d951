/*
 * Applies skinned colors to a CommonTabLayout by attribute name, covering the indicator, divider,
 * unselected text and selected text colors. The int overload passes the color straight to the
 * matching setter. The ColorStateList overload keeps the same four cases but passes only the
 * list's default color. Any other name matches no case and changes nothing.
 */
package app.skin.widget;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.flyco.tablayout.CommonTabLayout;

import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;

/**
 * CommonTabLayout 皮肤支持
 */
public class TabLayoutSkinExecutor extends ViewSkinExecutor<CommonTabLayout> {

    public TabLayoutSkinExecutor(@NonNull SkinElement element) {
        super(element);
    }

    @Override
    protected void applyColor(@NonNull CommonTabLayout view, @ColorInt int color, @NonNull String pn) {
        switch (pn) {
            case "tl_indicator_color":
                view.setIndicatorColor(color);
                break;
            case "tl_divider_color":
                view.setDividerColor(color);
                break;
            case "tl_textUnselectColor":
                view.setTextUnselectColor(color);
                break;
            // Selected and unselected text colors are set separately, so a skin may change one
            // without the other.
            case "tl_textSelectColor":
                view.setTextSelectColor(color);
                break;
        }
    }

    @Override
    protected void applyColor(@NonNull CommonTabLayout view, @NonNull ColorStateList csl, @NonNull String pn) {
        // Each case mirrors the int overload, so a new attribute must be added to both switches to
        // work for both kinds of value.
        switch (pn) {
            case "tl_indicator_color":
                view.setIndicatorColor(csl.getDefaultColor());
                break;
            case "tl_divider_color":
                view.setDividerColor(csl.getDefaultColor());
                break;
            case "tl_textUnselectColor":
                view.setTextUnselectColor(csl.getDefaultColor());
                break;
            case "tl_textSelectColor":
                view.setTextSelectColor(csl.getDefaultColor());
                break;
        }
    }
}
