/*
 * Plain holder that readAttributes fills and applyConfig reads; the package-private constructor
 * and fields keep both inside this package. When a view has no XML attributes, these field
 * defaults reach applyConfig unchanged.
 */
package com.app.ui.view.circleindicator;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

import com.melnefen.wmjx.R;

/**
 * -1 sizes mean unset. An unselectedDrawableRes of 0 falls back to the selected drawable.
 */
public class IndicatorParams {
    int indicatorMargin = -1;
    int indicatorWidth = -1;
    int indicatorHeight = -1;
    @AnimatorRes
    int selectedAnimatorRes = R.animator.scale_with_alpha;
    @AnimatorRes
    int unselectedAnimatorRes = 0;
    @DrawableRes
    int selectedDrawableRes = R.drawable.white_radius;
    @DrawableRes
    int unselectedDrawableRes;
    int orientation = LinearLayout.HORIZONTAL;
    int gravity = Gravity.CENTER;
    IndicatorParams() {
    }
}
