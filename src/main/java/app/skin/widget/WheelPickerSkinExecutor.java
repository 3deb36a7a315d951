/*
 * Applies skinned colors to a WheelPicker by attribute name, setting either the selected item's
 * text color or the other items' text color. The ColorStateList overload uses only the list's
 * default color, so other state colors in it are not used. Any other name changes nothing.
 */
package app.skin.widget;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.aigestudio.wheelpicker.WheelPicker;

import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;

/**
 * WheelPicker 皮肤支持
 */
public class WheelPickerSkinExecutor extends ViewSkinExecutor<WheelPicker> {

    public WheelPickerSkinExecutor(@NonNull SkinElement element) {
        super(element);
    }

    @Override
    protected void applyColor(@NonNull WheelPicker view, @ColorInt int color, @NonNull String pn) {
        switch (pn) {
            case "wheel_selected_item_text_color":
                view.setSelectedItemTextColor(color);
                break;
            case "wheel_item_text_color":
                view.setItemTextColor(color);
                break;
        }
    }

    @Override
    protected void applyColor(@NonNull WheelPicker view, @NonNull ColorStateList csl, @NonNull String pn) {
        // Same two cases as the int overload; a new attribute must be added to both switches.
        switch (pn) {
            case "wheel_selected_item_text_color":
                view.setSelectedItemTextColor(csl.getDefaultColor());
                break;
            case "wheel_item_text_color":
                view.setItemTextColor(csl.getDefaultColor());
                break;
        }
    }
}
