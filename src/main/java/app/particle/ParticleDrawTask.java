/*
 * Animates one bitmap along a random cubic Bézier path from the bottom center of the canvas up to
 * a height set by speedFactor, growing from zero to startScale and later fading from startAlpha to
 * zero. The first drawFrame call fixes the canvas size and the timing, then picks the path's
 * points. The timing is a delay, then duration of motion, with fading starting fadeDuration after
 * motion begins. Each later call turns elapsed time into a fraction and draws one frame.
 * isFinished turns true at the end time or when the parameters are invalid, and from then on
 * nothing is drawn.
 */
package app.particle;

import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import java.util.Random;

import render.DrawTask;

/**
 *@Title: ParticleDrawTask
 *@Description: 粒子的绘制逻辑 Task
 */
public class ParticleDrawTask implements DrawTask {

    private boolean finished;
    private boolean initialized;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private Bitmap bitmap;

    private int canvasWidth;
    private int canvasHeight;

    private long startTime, endTime;
    /** 消失动画开始的时间 */
    private long fadeStartTime;

    /**
     * 原点坐标
     */
    private PointF originPoint;
    /**
     * 当前位置坐标
     */
    private PointF startPoint;
    /**
     * 终点坐标
     */
    private PointF endPoint;

    /**
     * 动画时长(运动时间，不包括静止时间)
     */
    private long duration;
    /**
     * 静止时间
     */
    private long delay;
    /**
     * 从开始运动到开始消失的时间
     */
    private long fadeDuration;
    /**
     * bitmap 的缩放比例
     */
    private float startScale;
    /**
     * 最开始时设置的 不透明度
     */
    private float startAlpha;

    private int scaledWidth;
    private int scaledHeight;

    /**
     * 速度系数 要参与到贝塞尔曲线上的点的计算 范围：[ 0, 1 ]
     */
    private float speedFactor;

    private BezierEvaluator bezierEvaluator;
    private FloatEvaluator scaleEvaluator;
    private FloatEvaluator alphaEvaluator;
    private TimeInterpolator scaleInterpolator;
    private TimeInterpolator bezierInterpolator;
    private TimeInterpolator alphaInterpolator;

    public ParticleDrawTask(@NonNull Bitmap bitmap, float startScale, float startAlpha,
                            long duration, long delay, long fadeDuration, float speedFactor) {
        this.bitmap = bitmap;
        // Clamped to [0, 1]; for example, 1.4 becomes 1 and -0.2 becomes 0.
        this.speedFactor = Math.min(Math.max(0, speedFactor), 1);
        this.startScale = startScale;
        this.startAlpha = startAlpha;
        this.duration = duration;
        this.delay = delay;
        this.fadeDuration = fadeDuration;

        this.scaledWidth = (int)(bitmap.getWidth() * startScale);
        this.scaledHeight = (int)(bitmap.getHeight() * startScale);

        this.scaleEvaluator = new FloatEvaluator();
        this.alphaEvaluator = new FloatEvaluator();
        // Motion along the curve accelerates, scale grows linearly, and fading drops fastest at
        // the start of its window.
        this.scaleInterpolator = new LinearInterpolator();
        this.bezierInterpolator = new AccelerateInterpolator(0.8f);
        this.alphaInterpolator = new DecelerateInterpolator(0.5f);
    }

