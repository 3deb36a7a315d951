/*
 * A Particle that builds a FinishableDrawTask, so the listener it holds is told when drawing ends.
 */
package app.particle;

import android.graphics.Bitmap;

import render.DrawTask;

/**
 *@Title: FinishableParticle
 *@Description: 可完成的粒子
 */
public class FinishableParticle extends Particle {
    private OnFinishListener finishListener;
    public FinishableParticle(Bitmap bitmap, OnFinishListener finishListener) {
        super(bitmap);
        this.finishListener = finishListener;
    }

    @Override
    public DrawTask createDrawTask() {
        // Maps scaleX to start scale, scaleY to start alpha, timeElapsed to delay and lifetime to
        // fade delay, and fixes speedFactor at 0.45.
        return new FinishableDrawTask(bitmap, scaleX, scaleY,
                duration, timeElapsed, lifetime, 0.45f, finishListener);
    }
}
