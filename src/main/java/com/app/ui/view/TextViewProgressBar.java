/*
 * Draws a horizontal bar with its percentage centred in white 11sp text. setProgressAnimated
 * stores the percent for the label and animates the bar's progress up from zero, and onDraw writes
 * the label over whatever the bar has drawn.
 */
package com.app.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.Locale;

/**
 * Horizontal bar out of 100 with its percentage written in its middle; setProgressAnimated moves it
 * to a percentage over a duration.
 */
public class TextViewProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double percent;

    public TextViewProgressBar(Context context) {
        this(context, null);
    }

    public TextViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A max of 1000 gives tenths of a percent: 42.5 percent becomes progress 425.
        setMax(1000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Percent (0 to 100) reached in duration milliseconds. */
    public void setProgressAnimated(double percent, long duration) {
        this.percent = percent;
        // The animation always starts from 0, so a second call runs up again from an empty bar.
        // The label shows the new percent at once while the bar catches up.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", 0, (int) Math.round(percent * 10));
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.format(Locale.US, "%.0f%%", percent);
        float x = (getWidth() - textPaint.measureText(text)) / 2f;
        // Subtracting the mean of ascent (negative) and descent centres the glyphs vertically,
        // rather than the baseline.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }
}