    @Override
    public void drawFrame(Canvas canvas, long currentTime) {
        // 参数无效时直接结束
        if (null == bitmap || 0 == duration || 0 == startAlpha || 0 == startScale
                || delay >= duration) {
            // There is no early return here: initialization still runs, but a finished task never
            // draws.
            finished = true;
        }

        // 只初始化一次
        if (!initialized) {
            initialized = true;
            this.canvasWidth = canvas.getWidth();
            this.canvasHeight = canvas.getHeight();
            // Times use the caller's clock. With delay 0, duration 2000 and fadeDuration 800 at
            // time 1000, motion spans 1000 to 3000 and fading starts at 1800.
            this.startTime = delay + currentTime;

            this.fadeStartTime = startTime + fadeDuration;
            this.endTime = startTime + duration;
            // The order matters: both control points depend on originPoint and scaledWidth, and
            // the end point is built from the two control points.
            this.originPoint = computeOriginPoint();
            this.startPoint = new PointF(originPoint.x, originPoint.y);
            PointF midPoint = computeStartPoint();
            PointF controlPoint = computeControlPoint(midPoint);
            this.endPoint = computeMidPoint(controlPoint, midPoint);
            this.bezierEvaluator = new BezierEvaluator(midPoint, controlPoint);
        }

        if (currentTime < startTime) {
            // 静止时间/延迟时长
            return;
        }

        if (currentTime >= endTime) {
            finished = true;
        }

        if (!finished && initialized) {
            // 过程百分比
            float fraction = (float)(currentTime - startTime) / (float)duration;

            PointF bezierPoint = computeBezier(fraction, originPoint, endPoint);
            // Puts the bitmap's left edge half a scaled width left of the curve point and its top
            // at the curve point; startPoint keeps this last drawn position.
            matrix.setTranslate(startPoint.x = bezierPoint.x - scaledWidth / 2, startPoint.y = bezierPoint.y);
            float scale = computeScale(fraction);
            // Scaling pivots at (scaledWidth/2, scaledHeight) in bitmap space, the bottom center
            // of the scaled size.
            matrix.preScale(scale, scale, scaledWidth / 2, scaledHeight);

            paint.setAlpha((int)(255 * startAlpha));
            // 到达指定时间开始消失
            if (currentTime >= fadeStartTime) {
                // The denominator is positive whenever this runs, since a task that is not
                // finished has currentTime before endTime.
                fraction = (float) (currentTime - fadeStartTime) / (float)(endTime - fadeStartTime);
                paint.setAlpha((int)(255 * computeAlpha(fraction)));
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * fraction 计算当前所在 Bezier 曲线上的点的坐标
     * @param startPoint 贝塞尔曲线起始点
     * @param endPoint 贝塞尔曲线结束点
     * @return PointF
     */
    private PointF computeBezier(float fraction, PointF startPoint, PointF endPoint) {
        fraction = bezierInterpolator.getInterpolation(fraction);
        return bezierEvaluator.evaluate(fraction, startPoint, endPoint);
    }

    /**
     * @return float[0.0, startAlpha]
     */
    private float computeAlpha(float fraction) {
        fraction = alphaInterpolator.getInterpolation(fraction);
        return alphaEvaluator.evaluate(fraction, startAlpha, 0f);
    }

    /**
     * @return float[0.0, startScale]
     */
    private float computeScale(float fraction) {
        // Growth uses the first 1/4.5 of the motion: fraction 0.1 gives 0.45 of startScale, and
        // from about 0.222 onward the scale stays at startScale.
        fraction = fraction * 4.5f;
        fraction = fraction > 1 ? 1 : fraction;
        fraction = scaleInterpolator.getInterpolation(fraction);
        return scaleEvaluator.evaluate(fraction, 0f, startScale);
    }

    /**
     *  横坐标取两点横坐标的中点，纵坐标取 computeFrameDelay() 的结果
     * @return 贝塞尔曲线的终点
     */
    private PointF computeMidPoint(PointF startPoint, PointF endPoint) {
        long frameDelay = computeFrameDelay();
        float centerX = (startPoint.x + endPoint.x) / 2;
        // The curve ends at height frameDelay, horizontally midway between the two control points.
        float centerY = frameDelay;
        return new PointF(centerX, centerY);
    }

    /**
     * 横坐标随机取在 midPoint 相对原点的另一侧
     * @return 贝塞尔曲线的第二个控制点
     */
    private PointF computeControlPoint(PointF midPoint) {
        float startX = originPoint.x;
        int halfBitmapWidth = scaledWidth / 2;
        int halfCanvasWidth = canvasWidth + halfBitmapWidth;
        long frameDelay = computeFrameDelay();
        int centerHeight = (int)(frameDelay + (originPoint.y - frameDelay) / 3);
        float centerX;
        // Retries until this control point lies on the opposite side of originPoint.x from the
        // first one, giving an S-shaped path; each try falls in [halfBitmapWidth, canvasWidth +
        // halfBitmapWidth].
        if (midPoint.x > startX) {
            while (true) {
                centerX = new Random().nextInt(halfCanvasWidth) % (halfCanvasWidth - halfBitmapWidth + 1.0F) + halfBitmapWidth;
                if (centerX < startX) {
                    break;
                }
            }
        } else {
            while (true) {
                centerX = new Random().nextInt(halfCanvasWidth) % (halfCanvasWidth - halfBitmapWidth + 1.0F) + halfBitmapWidth;
                if (centerX > startX) {
                    break;
                }
            }
        }
        // With origin y 1820 and frameDelay 910, centerHeight is 1213 and centerY falls in [910,
        // 1213], the upper third between the curve's top and the origin.
        float centerY = new Random().nextInt(centerHeight) % (centerHeight - (float) frameDelay + 1.0F) + (float) frameDelay;
        return new PointF(centerX, centerY);
    }

    /**
     * @return 贝塞尔曲线的第一个控制点
     */
    private PointF computeStartPoint() {
        int halfBitmapWidth = scaledWidth / 2;
        long frameDelay = computeFrameDelay();
        float startX = originPoint.x;
        int halfCanvasWidth = canvasWidth + halfBitmapWidth;
        float startY = originPoint.y;
        float startHeight = frameDelay + (startY - frameDelay) / 3;
        int endHeight = (int)(frameDelay + (startY - frameDelay) / 3 * 2);
        float midX;
        do {
            midX = new Random().nextInt(halfCanvasWidth) % (halfCanvasWidth - halfBitmapWidth + 1.0F) + halfBitmapWidth;
        } while (midX == startX);
        // In the same example, startHeight is 1213.33 and endHeight is 1516, so midY falls in
        // [1213.33, 1516.33], the middle third between frameDelay and the origin.
        float midY = new Random().nextInt(endHeight) % (endHeight - startHeight + 1.0F) + startHeight;
        return new PointF(midX, midY);
    }

    private PointF computeOriginPoint() {
        float startX = canvasWidth / 2;
        // Bottom center, where the scaled bitmap just fits: a 1080 by 1920 canvas with
        // scaledHeight 100 gives (540, 1820). A bitmap taller than the canvas starts at the
        // canvas's bottom edge.
        float startY =  scaledHeight <= canvasHeight ? canvasHeight - scaledHeight : canvasHeight;
        return new PointF(startX, startY);
    }

    /**
     *
     * @return 曲线顶端的纵坐标，最小为 16
     */
    private long computeFrameDelay() {
        // With speedFactor 0.5 and origin y 1820 this is 910; results under 16 are raised to 16,
        // so speedFactor 0 still leaves the top at 16.
        long frameDelay = (long) (originPoint.y * speedFactor);
        frameDelay = frameDelay < 16 ? 16 : frameDelay;
        return frameDelay;
    }
}
