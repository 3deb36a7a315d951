package effect;

import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.litao.slider.NiftySlider;

/**
 * Touch effect for a NiftySlider: the setters without "Target" give the idle look and apply at
 * once; while the slider is touched, track height, track colour and thumb colour move to the
 * target values, and back when the touch ends.
 */
public class SliderEffect implements com.litao.slider.effect.SliderEffect {

    private final NiftySlider slider;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private int trackHeight;
    private int trackColor;
    private int thumbColor;
    private int targetTrackHeight;
    private int targetTrackColor;
    private int targetThumbColor;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    private float fraction;

    public SliderEffect(NiftySlider slider) {
        this.slider = slider;
    }

    public void setTrackHeight(int height) {
        trackHeight = height;
        slider.setTrackHeight(height);
    }

    public void setThumbRadius(int radius) {
        slider.setThumbRadius(radius);
    }

    /** The slider draws a round thumb, so a width or height sets its radius to half of it. */
    public void setThumbWidth(int width) {
        slider.setThumbRadius(width / 2);
    }

    public void setThumbHeight(int height) {
        slider.setThumbRadius(height / 2);
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        slider.setThumbColor(color);
    }

    public void setTrackColor(int color) {
        trackColor = color;
        slider.setTrackColor(color);
    }

    public void setInactiveTrackColor(int color) {
        slider.setInactiveTrackColor(color);
    }

    public void setTargetTrackHeight(int height) {
        targetTrackHeight = height;
    }

    public void setTargetThumbColor(int color) {
        targetThumbColor = color;
    }

    public void setTargetTrackColor(int color) {
        targetTrackColor = color;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void onStartTrackingTouch(NiftySlider slider) {
        animateTo(1f);
    }

    @Override
    public void onStopTrackingTouch(NiftySlider slider) {
        animateTo(0f);
    }

    /** Runs from the current state to idle (0) or target (1), picking up a running animation. */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            slider.setTrackHeight(Math.round(trackHeight + (targetTrackHeight - trackHeight) * fraction));
            slider.setTrackColor((int) argb.evaluate(fraction, trackColor, targetTrackColor));
            slider.setThumbColor((int) argb.evaluate(fraction, thumbColor, targetThumbColor));
        });
        animator.start();
    }
}
