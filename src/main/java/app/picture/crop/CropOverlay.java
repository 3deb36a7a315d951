/*
 * Keeps the crop frame's state for the image editor: where the frame is, the area it may move
 * within, and where it should settle after a gesture. It draws the frame with a 3×3 grid and
 * corner marks. A touch goes through findHandle and drags through multiplyMoveOut. On release,
 * anchor computes a target that moveTo interpolates toward for an animation fraction.
 * setOutsideRect sizes the movable area from the view, setRotate resets the frame to a rotated
 * rect's bounds, and draw does nothing until setAnimating(false) is called.
 */
package app.picture.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

 /**
 * 剪切覆盖
 *
 */

public class CropOverlay implements CropConstants {
    /*裁剪矩形区域*/
    private final RectF cropRect = new RectF();
    /*动画起始矩形*/
    private final RectF startRect = new RectF();
    /*动画目标矩形*/
    private final RectF targetRect = new RectF();
    /*裁剪框可移动的边界*/
    private final RectF bothRect = new RectF();
    /*外部视图区域坐标*/
    private final RectF outsideRect = new RectF();
    /*gridLines*/
    private final float[] gridLines = new float[8 << 1];
    /**
     * Eight corner-mark segments as x0, y0, x1, y1 quadruples, 32 floats, just as gridLines holds
     * four grid lines in 16.
     */
    private final float[] sceneMatrixPts = new float[8 << 2];
    /**
     * Row 0 holds the frame width times each GRID_RATIOS entry and row 1 the height; both are
     * refilled on every draw.
     */
    private final float[][] sceneMatrixImage;
    /*矩阵*/
    private final Matrix sceneMatrix;
    /*区域*/
    private final Path sceneRegion;
    /*画笔*/
    private final Paint scenePaint;

    /**
     * Starts true, so draw is a no-op until a caller clears it; reset sets it true again.
     */
    private boolean isAnimating = true;

    public boolean isAnimating() {
        return isAnimating;
    }

    private boolean isChange = false;
    private boolean isPending = false;
    private boolean isLockHandle = false;

    public boolean isChange() {
        return isChange;
    }

