/*
 * Cubic Bézier evaluator for property animation. startValue and endValue are the ends of the
 * curve, and the two points given to the constructor are its inner control points, kept for the
 * evaluator's lifetime.
 */
package app.particle;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 *@Title: BezierEvaluator
 *@Description: 贝塞尔曲线计算
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    PointF startControl;
    PointF endControl;

    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    @Override
    public PointF evaluate(float percent, PointF startValue,
                           PointF endValue) {

        // 这里的 percent 是经过插值器计算的
        PointF result = new PointF();
        // The weights (1-p)^3, 3p(1-p)^2, 3p^2(1-p) and p^3 always sum to 1; at p = 0.5 they are
        // 0.125, 0.375, 0.375 and 0.125, and the result equals startValue at 0 and endValue at 1.
        result.x = startValue.x * (1 - percent) * (1 - percent) * (1 - percent)
                + 3 * startControl.x * percent * (1 - percent) * (1 - percent)
                + 3 * endControl.x * percent * percent * (1 - percent)
                + endValue.x * percent * percent * percent;

        result.y = startValue.y * (1 - percent) * (1 - percent) * (1 - percent)
                + 3 * startControl.y * percent * (1 - percent) * (1 - percent)
                + 3 * endControl.y * percent * percent * (1 - percent)
                + endValue.y * percent * percent * percent;

        return result;
    }
}
