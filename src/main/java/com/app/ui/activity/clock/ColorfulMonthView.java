/*
 * Draws month-grid day cells for the calendar view: a circle behind scheme days, a circle behind
 * the selected day when it is today in the current month, and the day number in a paint chosen by
 * its state. The radius is computed once in onPreviewHook and reused by both circle hooks.
 */
package com.app.ui.activity.clock;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ColorfulMonthView extends MonthView {

    private int mRadius;

    public ColorfulMonthView(Context context) {
        super(context);
    }
    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, using integer division first. For a 100 by 80 cell,
        // 80/5 = 16, times 2 gives 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // A selected day gets a circle only when it is today in the current month; other selected
        // days are marked only by the text paint.
        if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return true;
    }
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Shifts the text up by a twentieth of mItemHeight. For example, 100 moves it up 5.
        y -= mItemHeight / 20;
        // Selected days use the current-day paint for today or scheme days, and the select paint
        // otherwise. Scheme days fall back from current-day to scheme to other-month paint, and
        // plain days from current-day to current-month to other-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, calendar.isCurrentDay() || hasScheme ? mCurDayTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                   calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                   calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }
}
