/*
 * Draws a span of text as a tag: a rounded rectangle in bgColor with the text on top in textColor
 * at a fixed 11dp size times the app scale. getSize reserves the measured text width plus 20 px,
 * and draw sizes the background from the same sum. Paint color and text size are restored after
 * drawing, so later text is unaffected.
 */
package app.ui.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.app.ThisAppApplication;

import app.core.KtUtilsKt;

public class RoundedTagSpan extends ReplacementSpan {
    private int textColor;
    private int bgColor;

    public RoundedTagSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // textSize is in dip, scaled below. padding is in pixels and is added to the width. margin
        // insets the background 1 px from the line's top and bottom.
        int textSize =  11;
        int padding = 20;
        int margin = 1;

        int oldColor = paint.getColor();
        float oldTextSize = paint.getTextSize();

        //draw background
        RectF oval = new RectF( x, top+margin,  x + (int) paint.measureText(text, start, end)+padding,   bottom-margin);

        paint.setColor(bgColor);
        // Corners use a 15 px radius on both axes.
        canvas.drawRoundRect(oval, 15,15,paint);

        //draw text
        paint.setColor(textColor);
        // The size is set after measuring, so the width comes from the incoming paint. The
        // color and size are restored afterwards.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize* KtUtilsKt.getScale(), ThisAppApplication.getInstance().getResources().getDisplayMetrics()));
        canvas.drawText(text, start, end, x + padding, y, paint);
        //restore old color
        paint.setColor(oldColor);
        paint.setTextSize(oldTextSize);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Must match the padding in draw so the reserved width equals the background width. fm is
        // left untouched, so the line height does not change.
        int padding= 20;
        return (int)paint.measureText(text, start, end)+padding;
    }
}
