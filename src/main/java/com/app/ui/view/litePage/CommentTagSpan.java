/*
 * ReplacementSpan that draws its own short text as a rounded badge in place of the characters it
 * covers, with colour, size and padding taken from the context's resources and display metrics.
 * getSize reserves the badge width plus a margin on each side, and draw paints the background and
 * then the text, both centred vertically in the line. Each call works on a copy of the text paint,
 * so the badge's size and colours never change the TextView's own paint.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Small label (such as "作者") drawn in place of the characters it covers: its text on a rounded
 * background, colours given as resources, text size in sp.
 */
public class CommentTagSpan extends ReplacementSpan {
    private final Context context;
    private final String text;
    private final RectF rect = new RectF();
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private float textSize;

    public CommentTagSpan(Context context, String text) {
        this.context = context;
        this.text = text;
        // Default size is 10 sp converted to pixels.
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Takes a colour resource id and resolves it right away; the alias below does the same.
     */
    public void setBgColor(int colorRes) {
        backgroundColor = ContextCompat.getColor(context, colorRes);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBgColor(colorRes);
    }

    /**
     * Also takes a resource id, not a colour value.
     */
    public void setTextColor(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
    }

    public void setTextColorRes(int colorRes) {
        setTextColor(colorRes);
    }

    public void setTextSize(float sp) {
        // Converts sp to px with the font scale, so the badge follows the user's text size
        // setting.
        textSize = sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    private float padding() {
        // 3 dp: used as the outer margin, the inner text margin and the corner radius.
        return 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        // Text width + 4 paddings: a margin before the badge, one on each side of the text inside
        // it, and a margin after. With density 2 and 40 px of text, this gives 40 + 24 = 64. fm is
        // left untouched, so the line height does not change.
        return (int) (tagPaint.measureText(text) + padding() * 4);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        tagPaint.setAntiAlias(true);
        // The badge itself is the text plus one padding on each side; it starts one padding after
        // x, so a padding remains on the right.
        float width = tagPaint.measureText(text) + padding() * 2;
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        // Centred on the line box top..bottom, not on the baseline y.
        float centerY = (top + bottom) / 2f;
        rect.set(x + padding(), centerY - height / 2, x + padding() + width, centerY + height / 2);
        tagPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, padding(), padding(), tagPaint);
        tagPaint.setColor(textColor);
        // Baseline = centre − (ascent + descent) / 2, which puts the middle of the glyphs on the
        // badge's centre line.
        canvas.drawText(text, rect.left + padding(), centerY - (metrics.ascent + metrics.descent) / 2, tagPaint);
    }
}
