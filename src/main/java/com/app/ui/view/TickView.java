/*
 * Draws a filled red circle and, once playTick has run, a white tick over it. playTick sets the
 * ticked flag and animates progress from 0 to 1 over 400 ms, redrawing each frame. onDraw rebuilds
 * the tick path at the view's current size and draws only the leading share of it given by
 * progress.
 */
package com.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "followed" mark: playTick fills the circle and draws a white tick stroke by stroke.
 */
public class TickView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path drawnPath = new Path();
    private float progress;
    /**
     * Stays false until playTick, so the view shows only the circle; nothing sets it back.
     */
    private boolean ticked;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(0xffff4d4f);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Animates the tick in. */
    public void playTick() {
        ticked = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The circle fits the shorter side and is centred, so a wide view still shows a round
        // mark.
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, circlePaint);
        if (!ticked) {
            return;
        }
        tickPath.reset();
        // The points are fractions of the size: in a 100 by 100 view the tick runs from (28, 52)
        // down to (44, 68), then up to (74, 36).
        tickPath.moveTo(w * 0.28f, h * 0.52f);
        tickPath.lineTo(w * 0.44f, h * 0.68f);
        tickPath.lineTo(w * 0.74f, h * 0.36f);
        PathMeasure measure = new PathMeasure(tickPath, false);
        drawnPath.reset();
        // getSegment copies the first progress share of the path length into drawnPath. At 0.5 in
        // a 100 by 100 view, about 33 of 66 px show: the whole short stroke and part of the long
        // one.
        measure.getSegment(0, measure.getLength() * progress, drawnPath, true);
        canvas.drawPath(drawnPath, tickPaint);
    }
}
