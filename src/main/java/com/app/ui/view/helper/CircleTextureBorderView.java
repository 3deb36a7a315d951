/*
 * Draws a grey ring centred in the view, sized to the round preview's diameter or to the view's
 * smaller side. When scanning is on, a ValueAnimator turns a blue 90-degree arc around the same
 * circle once every 1.5 s. setScanEnabled(false), release() and detaching from the window all stop
 * the animator and redraw the plain ring.
 */
package com.app.ui.view.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring around the round camera preview of face sign-in, with an optional sweeping scan arc.
 */
public class CircleTextureBorderView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scan = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 means no diameter was given, so onDraw uses the smaller side of the view.
     */
    private int circleWidth;
    private float sweepStart;
    /**
     * Non-null exactly while scanning; onDraw draws the arc only then.
     */
    private ValueAnimator animator;

    public CircleTextureBorderView(Context context) {
        this(context, null);
    }

    public CircleTextureBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * density);
        ring.setColor(0xffdddddd);
        scan.setStyle(Paint.Style.STROKE);
        scan.setStrokeWidth(4 * density);
        scan.setColor(0xff2f80ed);
    }

    /**
     * Diameter (px) of the round preview that the ring encloses.
     */
    public void setCircleTextureWidth(int width) {
        this.circleWidth = width;
        invalidate();
    }

    public void setScanEnabled(boolean enabled) {
        // Enabling while already scanning does nothing, so no second animator is stacked.
        if (enabled && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                // Angle in degrees from 0 to 360, growing linearly, where the arc starts.
                sweepStart = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!enabled) {
            release();
        }
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float diameter = circleWidth > 0 ? circleWidth : Math.min(getWidth(), getHeight());
        // The radius is inset by half the stroke so the stroke stays inside the diameter. With
        // diameter 300 and density 2, the stroke is 8 and the radius is 146.
        float r = diameter / 2f - ring.getStrokeWidth() / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r, ring);
        if (animator != null) {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, sweepStart, 90, false, scan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it cannot keep invalidating a detached view.
        release();
        super.onDetachedFromWindow();
    }
}
