/*
 * Shows a count badge as a drawable in the target view's overlay, so the target's layout is
 * untouched. bindTarget moves the drawable between overlays, and each setter stores its value and
 * calls updateBounds to size and place it. The inner drawable paints from the outer fields at draw
 * time, so a new number or colour shows on the next invalidate.
 */
package com.app.ui.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * A count badge drawn over the top-right corner of a target view (on the target's overlay).
 * Setters return the badge so that calls chain.
 */
public class QBadgeView extends View {

    /**
     * The single drawable, which is in at most one target's overlay at a time.
     */
    private final BadgeDrawable badge = new BadgeDrawable();
    private View target;
    private int number;
    private float textSize;
    private float offsetX;
    private float offsetY;
    private float padding;
    private int backgroundColor = 0xffe84e40;

    public QBadgeView(Context context) {
        super(context);
        textSize = px(11, true);
        padding = px(4, false);
    }

    private float px(float value, boolean sp) {
        return TypedValue.applyDimension(sp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP,
                value, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View target) {
        // Removing the drawable from the old overlay first keeps a rebound badge from showing on
        // two views.
        if (this.target != null) this.target.getOverlay().remove(badge);
        this.target = target;
        if (target != null) {
            target.getOverlay().add(badge);
            updateBounds();
        }
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        this.backgroundColor = color;
        badge.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        // A value that is not sp is taken as pixels.
        this.textSize = isSpValue ? px(size, true) : size;
        updateBounds();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, false) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, false) : offsetY;
        updateBounds();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, false) : padding;
        updateBounds();
        return this;
    }

    /**
     * 0 hides the badge; above 99 it shows "99+".
     */
    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        updateBounds();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    /**
     * Removes the badge from its target.
     */
    public void hide(boolean animate) {
        // After this, the badge shows on a view again only through bindTarget.
        number = 0;
        if (target != null) target.getOverlay().remove(badge);
        target = null;
    }

    private String text() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private void updateBounds() {
        if (target == null) return;
        badge.paint.setTextSize(textSize);
        float h = textSize + 2 * padding;
        // The width is at least the height, so a short count is a circle: a 30 px text size with
        // 10 px padding makes a 50 px square, while wider text such as "99+" stretches it into a
        // pill.
        float w = Math.max(h, badge.paint.measureText(text()) + 2 * padding);
        // Bounds are in the target's coordinates, measured in from its top-right corner by the
        // offsets.
        int right = (int) (target.getWidth() - offsetX);
        int top = (int) offsetY;
        badge.setBounds((int) (right - w), top, right, (int) (top + h));
        // Before layout the target is 0 wide, so placing is tried again when the posted call runs.
        if (target.getWidth() == 0) target.post(this::updateBounds);
        badge.invalidateSelf();
    }

    private class BadgeDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            // A zero or negative number draws nothing, which hides the badge.
            if (number <= 0) return;
            Rect b = getBounds();
            paint.setColor(backgroundColor);
            // A radius of half the height rounds the ends fully.
            float r = b.height() / 2f;
            canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, paint);
            paint.setColor(0xffffffff);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text(), b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
