/*
 * Applies skinned colors to a ShadowLayout, acting only on the hl_layoutBackground attribute and
 * ignoring any other name. Both overloads end with one int color; a ColorStateList gives its
 * default color.
 */
package app.skin.widget;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lihang.ShadowLayout;

import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;

/**
 * ShadowLayout 皮肤支持
 */
public class ShadowLayoutSkinExecutor extends ViewSkinExecutor<ShadowLayout> {

    public ShadowLayoutSkinExecutor(@NonNull SkinElement element) {
        super(element);
    }

    @Override
    protected void applyColor(@NonNull ShadowLayout view, @ColorInt int color, @NonNull String pn) {
        if ("hl_layoutBackground".equals(pn)) {
            view.setLayoutBackground(color);
        }
    }

    @Override
    protected void applyColor(@NonNull ShadowLayout view, @NonNull ColorStateList csl, @NonNull String pn) {
        if ("hl_layoutBackground".equals(pn)) {
            // For a state list, the same default color goes to setLayoutBackgroundTrue and then to
            // setLayoutBackground.
            view.setLayoutBackgroundTrue(csl.getDefaultColor());
            view.setLayoutBackground(csl.getDefaultColor());
        }
    }
}
