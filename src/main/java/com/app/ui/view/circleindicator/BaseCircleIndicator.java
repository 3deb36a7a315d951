/*
 * Row or column of plain child views marking one selected position out of a count. Each
 * constructor reads XML attributes into IndicatorParams and hands them to applyConfig, which
 * resolves sizes, drawables, orientation, gravity and four animators. createIndicators matches the
 * child count and snaps every child to its end look through zero-duration animators, and
 * selectIndicator then animates from the old to the new position. Both write currentPosition, and
 * selectIndicator skips a request equal to it.
 */
package com.app.ui.view.circleindicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnefen.wmjx.R;

import app.eventbus.TitleStyleable;

class BaseCircleIndicator extends LinearLayout {
    protected int unselectedDrawableRes;
    protected int selectedDrawableRes;
    /**
     * Held at -1 only until applyConfig, which always stores a non-negative pixel value.
     */
    protected int indicatorMargin = -1;
    protected int indicatorWidth = -1;
    protected int indicatorHeight = -1;
    /**
     * The instant pair are separate copies with duration 0, used by createIndicators to jump
     * straight to the final state.
     */
    protected Animator unselectedAnimator;
    protected Animator selectedAnimator;
    protected Animator unselectedInstantAnimator;
    protected Animator selectedInstantAnimator;
    protected int currentPosition = -1;

    public BaseCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * With no attributes the IndicatorParams field defaults are returned as is. Indices 0 to 8 are
     * positions in TitleStyleable.BaseCircleIndicator, so they must follow that array's order.
     */
    private IndicatorParams readAttributes(Context context, AttributeSet attrs) {
        IndicatorParams indicatorParams = new IndicatorParams();
        if (attrs == null) {
            return indicatorParams;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TitleStyleable.BaseCircleIndicator);
        indicatorParams.selectedAnimatorRes = typedArray.getResourceId(
                0, R.animator.scale_with_alpha);
        // 0 makes createAnimatorFromConfig reuse the selected animator, played in reverse.
        indicatorParams.unselectedAnimatorRes = typedArray.getResourceId(
                1, 0);
        indicatorParams.selectedDrawableRes = typedArray.getResourceId(
                2, R.drawable.white_radius);
        indicatorParams.unselectedDrawableRes = typedArray.getResourceId(
                3, indicatorParams.selectedDrawableRes);
        indicatorParams.indicatorWidth = typedArray.getDimensionPixelSize(
                8, -1);
        indicatorParams.indicatorHeight = typedArray.getDimensionPixelSize(
                5, -1);
        indicatorParams.indicatorMargin = typedArray.getDimensionPixelSize(
                6, -1);
        // -1 reaches applyConfig, which turns any orientation but VERTICAL into HORIZONTAL and any
        // negative gravity into CENTER.
        indicatorParams.orientation = typedArray.getInt(7, -1);
        indicatorParams.gravity = typedArray.getInt(4, -1);
        typedArray.recycle();
        return indicatorParams;
    }

    private void init(Context context, AttributeSet attrs) {
        applyConfig(readAttributes(context, attrs));
        // The layout editor preview gets three dots with index 1 selected.
        if (isInEditMode()) {
            createIndicators(3, 1);
        }
    }

    /**
     * Margins go only on the two sides along the layout axis, so horizontal dots get left and
     * right margins and vertical ones get top and bottom. The view has no background until
     * createIndicators or selectIndicator sets one.
     */
    protected void addIndicatorView(int orientation) {
        View indicator = new View(getContext());
        LayoutParams params = generateDefaultLayoutParams();
        params.width = indicatorWidth;
        params.height = indicatorHeight;
        if (orientation == HORIZONTAL) {
            params.leftMargin = params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = params.bottomMargin = indicatorMargin;
        }

        addView(indicator, params);
    }

