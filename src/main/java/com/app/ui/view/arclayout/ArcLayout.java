/*
 * Clips the frame, its background and its children to a shape with a bowed bottom edge.
 * onSizeChanged rebuilds the path for each new size, and draw applies it around the normal
 * drawing.
 */
package com.app.ui.view.arclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose bottom edge is an outward arc: its children are clipped to that shape.
 */
public class ArcLayout extends FrameLayout {

    private final Path clip = new Path();
    private final float arcHeight;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcHeight = 30 * getResources().getDisplayMetrics().density;
        // A ViewGroup marked will-not-draw skips draw(), which would bypass the clip.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        float arc = Math.min(arcHeight, h / 2f);
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, h - arc);
        // The control point sits arc below the bottom, so the curve's midpoint lands exactly at h.
        // The sides end at h - arc, and the min above keeps that at least h/2.
        clip.quadTo(w / 2f, h + arc, 0, h - arc);
        clip.close();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (!clip.isEmpty()) canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
