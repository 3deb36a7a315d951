/*
 * A ParticleDrawTask that is also an OnFinishListener, so DrawTaskManager posts onFinish to it
 * once it finishes. It forwards that call to the listener given at construction, or does nothing
 * if that listener is null.
 */
package app.particle;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 *@Title: FinishableDrawTask
 */
public class FinishableDrawTask extends ParticleDrawTask implements OnFinishListener{
    private OnFinishListener finishListener;
    public FinishableDrawTask(@NonNull Bitmap bitmap, float startScale, float startAlpha, long duration,
                              long delay, long fadeDuration, float speedFactor, OnFinishListener finishListener) {
        super(bitmap, startScale, startAlpha, duration, delay, fadeDuration, speedFactor);
        this.finishListener = finishListener;
    }

    @Override
    public void onFinish() {
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }
}