    /**
     * Running animators are ended and then cancelled, so their old target snaps to its final state
     * before the shared animator is retargeted. A position with no child, such as -1 or one past
     * the end, gets no view change because getChildAt returns null, yet currentPosition still
     * records it.
     */
    public void selectIndicator(int selectPosition) {
        if (currentPosition == selectPosition) {
            return;
        }
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }
        if (currentPosition >= 0) {
            View currentIndicator = getChildAt(currentPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedDrawableRes);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }
        }

        View selectedIndicator = getChildAt(selectPosition);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawableRes);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }
        currentPosition = selectPosition;
    }

    /**
     * Without a dedicated resource, the selected animator is reloaded and given
     * ReverseInterpolator, so it plays its motion from end back to start.
     */
    protected Animator createAnimatorFromConfig(IndicatorParams params) {
        if (params.unselectedAnimatorRes == 0) {
            Animator animator = AnimatorInflater.loadAnimator(getContext(), params.selectedAnimatorRes);
            animator.setInterpolator(new ReverseInterpolator());
            return animator;
        } else {
            return AnimatorInflater.loadAnimator(getContext(), params.unselectedAnimatorRes);
        }
    }

    protected Animator loadDefaultAnimator(IndicatorParams params) {
        return AnimatorInflater.loadAnimator(getContext(), params.selectedAnimatorRes);
    }

    /**
     * Example: with 5 children and count 3, removeViews(3, 2) drops indices 3 and 4; with 2
     * children and count 4, two views are appended. A selectedPosition outside 0 to count-1 leaves
     * every dot unselected.
     */
    public void createIndicators(int count, int selectedPosition) {
        if (selectedInstantAnimator.isRunning()) {
            selectedInstantAnimator.end();
            selectedInstantAnimator.cancel();
        }
        if (unselectedInstantAnimator.isRunning()) {
            unselectedInstantAnimator.end();
            unselectedInstantAnimator.cancel();
        }
        int childCount = this.getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int added = count - childCount;
            int orientation = getOrientation();
            for (int i = 0; i < added; i++) {
                addIndicatorView(orientation);
            }
        }
        for (int i = 0; i < count; i++) {
            View createdIndicator = getChildAt(i);
            if (selectedPosition == i) {
                createdIndicator.setBackgroundResource(selectedDrawableRes);
                selectedInstantAnimator.setTarget(createdIndicator);
                // Calling end right after start applies the animator's final values at once,
                // without visible motion.
                selectedInstantAnimator.start();
                selectedInstantAnimator.end();
            } else {
                createdIndicator.setBackgroundResource(unselectedDrawableRes);
                unselectedInstantAnimator.setTarget(createdIndicator);
                unselectedInstantAnimator.start();
                unselectedInstantAnimator.end();
            }

        }
        currentPosition = selectedPosition;
    }

    public void applyConfig(IndicatorParams params) {
        // Unset sizes fall back to 5dp
        final float density = getResources().getDisplayMetrics().density;
        // Rounds dp to pixels: density 2.0 gives (int)(10 + 0.5) = 10, and density 1.5 gives
        // (int)(7.5 + 0.5) = 8.
        int baseSize = (int) (5 * density + 0.5f);
        indicatorWidth = params.indicatorWidth < 0 ? baseSize : params.indicatorWidth;
        indicatorHeight = params.indicatorHeight < 0 ? baseSize : params.indicatorHeight;
        indicatorMargin = params.indicatorMargin < 0 ? baseSize : params.indicatorMargin;
        // Each state gets two inflations, so setDuration(0) on the instant copy leaves the
        // animated copy's XML duration intact.
        Animator selectedAnimator = loadDefaultAnimator(params);
        selectedAnimator.setDuration(0);
        this.selectedInstantAnimator = selectedAnimator;
        this.selectedAnimator = loadDefaultAnimator(params);
        Animator unselectedAnimator = createAnimatorFromConfig(params);
        unselectedAnimator.setDuration(0);
        this.unselectedInstantAnimator = unselectedAnimator;
        this.unselectedAnimator = createAnimatorFromConfig(params);
        selectedDrawableRes = params.selectedDrawableRes == 0 ? R.drawable.white_radius : params.selectedDrawableRes;
        unselectedDrawableRes = (params.unselectedDrawableRes == 0 ? params.selectedDrawableRes : params.unselectedDrawableRes);
        setOrientation(params.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        int gravity = params.gravity >= 0 ? params.gravity : Gravity.CENTER;
        setGravity(gravity);
    }

    public void setIndicatorCreatedListener(@Nullable OnIndicatorCreatedListener listener) {
    }

    /**
     * Maps t to |1 - t|: t = 0 gives 1 and t = 0.75 gives 0.25, so an animator runs its values
     * backwards.
     */
    protected class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }

    public interface OnIndicatorCreatedListener {

    }
}
