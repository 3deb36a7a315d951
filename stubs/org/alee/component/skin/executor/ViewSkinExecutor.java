// Stand-in for the theme-skin library's ViewSkinExecutor (org.alee.component.skin.executor): applies
// a colour or drawable element to a view. Knows background, textColor and src; subclasses add
// their own attributes.
package org.alee.component.skin.executor;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.alee.component.skin.pack.IThemeSkinPack;

public class ViewSkinExecutor<T extends View> implements ISkinExecutor {

    protected final SkinElement element;

    public ViewSkinExecutor(SkinElement element) {
        this.element = element;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(View view, IThemeSkinPack skinPack) {
        int resId = element.getResourceId();
        if (resId == 0 || resId == -1) return;
        String type = view.getResources().getResourceTypeName(resId);
        if ("color".equals(type)) {
            ColorStateList colors = skinPack.getColorStateList(resId);
            if (colors.isStateful()) {
                applyColor((T) view, colors, element.getAttrName());
            } else {
                applyColor((T) view, colors.getDefaultColor(), element.getAttrName());
            }
        } else if ("drawable".equals(type) || "mipmap".equals(type)) {
            applyDrawable((T) view, skinPack.getDrawable(resId), element.getAttrName());
        }
    }

    protected void applyColor(T view, int color, String attrName) {
        if ("background".equals(attrName)) {
            view.setBackgroundColor(color);
        } else if ("textColor".equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    protected void applyColor(T view, ColorStateList colors, String attrName) {
        if ("textColor".equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(colors);
        } else {
            applyColor(view, colors.getDefaultColor(), attrName);
        }
    }

    protected void applyDrawable(T view, Drawable drawable, String attrName) {
        if ("background".equals(attrName)) {
            view.setBackground(drawable);
        } else if ("src".equals(attrName) && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
