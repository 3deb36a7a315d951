/*
 * Interpolates each edge of two CropRects linearly, e.g. left 0 to 100 at fraction 0.25 gives 25.
 * After the first call it returns the same CropRect instance each time, overwriting it, so callers
 * must copy any value they want to keep.
 */
package app.picture.crop;

import android.animation.TypeEvaluator;

public class RectEvaluator implements TypeEvaluator<CropRect> {
    private CropRect rect;

    public RectEvaluator() {
    }

    @Override
    public CropRect evaluate(float fraction, CropRect startValue, CropRect endValue) {
        float left = startValue.left + (endValue.left - startValue.left) * fraction;
        float top = startValue.top + (endValue.top - startValue.top) * fraction;
        float right = startValue.right + (endValue.right - startValue.right) * fraction;
        float bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
        if (this.rect == null) {
            this.rect = new CropRect(left, top, right, bottom);
        } else {
            rect.set(left, top, right, bottom);
        }
        return rect;
    }
}
