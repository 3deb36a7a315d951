/*
 * Supplies the tables CropOverlay uses to draw its grid and corner marks, and the CropHandle enum
 * that maps a touched edge or corner to a bit mask and resizes the crop rectangle for a drag.
 * Margin arrays are ordered left, right, top, bottom, and bit i of a handle's mask selects margin
 * i.
 */
package app.picture.crop;

import android.graphics.RectF;

 /**
 * 剪切常量
 *
 */


public interface CropConstants {
    /*定义9个格子的坐标，x和y都由这四个坐标构成,显示区域每条网格线*/
    float[] GRID_RATIOS = new float[]{0.0f, 1f, 0.33f, 0.66f};
    /*X/Y在边界处的偏管量，使之不超出边界*/
    float[] GRID_OFFSETS = new float[]{0.0f, 3f, -3f};
    /*边角线段的长度偏移*/
    float[] GRID_STEPS = new float[]{0.0f, 48f, -48f};
    /*边角线段端点的偏移索引：低2位取 GRID_STEPS，其余位取 GRID_OFFSETS*/
    byte[] STEP_OFFSET_LOOKUP = new byte[]{0x08, 0x08, 0x09, 0x08, 0x06, 0x08, 0x04, 0x08, 0x04, 0x08, 0x04, 0x01, 0x04, 0x0a, 0x04, 0x08, 0x04, 0x04, 0x06, 0x04, 0x09, 0x04, 0x08, 0x04, 0x08, 0x04, 0x08, 0x06, 0x08, 0x09, 0x08, 0x08};

    enum CropHandle {

        /**
         * Each single edge takes one bit, matching margin indices 0 to 3; corners OR two edges, so
         * LEFT_TOP is 5.
         */
        LEFT(0x0001), RIGHT(0x0002), TOP(0x0004), BOTTOM(0x0008),
        LEFT_TOP(LEFT.mask | TOP.mask), RIGHT_TOP(RIGHT.mask | TOP.mask),
        LEFT_BOTTOM(LEFT.mask | BOTTOM.mask), RIGHT_BOTTOM(RIGHT.mask | BOTTOM.mask);

        int mask;

        /*xy边际的差量步进*/
        static final int[] DIFFER_STEPS = new int[]{1, -1};

        CropHandle(int mask) {
            this.mask = mask;
        }

        /*依据裁剪边界RectF生成用于差量对比的矩阵*/
        public static float[] getMargins(RectF cropRect, float gridPadding) {
            // A positive padding moves each edge inward; zero copies the rect's edges.
            return new float[]{
                    cropRect.left + gridPadding,
                    cropRect.right - gridPadding,
                    cropRect.top + gridPadding,
                    cropRect.bottom - gridPadding};
        }

        /*判断触摸点是否在可裁剪区域内*/
        public static boolean contains(RectF bothRect, float gridPadding, float x, float y) {
            // The strict comparisons exclude points on the padded border; a negative padding
            // widens the area, as findHandle does with -48.
            return x > bothRect.left + gridPadding && x < bothRect.right - gridPadding
                    && y > bothRect.top + gridPadding && y < bothRect.bottom - gridPadding;
        }

        public static float clamp(float value, float lowerBoundary, float upperBoundary) {
            return Math.min(Math.max(value, lowerBoundary), upperBoundary);
        }

        /*依据掩码获取图层位置*/
        public static CropHandle fromMask(int mask) {
            // Returns null for masks no handle has, such as 0 or LEFT | RIGHT.
            for (CropHandle handle : CropHandle.values()) {
                if (handle.mask == mask)
                    return handle;
            }
            return null;
        }

        /*确定不同掩码的缩放的步进量  差量步进  边际检测*/
        public void adjust(RectF bothRect, RectF cropRect, float x, float y) {
            /*得到可移动的最左、最右、最上、最下的边界*/
            float[] bothMargins = getMargins(bothRect, 60f);
            /*裁剪框需保持的最小尺寸对应的边界*/
            float[] maxMargins = getMargins(cropRect, 150.72f);
            float[] cropMargins = getMargins(cropRect, 0);
            float[] differ = new float[]{x, 0, y};
            // For each edge whose bit is set, step is +1 for left and top and -1 for right and
            // bottom, and x moves horizontal edges while y moves vertical ones. Multiplying by
            // step before and after clamp flips the bounds for right and bottom, so each edge
            // stays between the bounds inset by 60 and the opposite edge less 150.72. E.g. left
            // 100, right 500, bounds left 0, x = -80: 20 clamps into [60, 349.28], giving 60.
            for (int i = 0, length = cropMargins.length; i < length; i++) {
                int shift = (1 << i) & mask;
                if (shift != 0) {
                    int step = DIFFER_STEPS[i & 0x0001];
                    cropMargins[i] = step * clamp(step * (cropMargins[i] + differ[i & 0x0002]), step * bothMargins[i], step * maxMargins[i + step]);
                }
            }
            cropRect.set(cropMargins[0], cropMargins[2], cropMargins[1], cropMargins[3]);
        }
    }
}
