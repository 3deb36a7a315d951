// Stand-in for CalendarView's BaseView (com.haibin.calendarview): a row or grid of days with the
// paints, cell size and text base line that MonthView and WeekView subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /**
     * Paint colours are fixed here, unlike CalendarView, where they come from the layout's colour
     * attributes such as current_month_text_color.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999);
    protected Paint mSelectedLunarTextPaint = textPaint(Color.WHITE);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFCCCCCC);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFF999999);
    protected Paint mSchemePaint = fillPaint(0xFF4A90E2);
    protected Paint mSelectedPaint = fillPaint(0xFF4A90E2);
    protected Paint mSchemeTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(0xFFE5453A);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFE5453A);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    final List<Calendar> items = new ArrayList<>();
    Calendar selected;
    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        // Day text is a fixed 15sp and lunar text 70% of that, where the library reads its text
        // sizes from the layout's attributes.
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(textSize);
        }
        for (Paint paint : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint,
                mOtherMonthLunarTextPaint, mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            paint.setTextSize(textSize * 0.7f);
        }
        // Row height is a fixed 48dp, where the library takes it from the calendar_height
        // attribute.
        mItemHeight = Math.round(48 * getResources().getDisplayMetrics().density);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    int rows() {
        return (items.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar calendar = items.get(index);
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            Calendar marked = calendarView == null ? null : calendarView.schemes.get(calendar.toString());
            if (marked != null) {
                calendar.setScheme(marked.getScheme());
                calendar.setSchemeColor(marked.getSchemeColor());
            }
            boolean hasScheme = marked != null;
            boolean isSelected = calendar.equals(selected);
            drawDay(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < items.size() && calendarView != null) {
                calendarView.select(items.get(index), true);
            }
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
