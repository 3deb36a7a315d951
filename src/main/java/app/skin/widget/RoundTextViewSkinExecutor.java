/*
 * Applies skinned colors to a RoundTextView when the skin framework reapplies a theme, matching on
 * the attribute name passed in. Only rv_backgroundColor changes the view: a plain color goes to
 * the view's delegate, and a ColorStateList is first reduced to its default color, so its other
 * state colors are not used. Any other attribute name matches no case and changes nothing.
 */
package app.skin.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.flyco.roundview.RoundTextView;

import org.alee.component.skin.executor.SkinElement;
import org.alee.component.skin.executor.ViewSkinExecutor;

/**
 * RoundTextView 皮肤支持
 */
public class RoundTextViewSkinExecutor extends ViewSkinExecutor<RoundTextView> {

    public RoundTextViewSkinExecutor(@NonNull SkinElement element) {
        super(element);
    }

    @Override
    protected void applyDrawable(@NonNull RoundTextView view, @NonNull Drawable drawable, @NonNull String pn) {
        // Drawable handling is left to the base executor.
        super.applyDrawable(view, drawable, pn);
        switch (pn) {
            case "rv_backgroundColor":

                break;
        }
    }

    @Override
    protected void applyColor(@NonNull RoundTextView view, @ColorInt int color, @NonNull String pn) {
        switch (pn) {
            case "rv_backgroundColor":
                view.getDelegate().setBackgroundColor(color);
                break;
        }
    }

    @Override
    protected void applyColor(@NonNull RoundTextView view, @NonNull ColorStateList csl, @NonNull String pn) {
        switch (pn) {
            case "rv_backgroundColor":
                view.getDelegate().setBackgroundColor(csl.getDefaultColor());
                break;
        }
    }
}
