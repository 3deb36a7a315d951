/*
 * Lifts the indicator above any Snackbar that covers it inside a CoordinatorLayout.
 * layoutDependsOn marks snackbar views as dependencies, and each time one moves,
 * onDependentViewChanged sets the indicator's translationY from calculateSnackbarOffset.
 */
package com.app.ui.view.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class SnackbarBehavior extends CoordinatorLayout.Behavior<BaseCircleIndicator> {

    public SnackbarBehavior() {
        super();
    }

    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull BaseCircleIndicator child, @NonNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull BaseCircleIndicator child, @NonNull View dependency) {
        child.setTranslationY(calculateSnackbarOffset(parent, child));
        // True tells CoordinatorLayout that the child's position changed.
        return true;
    }

    /**
     * 获取snackbar的偏移
     */
    private float calculateSnackbarOffset(CoordinatorLayout parent, BaseCircleIndicator child){
        List<View> dependencies = parent.getDependencies(child);
        int dependenciesSize = dependencies.size();
        // Starts at 0 and only decreases, so the offset is 0 or negative and moves the indicator
        // up. Example: an overlapping snackbar 48px tall at translationY 0 gives -48; while
        // sliding in at translationY 20 it gives -28.
        float maxOffset = 0.0f;

        for (int i = 0; i < dependenciesSize; i++) {
            View dependency = dependencies.get(i);
            if (dependency instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, dependency)) {
                maxOffset = Math.min(maxOffset, dependency.getTranslationY() - dependency.getHeight());
            }
        }

        return maxOffset;
    }
}
