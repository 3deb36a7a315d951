package app.picture.crop;

import android.graphics.RectF;

/**
 * Fits the crop frame into the area that it may take: scaled to the largest size that keeps its
 * shape, and centred.
 */
final class RectUtils {

    private RectUtils() {
    }

    /** Fits rect into bounds less padding on every side. */
    static void insetInto(RectF bounds, RectF rect, float padding) {
        RectF area = new RectF(bounds);
        area.inset(padding, padding);
        fitInto(area, rect);
    }

    /** Fits rect into bounds. A rect or bounds with no area is left as it is. */
    static void fitInto(RectF bounds, RectF rect) {
        if (rect.isEmpty() || bounds.isEmpty()) {
            return;
        }
        float scale = Math.min(bounds.width() / rect.width(), bounds.height() / rect.height());
        float halfWidth = rect.width() * scale / 2f;
        float halfHeight = rect.height() * scale / 2f;
        rect.set(bounds.centerX() - halfWidth, bounds.centerY() - halfHeight,
                bounds.centerX() + halfWidth, bounds.centerY() + halfHeight);
    }
}
