// Stand-in for NiftySlider's AnimationEffect (com.litao.slider.effect): while the slider is
// dragged, its track grows from the idle to the active height and colour, and back afterwards.
package com.litao.slider.effect;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

import com.litao.slider.NiftySlider;

/**
 * Idle values go to the slider at once, while active values are only stored; each drag start or
 * end runs a 200 ms animator from the current fraction, so a drag that ends mid-animation turns
 * back from there instead of jumping.
 */
public class AnimationEffect implements SliderEffect {

    public interface OnAnimationEndListener {
        void onAnimationEnd(NiftySlider slider);
    }

    private final NiftySlider slider;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private int idleTrackHeight;
    private int idleThumbColor;
    private int idleTrackColor;
    private int activeTrackHeight;
    private int activeThumbColor;
    private int activeTrackColor;
    private OnAnimationEndListener onAnimationEndListener;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;

    public AnimationEffect(NiftySlider slider) {
        this.slider = slider;
    }

    public void setIdleTrackHeight(int height) {
        idleTrackHeight = height;
        slider.setTrackHeight(height);
    }

    public void setIdleThumbRadius(int radius) {
        slider.setThumbRadius(radius);
    }

    /** The stand-in draws its thumb flat: elevation and stroke are not drawn. */
    public void setIdleThumbElevation(int elevation) {
    }

    public void setIdleThumbStrokeWidth(int width) {
    }

    public void setIdleThumbColor(int color) {
        idleThumbColor = color;
        slider.setThumbColor(color);
    }

    public void setIdleTrackColor(int color) {
        idleTrackColor = color;
        slider.setTrackColor(color);
    }

    public void setInactiveTrackColor(int color) {
        slider.setInactiveTrackColor(color);
    }

    public void setActiveTrackHeight(int height) {
        activeTrackHeight = height;
    }

    public void setActiveThumbColor(int color) {
        activeThumbColor = color;
    }

    public void setActiveTrackColor(int color) {
        activeTrackColor = color;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        onAnimationEndListener = listener;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void onStartTrackingTouch(NiftySlider slider) {
        animate(1f);
    }

    @Override
    public void onStopTrackingTouch(NiftySlider slider) {
        animate(0f);
    }

    /** Animates from where the effect is now to 0 (idle) or 1 (active). */
    private void animate(float target) {
        float from = 0f;
        if (animator != null) {
            from = (float) animator.getAnimatedValue();
            animator.cancel();
        } else if (target == 0f) {
            from = 1f;
        }
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(200);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            slider.setTrackHeight(Math.round(idleTrackHeight + (activeTrackHeight - idleTrackHeight) * fraction));
            slider.setTrackColor((int) argb.evaluate(fraction, idleTrackColor, activeTrackColor));
            slider.setThumbColor((int) argb.evaluate(fraction, idleThumbColor, activeThumbColor));

        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.onAnimationEnd(slider);
                }
            }
        });
        animator.start();
    }
}
