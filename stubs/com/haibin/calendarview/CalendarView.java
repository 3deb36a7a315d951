// Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a week-day bar over one month
// grid, with marked days (schemes), a selected day and a select listener. The month grid is the
// class named by the layout's app:month_view attribute, else a plain one.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a single month with no paging between months, unlike the library, which swipes through
 * months and weeks in pagers.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    private final LinearLayout weekBar;
    private final View weekLine;
    private final MonthView monthView;
    private final Calendar today = new Calendar();
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));

        weekBar = new LinearLayout(context);
        // The week always starts on Sunday here, whatever the week_start_with attribute says.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekLine = new View(context);
        addView(weekLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        String monthClass = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        monthView = createMonthView(context, monthClass);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(today.getYear(), today.getMonth());
        monthView.selected = dayOf(today.getYear(), today.getMonth(), today.getDay());
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // fall back to the plain month grid
            }
        }
        return new DefaultMonthView(context);
    }

    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(calendar.equals(today));
        return calendar;
    }

    /** Lays out the month from the Sunday before its first day to the Saturday after its last. */
    private void showMonth(int year, int month) {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, 1 - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        monthView.items.clear();
        do {
            Calendar day = dayOf(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            monthView.items.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (monthView.items.size() % 7 != 0 || cursor.get(java.util.Calendar.MONTH) == month - 1);
        monthView.requestLayout();
        monthView.invalidate();
    }

    void select(Calendar calendar, boolean isClick) {
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
            calendar = dayOf(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            calendar.setCurrentMonth(true);
        }
        monthView.selected = calendar;
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarSelect(calendar, isClick);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Marks the days of the map, keyed by Calendar.toString(); the marks replace the old ones. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    /**
     * smoothScroll is ignored and the month changes at once, where the library animates the scroll
     * when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = dayOf(year, month, day);
        showMonth(year, month);
        calendar.setCurrentMonth(true);
        select(calendar, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no year view; the week bar and the line under it take their colours. */
    public void setBackground(int yearViewBackground, int weekBackground, int lineBg) {
        weekBar.setBackgroundColor(weekBackground);
        weekLine.setBackgroundColor(lineBg);
    }

    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        monthView.mCurDayTextPaint.setColor(curDayTextColor);
        monthView.mCurMonthTextPaint.setColor(curMonthTextColor);
        monthView.mOtherMonthTextPaint.setColor(otherMonthTextColor);
        monthView.mCurMonthLunarTextPaint.setColor(curMonthLunarTextColor);
        monthView.mOtherMonthLunarTextPaint.setColor(otherMonthLunarTextColor);
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            ((TextView) weekBar.getChildAt(i)).setTextColor(curMonthTextColor);
        }
        monthView.invalidate();
    }

    /** The plain month grid: a circle behind the selected day, a dot under marked days. */
    static class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f,
                    mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            mSchemePaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint
                            : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
