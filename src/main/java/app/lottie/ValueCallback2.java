/*
 * Supplies the value for a frame. The default getValue ignores the frame details and returns the
 * value passed to the constructor, and a subclass can override it. getValueInternal packs the
 * frame bounds, values and progress into this callback's frameInfo through set, then hands set's
 * result to getValue.
 */
package app.lottie;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.lottie.animation.BaseKeyframeAnimation;

public class ValueCallback2<T> {
    private final NewsItem<T> frameInfo = new NewsItem<>();
    @Nullable
    protected T value;
    @Nullable
    BaseKeyframeAnimation<?, ?> animation;

    public ValueCallback2(@Nullable T value) {
        this.value = value;
    }

    public T getValue(NewsItem<T> frameInfo) {
        return value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
