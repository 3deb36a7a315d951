/*
 * Animates between two CropRect values with ease-in-out timing. Each setObjectValues call installs
 * the same lazily created RectEvaluator. animateBetween also stores the result of CropRect.differs
 * for the two rects, which isDifferent returns.
 */
package app.picture.crop;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RectAnimator extends ValueAnimator {
    private RectEvaluator evaluator;

    private boolean different = false;

    public RectAnimator() {
        this.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public boolean isDifferent() {
        return different;
    }

    public void animateBetween(CropRect start, CropRect end) {
        this.setObjectValues(start, end);
        different = CropRect.differs(start, end);
    }

    @Override
    public void setObjectValues(Object... values) {
        super.setObjectValues(values);

        if (this.evaluator == null) {
            this.evaluator = new RectEvaluator();
        }
        this.setEvaluator(evaluator);
    }
}
