/*
 * Animates floating like hearts. Each frame asks every HeartParticle to draw itself for the
 * current uptime and view size; a particle whose draw returns false is finished and removed. New
 * frames are requested only while particles remain and the view is not paused, so an idle view
 * costs nothing. Pausing keeps the list; resume() requests a frame again.
 */
package com.app.ui.view.hipraiseanimationlib;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import particle.HeartParticle;

/**
 * Draws the floating hearts of a live room's likes. Particles added while paused wait until
 * resume.
 */
public class HiPraiseAnimationView extends View {

    private final List<HeartParticle> particles = new ArrayList<>();
    private boolean paused;

    public HiPraiseAnimationView(Context context) {
        super(context);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addParticle(HeartParticle particle) {
        particles.add(particle);
        // While paused, particles only queue; resume() starts drawing them.
        if (!paused) postInvalidateOnAnimation();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before posting a frame is what stops the loop while paused.
        if (paused) return;
        long now = SystemClock.uptimeMillis();
        Iterator<HeartParticle> it = particles.iterator();
        while (it.hasNext()) {
            // Removing through the iterator is safe during the loop.
            if (!it.next().draw(canvas, now, getWidth(), getHeight())) it.remove();
        }
        // Keeps the per-frame loop going until the last particle finishes.
        if (!particles.isEmpty()) postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping unfinished particles means a reattached view starts empty.
        particles.clear();
        super.onDetachedFromWindow();
    }
}
