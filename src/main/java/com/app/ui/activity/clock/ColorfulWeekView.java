/*
 * Draws one-row week cells for the calendar view: a circle behind scheme days and behind every
 * selected day, the day number above the base line and the lunar text below it. Because a week is
 * a single row, no y offset is passed, and circles are centred at half of mItemHeight.
 */
package com.app.ui.activity.clock;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class ColorfulWeekView extends WeekView {

    private int mRadius;

    public ColorfulWeekView(Context context) {
        super(context);
    }
    @Override
    protected void onPreviewHook() {
        // Same radius rule as the month view: for a 60 by 90 cell, 60/5 = 12, times 2 gives 24.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Unlike the month view, every selected day gets the circle, today or not.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The number is drawn mItemHeight/8 above the base line and the lunar text mItemHeight/10
        // below it. For example, 80 gives offsets of -10 and +8.
        int top = -mItemHeight / 8;
        // The selected branch uses the select paints, the scheme branch the scheme paints, and the
        // plain branch the current-month paints. Today's number uses the current-day paint in all
        // three branches, and today's lunar text uses the current-day lunar paint in all but the
        // scheme branch.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint : mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint : mCurMonthLunarTextPaint);

        }
    }
}