    public CropOverlay() {
        this.sceneMatrix = new Matrix();
        this.sceneRegion = new Path();
        this.scenePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sceneMatrixImage = new float[2][4];

        // 指定Paint绘制的风格，形状是长方形
        scenePaint.setStyle(Paint.Style.STROKE);
        // 定形状的形状
        scenePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /*重置裁剪范围*/
    private void reset(float width, float height) {
        setAnimating(true);

        // The frame restarts at the origin with the new size before being passed with bothRect to
        // RectUtils.insetInto.
        cropRect.set(0, 0, width, height);
        RectUtils.insetInto(bothRect, cropRect, 60f);
        //图片旋转或裁剪后需要重置数值
        targetRect.set(cropRect);
    }

    /*依据手指的触摸位置查找其位于目标区域的边缘还是中心区域*/
    public CropHandle findHandle(float x, float y) {
        // Accepts only points in a band 48 wide on either side of the frame border. An edge's bit
        // is set when the point lies within 48 of it, with offsets[i >> 1] giving x for left and
        // right and y for top and bottom. E.g. frame (100, 100, 500, 500) and touch (110, 120)
        // sets the left and top bits, mask 5, LEFT_TOP.
        if (CropHandle.contains(cropRect, -48f, x, y) && !CropHandle.contains(cropRect, 48f, x, y)) {
            int mask = 0;
            float[] margins = CropHandle.getMargins(cropRect, 0);
            float[] offsets = new float[]{x, y};
            for (int i = 0, length = margins.length; i < length; i++) {
                if (Math.abs(margins[i] - offsets[i >> 0x0001]) < 48f) {
                    mask |= (1 << i);
                }
            }
            CropHandle result = CropHandle.fromMask(mask);
            // Finding a handle clears isChange; a point in the band but not within 48 of any edge
            // gives mask 0 and null.
            if (result != null)
                isChange = false;
            return result;
        }
        return null;
    }

    public RectF getTranslatedRect(float translateX, float translateY) {
        // Returns an offset copy and leaves cropRect in place.
        RectF frame = new RectF(cropRect);
        frame.offset(translateX, translateY);
        return frame;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    /*线性移动*/
    public void moveTo(float alpha) {
        // Linear per edge: start left 20, target 60, alpha 0.5 gives 40. Nothing moves unless the
        // last anchor reported a difference, so anchor must run first.
        if (isChange)
            cropRect.set(startRect.left + (targetRect.left - startRect.left) * alpha, startRect.top + (targetRect.top - startRect.top) * alpha, startRect.right + (targetRect.right - startRect.right) * alpha, startRect.bottom + (targetRect.bottom - startRect.bottom) * alpha);
    }

    /**
     * Both start and target copy the current frame, then only the target passes through
     * RectUtils.insetInto; the returned flag also gates moveTo.
     */
    public boolean anchor() {
        startRect.set(cropRect);
        targetRect.set(cropRect);
        /*检测边界*/
        RectUtils.insetInto(bothRect, targetRect, 60f);
        /*检测是否变化*/
        return isChange = !targetRect.equals(startRect);
    }

    public boolean isPending() {
        return isPending;
    }

    public void draw(Canvas canvas) {
        if (isAnimating)
            return;
        // Grid and corner coordinates are relative to the frame's top-left, which is why the
        // canvas is shifted there for them and back for the outer frame.
        float[] sceneMatrixWH = new float[]{cropRect.width(), cropRect.height()};
        //赋值矩阵数据
        for (int i = 0, length = sceneMatrixImage.length; i < length; i++) {
            for (int j = 0, length2 = sceneMatrixImage[i].length; j < length2; j++) {
                sceneMatrixImage[i][j] = sceneMatrixWH[i] * GRID_RATIOS[j];
            }
        }

        //网格线端点，每两位二进制选取一个比例
        for (int i = 0, length = gridLines.length; i < length; i++) {
            // Even indices read row 0, the x values, and odd ones row 1, the y values; two bits of
            // the constant at position 2i choose the ratio.
            gridLines[i] = sceneMatrixImage[i & 0x0001][((0x7362DC98 >>> (i << 1)) & 0x0003)];
        }

        //边角线段端点
        for (int i = 0, length = sceneMatrixPts.length; i < length; i++) {
            // Each base coordinate is 0 or the full width or height; the lookup byte's low two
            // bits pick a GRID_STEPS length and its remaining bits a GRID_OFFSETS nudge.
            float value = sceneMatrixImage[i & 0x0001][(0x0AAFF550 >>> i) & 0x0001];
            byte offset = STEP_OFFSET_LOOKUP[i];
            sceneMatrixPts[i] = value + GRID_STEPS[(offset & 0x03)] + GRID_OFFSETS[offset >> 0x0002];
        }

        //画拖动框
        canvas.translate(cropRect.left, cropRect.top);
        scenePaint.setStyle(Paint.Style.STROKE);
        //半透明白色网格线
        scenePaint.setColor(0x80ffffff);
        scenePaint.setStrokeWidth(3f);
        canvas.drawLines(gridLines, scenePaint);
        canvas.translate(-cropRect.left, -cropRect.top);
        scenePaint.setColor(Color.WHITE);
        scenePaint.setStrokeWidth(8f);
        canvas.drawRect(cropRect, scenePaint);
        // Draw returns with the canvas still translated by the frame's origin, so anything drawn
        // after it must restore or undo that translation.
        canvas.translate(cropRect.left, cropRect.top);
        scenePaint.setColor(Color.WHITE);
        scenePaint.setStrokeWidth(14f);
        canvas.drawLines(sceneMatrixPts, scenePaint);
    }

    public void multiplyMoveOut(CropHandle index, float x, float y) {
        // x and y are added to the edges, so they are movement deltas, not absolute positions.
        index.adjust(bothRect, cropRect, x, y);
    }

    public void setRotate(RectF rectF, float rotate) {
        RectF sceneTemp = new RectF();
        // Mapping the rect rotated about its own center gives its bounding box, so a 400×300 rect
        // at 90 degrees resets the frame to 300×400.
        sceneMatrix.setRotate(rotate, rectF.centerX(), rectF.centerY());
        sceneMatrix.mapRect(sceneTemp, rectF);
        reset(sceneTemp.width(), sceneTemp.height());
    }

    public void setOutsideRect(float viewWidth, float viewHeight) {
        outsideRect.set(0, 0, viewWidth, viewHeight);
        //上下预留出左右顶部的空间剪切框边界
        bothRect.set(0, 0, viewWidth, viewHeight * 0.8f);
        // An empty frame, before the first reset, is left alone; otherwise it is fitted into the
        // new bounds and becomes the target.
        if (!cropRect.isEmpty()) {
            RectUtils.fitInto(bothRect, cropRect);
            targetRect.set(cropRect);
        }
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setAnimating(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    public void setIsLockHandle(boolean isLockHandle) {
        this.isLockHandle = isLockHandle;
    }
}
