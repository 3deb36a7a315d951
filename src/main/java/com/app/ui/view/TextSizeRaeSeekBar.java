/*
 * A seek bar that draws a tick and a text label at every step, with the label at the current
 * progress in the selected color. Sizes are declared in dp and converted to pixels once, in init.
 * onMeasure adds room above the bar for the labels. setTextSize maps a scale value back to a step
 * index.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

public class TextSizeRaeSeekBar extends AppCompatSeekBar {
    private int thumbWidth, thumbHeight;

    private String[] labels = new String[]{"小", "标准", "大", "超大"};
    /**
     * Each entry scales baseTextSize for the label at the same index. The last entry also sets the
     * shared label baseline and the extra measured height. Order matters, because setTextSize uses
     * its index as the progress.
     */
    private float[] textScales = new float[]{1f, 1f, 1f, 1f};
    private final Paint trackPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float baseTextSize = 16f;
    private float extraHeight = 60f;
    private int tickHeight = 10;
    private final Rect tickRect = new Rect();
    private int normalColor = Color.parseColor("#ffacacac");
    private int selectedColor = Color.parseColor("#ffCB141F");


    public TextSizeRaeSeekBar(Context context) {
        this(context, null);
    }

    public TextSizeRaeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSizeRaeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Converts the dp fields to pixels in place. Each constructor chain calls it exactly once; a
     * second call would convert values that are already pixels.
     */
    protected void init() {
        baseTextSize = dpToPx(baseTextSize);
        extraHeight = dpToPx(extraHeight);
        tickHeight = dpToPx(tickHeight);
        this.trackPaint.setTextAlign(Paint.Align.CENTER);
        this.trackPaint.setColor(normalColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One tick is drawn per step from 0 to max inclusive, so a max of 3 gives four ticks and
        // four labels.
        final int tickNumber = getMax();
        final int w = canvas.getWidth();
        // The track line and tick marks are centered vertically; the labels sit near the top.
        final int h = canvas.getHeight() / 2;

        final int seekBarPos = getProgress();
        tickRect.left = getPaddingLeft();
        tickRect.right = w - getPaddingRight();
        tickRect.top = h - dpToPx(1);
        tickRect.bottom = tickRect.top + dpToPx(1);
        canvas.drawRect(tickRect, trackPaint);

        int track = tickRect.right - tickRect.left;
        for (int i = 0; i <= tickNumber; i++) {
            // Spreads the ticks evenly over the padded width. Example: width 400, paddings 20 and
            // 20, max 3 gives track 360 and x values 20, 140, 260, 380.
            int x = track * i / tickNumber + getPaddingLeft();
            tickRect.top = h - tickHeight / 2;
            tickRect.bottom = h + tickHeight / 2;
            tickRect.left = x;
            tickRect.right = x + dpToPx(1);
            canvas.drawRect(tickRect, trackPaint);

            // Labels and scales wrap with modulo when max exceeds their length.
            String label = labels[i % labels.length];
            // Reuses tickRect as the bounds output, which overwrites the tick rectangle; the next
            // pass resets every side before drawing.
            textPaint.getTextBounds(label, 0, label.length(), tickRect);
            textPaint.setTextSize(baseTextSize * textScales[i % textScales.length]);
            if (i == seekBarPos) {
                textPaint.setColor(selectedColor);
            } else {
                textPaint.setColor(normalColor);
            }
            // Every label shares one baseline, equal to the largest scaled text size, and is
            // centered on its tick by the CENTER alignment.
            canvas.drawText(label, x, baseTextSize * textScales[textScales.length - 1], textPaint);
        }
        // The superclass draws its track and thumb after the ticks and labels, so it paints over
        // them.
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        thumbWidth = getThumb().getIntrinsicWidth();
        thumbHeight = getThumb().getIntrinsicHeight();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // The added height is the last-scaled label size plus extraHeight. With the default 16dp
        // and 60dp, that is 76dp converted to pixels.
        newHeight += baseTextSize * textScales[textScales.length - 1];
        newHeight += extraHeight;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(newWidth, widthMode),
                MeasureSpec.makeMeasureSpec(newHeight, heightMode));
    }

    /**
     * Selects the first step whose scale equals textSize exactly. With the default scales all 1f,
     * setTextSize(1f) picks step 0; a value with no match leaves the progress unchanged.
     */
    public void setTextSize(float textSize) {
        for (int i = 0; i < textScales.length; i++) {
            if (textScales[i] == textSize) {
                setProgress(i);
                break;
            }
        }
    }
}
