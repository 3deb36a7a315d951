package loading;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * An indeterminate ring spinner driven by a view Animation. Each cycle grows and shrinks the arc,
 * rotates it, and blends toward the next color.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    /**
     * With a single color, nextColorIndex always wraps to 0, so the color never changes.
     */
    private static final int[] defaultColors = new int[]{0xff000000};
    private final List<Animation> animations = new ArrayList<>();
    private final CircularProgressDrawable.Ring ring = new CircularProgressDrawable.Ring();
    private View view;
    private float rotation;
    private float width;
    private float height;
    private Animation animation;
    float rotationOffset;
    /**
     * Set by start and cleared only by stop. The animation never ends on its own because it
     * repeats forever.
     */
    boolean running;
    boolean transitioning;

    public CircularProgressDrawable(View view) {
        this.view = view;
        // Colors must be set before setSize, because setSizeParameters calls setColorIndex, which
        // reads colors.
        setColors(defaultColors);
        setSize(1);
        createAnimation();
    }

    /**
     * Interpolate between two colors using their ARGB components.
     *
     * @param fraction The ratio between the two colors
     * @param startValue The first color
     * @param endValue The second color
     * @return The interpolated color
     */
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel is interpolated separately and truncated toward zero. For example, 0.5
        // between 0xFF000000 and 0xFFFFFFFF gives 127.5, truncated to 0x7F per color channel, so
        // the result is 0xFF7F7F7F.
        return (startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB)));
    }

    /**
     * Set the sizing parameters for the drawable.
     *
     * @param viewportWidth      The width of the view port in dp
     * @param viewportHeight     The height of the view port in dp
     * @param ringRadius         The radius of the ring to be drawn in dp
     * @param strokeWidth        The stroke width of the ring in dp
     * @param arrowWidth         The width of the arrow head in dp
     * @param arrowHeight        The height of the arrow head in dp
     */
    private void setSizeParameters(
            int viewportWidth,
            int viewportHeight,
            float ringRadius,
            float strokeWidth,
            float arrowWidth,
            float arrowHeight) {
        // System display metrics are used, so the density is the screen's, not the density of the
        // view's resources.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float screenDensity = metrics.density;

        width = viewportWidth * screenDensity;
        height = viewportHeight * screenDensity;
        ring.setColorIndex(0);
        ring.paint.setStrokeWidth(strokeWidth * screenDensity);
        ring.strokeWidth = strokeWidth * screenDensity;
        ring.ringRadius = ringRadius * screenDensity;
        ring.arrowWidth = (int) (arrowWidth * screenDensity);
        ring.arrowHeight = (int) (arrowHeight * screenDensity);
        // At density 2 with setSize(1), the 80 px viewport and 17.5 px radius give an inset of 40
        // - 17.5 = 22.5 px.
        ring.updateInset((int) width, (int) height);
        invalidateSelf();
    }

    private void createAnimation() {
        final CircularProgressDrawable.Ring ring = this.ring;
        Animation animation =
                new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        if (transitioning) {
                            applyTransition(interpolatedTime, ring);
                        } else {
                            float strokeAngle = getStrokeAngle(ring);
                            float startingStartTrim = ring.savedStartTrim;
                            float startingEndTrim = ring.savedEndTrim;
                            float startingRotation = ring.savedRotation;

                            updateRingColor(interpolatedTime, ring);

                            // Each half of the loop moves one trim by 0.8 of a revolution,
                            // less the stroke angle.
                            final float normalizedAngle = 0.8f - strokeAngle;
                            // In the first half the start trim moves, and in the second half the
                            // end trim moves, each by up to normalizedAngle from the saved values.
                            // At 0.25, scaledTime is 0.5.
                            if (interpolatedTime <= 0.5f) {
                                // 0 to 0.5 of the animation: advance the start trim.
                                float scaledTime = interpolatedTime / 0.5f;
                                float offsetEnd =
                                        normalizedAngle * fastOutSlowInInterpolator.getInterpolation(scaledTime);
                                ring.startTrim = startingStartTrim + offsetEnd;
                            }

                            if (interpolatedTime > 0.5f) {
                                // 0.5f to 1f of the animation: advance the end trim.
                                float scaledTime = (interpolatedTime - 0.5f) / 0.5f;
                                float offsetEnd = normalizedAngle * fastOutSlowInInterpolator.getInterpolation(scaledTime);
                                ring.endTrim = startingEndTrim + offsetEnd;
                            }

                            // The arc offset advances a quarter revolution per cycle from the
                            // saved rotation.
                            float arcTime = interpolatedTime * 0.25f;
                            setArcOffset(startingRotation + arcTime);

                            // Each cycle adds 1080 / 5 = 216 degrees, and rotationOffset (0 to 4)
                            // adds 216 for every completed cycle. After five cycles the group has
                            // turned 1080 degrees (three full turns) and the offset wraps to 0.
                            float groupTime = interpolatedTime * (1080f / 5f);
                            setGroupRotation(groupTime + (rotationOffset / 5f) * 1080f);
                        }
                    }
                };
        // The animation repeats without end, so it only ends through stop().
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(linearInterpolator);
        animation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        rotationOffset = 0;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // The next cycle computes its trims and rotation from the values saved
                        // here, so state is saved before startTrim is moved.
                        ring.saveState();
                        ring.advanceColor();
                        ring.startTrim = ring.endTrim;
                        if (transitioning) {
                            transitioning = false;
                            // When the transition cycle ends, the normal 1332 ms cycle begins.
                            // rotationOffset does not advance for the transition cycle.
                            animation.setDuration(1332);
                            setArrowShown(false);
                        } else {
                            rotationOffset = (rotationOffset + 1) % 5;
                        }
                    }
                });
        this.animation = animation;
    }

    void applyTransition(float interpolatedTime, CircularProgressDrawable.Ring ring) {
        updateRingColor(interpolatedTime, ring);

        // For example, savedRotation 0.3 gives floor(0.375) + 1 = 1.
        float targetRotation =
                (float) (Math.floor(ring.savedRotation / 0.8f) + 1);

        float startTrim = getStrokeAngle(ring);
        float startingStartTrim = ring.savedStartTrim;
        float startingEndTrim = ring.savedEndTrim;
        float startingRotation = ring.savedRotation;

        // The end trim is held while the start trim moves toward it, stopping short by the stroke
        // angle at interpolatedTime 1.
        float newStartTrim =
                startingStartTrim + (startingEndTrim - startTrim - startingStartTrim) * interpolatedTime;
        setTrim(newStartTrim, startingEndTrim);

        float newRotation =
                startingRotation + (targetRotation - startingRotation) * interpolatedTime;
        setArcOffset(newRotation);
    }

    float getStrokeAngle(CircularProgressDrawable.Ring ring) {
        // For example, a 5 px stroke on a 17.5 px radius gives 5 / 109.96 = 0.0455, which
        // toRadians turns into about 0.00079.
        return (float) Math.toRadians(ring.strokeWidth / (2 * Math.PI * ring.ringRadius));
    }

    /**
     * Set the scale of the arrow.
     *
     * @param scale The scale will be set to original scale multiplied by {@param scale}
     */
    public void setArrowScale(float scale) {
        if (ring.arrowScale != scale) {
            ring.arrowScale = scale;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // The whole ring, including the arrow's own rotate, is undone by restoreToCount.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw2(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Set the colors to use for the revolving ring.
     *
     * @param colors Array of color values, must be set to something
     */
    public void setColors(@ColorInt int... colors) {
        // The array is kept as passed. It must not be empty, because setColorIndex(0) reads
        // colors[0] immediately.
        ring.colors = colors;
        ring.setColorIndex(0);
    }

    public void setArcOffset(float offset) {
        ring.rotation = offset;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    void setGroupRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Set the start and end trim for the ring to be drawn
     *
     * @param start The starting trim for the ring
     * @param end   The ending trim for the ring
     */
    public void setTrim(float start, float end) {
        ring.startTrim = start;
        ring.endTrim = end;
        invalidateSelf();
    }

    /**
     * Set whether the arrow at the end of the ring should be shown.
     *
     * @param show {@code true} if the arrow should show.
     */
    public void setArrowShown(boolean show) {
        if (ring.showArrow != show) {
            ring.showArrow = show;
            invalidateSelf();
        }
    }

    void updateRingColor(float interpolatedTime, CircularProgressDrawable.Ring ring) {
        // Colors blend only in the last quarter of a cycle. For example, 0.875 gives progress 0.5.
        if (interpolatedTime > 0.75f) {
            float progress = (interpolatedTime - 0.75f) / 0.25f;
            int currentColor = ring.getCurrentColor();
            int nextColor = ring.getNextColor();
            ring.currentColor = interpolateColor(progress, currentColor, nextColor);
        }
    }

    /**
     * @param size {@code 0} for a large ring, any other value for a smaller one
     */
    public void setSize(int size) {
        // 0 selects the 56 dp ring, and any other value selects the 40 dp ring.
        if (size == 0) {
            setSizeParameters(56, 56, 12.5f, 3f, 12f, 6f);
        } else {
            setSizeParameters(40, 40, 8.75f, 2.5f, 10f, 5f);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Empty implementation
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (running) {
            return;
        }

        animation.reset();
        ring.saveState();

        // If an arc is still visible, a 666 ms transition first collapses it. Otherwise the ring
        // starts from its reset state with a full cycle.
        if (ring.endTrim != ring.startTrim) {
            transitioning = true;
            animation.setDuration(666);
            view.startAnimation(animation);
        } else {
            ring.setColorIndex(0);
            ring.reset();
            animation.setDuration(1332);
            view.startAnimation(animation);
        }
        running = true;
    }

    @Override
    public void stop() {
        // When not running, stop does nothing. Otherwise it returns the ring to the rest state
        // that start expects.
        if (running) {
            view.clearAnimation();
            ring.setColorIndex(0);
            ring.reset();
            setArrowShown(false);
            setGroupRotation(0);
            transitioning = false;
            running = false;
        }
    }

    private class Ring {
        final RectF arcBounds = new RectF();
        final Paint paint = new Paint();
        final Paint arrowPaint = new Paint();
        int[] colors;
        // Current index in the color array
        int colorIndex;
        float startTrim = 0.0f;
        float endTrim = 0.0f;
        float rotation = 0.0f;
        float strokeWidth = 5.0f;
        float inset = 2.5f;
        Path arrowPath;
        /**
         * A float field defaults to 0, so the arrow has zero size until setArrowScale is called.
         */
        float arrowScale;
        double ringRadius;
        int arrowWidth;
        int arrowHeight;
        int currentColor;
        float savedStartTrim;
        float savedEndTrim;
        float savedRotation;
        boolean showArrow;

        Ring() {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }

        /**
         * @param canvas  The canvas to draw on
         * @param bounds  The drawing bounds
         */
        private void drawArrow(Canvas canvas, float startAngle, float sweepAngle, Rect bounds) {
            if (showArrow) {
                if (arrowPath == null) {
                    arrowPath = new Path();
                    arrowPath.setFillType(Path.FillType.EVEN_ODD);
                } else {
                    arrowPath.reset();
                }
                // Adjust the position of the actual arrow head so it is in line
                // with the endpoint of the progress ring.
                final float inset = (int) this.inset / 2 * arrowScale;
                final float x =
                        (float)
                                (ringRadius * Math.cos(0 /* endAngle is always 0. */)
                                        + bounds.exactCenterX());
                final float y =
                        (float)
                                (ringRadius * Math.sin(0 /* endAngle is always 0. */)
                                        + bounds.exactCenterY());

                arrowPath.moveTo(0, 0);
                arrowPath.lineTo(arrowWidth * arrowScale, 0);
                arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));
                arrowPath.offset(x - inset, y);
                arrowPath.close();
                arrowPaint.setColor(currentColor);
                // This rotate is not undone here. draw() restores the canvas afterwards.
                canvas.rotate(
                        startAngle + sweepAngle - 5.0f,
                        bounds.exactCenterX(),
                        bounds.exactCenterY());
                canvas.drawPath(arrowPath, arrowPaint);
            }
        }

        private int nextColorIndex() {
            // The index wraps, so the last color is followed by the first.
            return (colorIndex + 1) % (colors.length);
        }

        public void draw2(Canvas canvas, Rect bounds) {
            final RectF arcBounds = this.arcBounds;
            arcBounds.set(bounds);
            arcBounds.inset(inset, inset);
            // Trims and rotation are in revolutions. For example, startTrim 0.1 with rotation 0.25
            // gives 126 degrees.
            float startAngle = (startTrim + rotation) * 360;
            float endAngle = (endTrim + rotation) * 360;
            float sweepAngle = endAngle - startAngle;
            // A zero sweep draws no arc, but the arrow may still be drawn.
            if (sweepAngle != 0.0f) {
                paint.setColor(currentColor);
                canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
            }
            drawArrow(canvas, startAngle, sweepAngle, bounds);
        }

        public int getNextColor() {
            return colors[nextColorIndex()];
        }

        public int getCurrentColor() {
            return colors[colorIndex];
        }

        public void advanceColor() {
            setColorIndex(nextColorIndex());
        }

        public void reset() {
            savedStartTrim = 0.0f;
            savedEndTrim = 0.0f;
            savedRotation = 0.0f;
            startTrim = 0.0f;
            endTrim = 0.0f;
            rotation = 0.0f;
        }

        public void setColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
            currentColor = colors[this.colorIndex];
        }

        /**
         * @param totalWidth         The total width of the bounds of the drawable for this ring.
         * @param totalHeight The total height of the bounds of the drawable for this ring.
         */
        public void updateInset(int totalWidth, int totalHeight) {
            final float minEdge = (float) Math.min(totalWidth, totalHeight);
            // When no radius is set, the inset falls back to half the stroke width, rounded up.
            if (ringRadius <= 0 || minEdge < 0) {
                inset = (float) Math.ceil(strokeWidth / 2.0f);
            } else {
                // This leaves an arc rectangle whose half-width equals ringRadius, so the ring is
                // centered at that radius.
                inset = (float) (minEdge / 2.0f - ringRadius);
            }
        }

        public void saveState() {
            savedStartTrim = startTrim;
            savedEndTrim = endTrim;
            savedRotation = rotation;
        }
    }
}
