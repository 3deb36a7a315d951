/*
 * Draws the caption lines as single rows stacked around the view's vertical centre, the current
 * line in a bold black paint and the rest in grey. Each row is offset from the centre by its
 * distance from the current line times a fixed line height. setLrcData replaces the lines and
 * returns to the first, while scrollToLine and resetLrc only move the current index and redraw. A
 * tap that stays within the touch slop is turned back into a line index from its distance to the
 * centre and passed to the listener.
 */
package com.example.yougusdk.widget.caption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.bean.ParagraphBean;

/**
 * Shows an article's caption lines, one ParagraphBean each, with the current line highlighted and
 * kept in the middle of the view. A tap on a line reports it to the OnLineListener.
 * TextLayoutUtils.layoutText breaks the text into lines with getmTextPaint() and getLrcWidth().
 */
public class CaptionView extends View {

    /**
     * Told the index of a line the user taps.
     */
    public interface OnLineListener {
        void onLineChanged(int line);
    }

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<ParagraphBean> lrcData = new ArrayList<>();
    private final int touchSlop;
    private OnLineListener onLineListener;
    private int currentLine;
    private float downX;
    private float downY;

    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share an 18 sp size, so the highlight changes only colour and weight, not
        // line spacing.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.GRAY);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.BLACK);
        highlightPaint.setFakeBoldText(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLineListener(OnLineListener listener) {
        this.onLineListener = listener;
    }

    public TextPaint getmTextPaint() {
        return mTextPaint;
    }

    /**
     * The width a line may take: the view's width less its padding.
     */
    public int getLrcWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setLrcData(List<ParagraphBean> data) {
        lrcData.clear();
        if (data != null) {
            lrcData.addAll(data);
        }
        currentLine = 0;
        invalidate();
    }

    /**
     * Highlights a line and brings it to the middle; a line out of range is clamped.
     */
    public void scrollToLine(int line) {
        // An empty list clamps to min(line, -1) and then to 0, so currentLine stays 0 when there
        // are no lines.
        currentLine = Math.max(0, Math.min(line, lrcData.size() - 1));
        invalidate();
    }

    /**
     * Back to the first line.
     */
    public void resetLrc() {
        currentLine = 0;
        invalidate();
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Line height is the font's full height with 60% extra spacing: an ascent of -19 and a
        // descent of 5 give 24 × 1.6 = 38.4 px.
        return (metrics.descent - metrics.ascent) * 1.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lrcData.isEmpty()) {
            return;
        }
        float lineHeight = lineHeight();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of -(ascent + descent) centres the glyphs on y; with -19
        // and 5 the shift is 7.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < lrcData.size(); i++) {
            float y = centerY + (i - currentLine) * lineHeight;
            // Lines more than one line height above or below the view are skipped.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            String text = lrcData.get(i).getText();
            if (text == null) {
                continue;
            }
            TextPaint paint = i == currentLine ? highlightPaint : mTextPaint;
            // Each line is drawn from the left padding as one row, with no wrapping here.
            canvas.drawText(text, getPaddingLeft(), y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no lines, the view handles touches as a plain View does.
        if (lrcData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the down is what lets the view receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    // This reverses onDraw's placement. With an 800 px tall view, 40 px lines and
                    // currentLine 3, a tap at y 480 gives 3 + round(80 / 40) = 5.
                    int line = currentLine + Math.round((event.getY() - getHeight() / 2f) / lineHeight());
                    // An index outside the list, from a tap above the first line or below the
                    // last, is dropped, but performClick still runs.
                    if (line >= 0 && line < lrcData.size() && onLineListener != null) {
                        onLineListener.onLineChanged(line);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
