package particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One heart that rises from the bottom centre of HiPraiseAnimationView, sways sideways and fades
 * out.
 */
public class HeartParticle {

    private static final long DURATION = 2500;
    private static final Random RANDOM = new Random();

    private final Bitmap bitmap;
    private final ParticleListener listener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float sway = (RANDOM.nextFloat() - 0.5f) * 2;
    private long start = -1;

    public HeartParticle(Bitmap bitmap, ParticleListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Draws the particle at time now (ms); false once its flight is over.
     */
    public boolean draw(Canvas canvas, long now, int width, int height) {
        if (start < 0) start = now;
        float t = (now - start) / (float) DURATION;
        if (t >= 1f) {
            if (listener != null) listener.onAnimationEnd();
            return false;
        }
        float x = width / 2f + (float) Math.sin(t * Math.PI * 2) * sway * width / 4f - bitmap.getWidth() / 2f;
        float y = (height - bitmap.getHeight()) * (1 - t);
        paint.setAlpha((int) (255 * (1 - t)));
        canvas.drawBitmap(bitmap, x, y, paint);
        return true;
    }
}
