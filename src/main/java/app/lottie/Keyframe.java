/*
 * Describes one animation segment that runs from startValue to endValue between startFrame and
 * endFrame. It converts those frames into 0..1 progress relative to the composition's start frame
 * and duration. getStartProgress and getEndProgress compute their values once and cache them, and
 * containsProgress uses both to test whether an overall progress falls inside this segment. A
 * keyframe built from a single value has no composition, so it covers the whole 0..1 range.
 */
package app.lottie;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    /**
     * Float.MIN_VALUE marks both caches as not yet computed; it is the smallest positive float,
     * not a negative number.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    @Nullable
    private final LottieComposition composition;
    public PointF inTangent = null;
    public PointF outTangent = null;
    @Nullable
    public final T startValue;
    @Nullable
    public final T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;


    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe: start and end hold the same value, there is no interpolator, and
     * with no composition it spans progress 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }


    public boolean containsProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
        // The range is half-open, so a progress exactly equal to getEndProgress() is excluded; a
        // constant keyframe therefore does not contain 1.0.
        return progress >= this.getStartProgress() && progress < this.getEndProgress();
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0F;
        } else {
            if (this.endProgress == Float.MIN_VALUE) {
                // A missing endFrame means the segment runs to progress 1.0.
                if (this.endFrame == null) {
                    this.endProgress = 1.0F;
                } else {
                    float startProgress = this.getStartProgress();
                    float durationFrames = this.composition.getDurationFrames();
                    // For example, with startFrame 10, endFrame 30, getStartFrame() 0 and getDurationFrames() 100, start is
                    // 0.1 and end is 0.3.
                    float endProgress = (this.endFrame - this.startFrame) / durationFrames;
                    this.endProgress = startProgress + endProgress;
                }
            }

            return this.endProgress;
        }
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0F;
        } else {
            if (this.startProgress == Float.MIN_VALUE) {
                this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.startProgress;
        }
    }

    public boolean isHold() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
