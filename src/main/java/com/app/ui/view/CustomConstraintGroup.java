/*
 * A ConstraintLayout Group whose setVisibility is applied to the views it references, looked up by
 * id in the parent ConstraintLayout, instead of to the group itself. During layout, a positive
 * elevation on the group is added to each referenced view's translationZ.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Group 的可见性直接作用于引用的 View，自身的 elevation 叠加到引用 View 的 translationZ 上
 */

public class CustomConstraintGroup extends Group {
    public CustomConstraintGroup(Context context) {
        this(context, null);
    }

    public CustomConstraintGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomConstraintGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing until the parent is a ConstraintLayout; ids with no matching child are skipped.
     * mCount and mIds are the referenced-id count and array kept by the superclass.
     */
    private void setReferenceViewsVisibility(int visibility) {
        final ViewParent parent = getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof ConstraintLayout) {
            final ConstraintLayout container = (ConstraintLayout) parent;
            for (int i = 0; i < mCount; i++) {
                final int id = mIds[i];
                final View view = container.getViewById(id);
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    protected void applyLayoutFeatures(ConstraintLayout container) {
        final float probElevation = getElevation();
        for (int i = 0; i < mCount; i++) {
            final int id = mIds[i];
            final View view = container.getViewById(id);
            if (view == null) {
                continue;
            }
            // Adds to the view's current translationZ rather than replacing it: a view at 2 with
            // group elevation 4 ends at 6. Zero or negative elevation leaves the views untouched.
            if (probElevation > 0) {
                view.setTranslationZ(view.getTranslationZ() + probElevation);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        setReferenceViewsVisibility(visibility);
    }

}
