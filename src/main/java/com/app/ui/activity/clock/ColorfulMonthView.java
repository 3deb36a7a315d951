package com.app.ui.activity.clock;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.b_2;

public class ColorfulMonthView extends MonthView {

    private int mRadius;

    public ColorfulMonthView(Context context) {
        super(context);
    }
    @Override
    protected void p() {
        // Integer division happens before the multiply. For example, 100 gives 100/5*2 = 40, but
        // 99 gives 19*2 = 38. mRadius stays 0 until this override has run.
        mRadius = Math.min(q, p) / 5 * 2;
    }
    @Override
    protected void t(Canvas canvas, b_2 calendar, int x, int y) {
        canvas.drawCircle(x + q / 2, y + p / 2, mRadius, h);
    }
    @Override
    protected boolean u(Canvas canvas, b_2 calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        if (calendar.s() && calendar.r()) {
            canvas.drawCircle(cx, cy, mRadius, i);
        }
        // Always returns true, whatever the condition above decided.
        return true;
    }
    @Override
    protected void v(Canvas canvas, b_2 calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // Shifts the text up by a twentieth of p. For example, p = 100 moves it up 5.
        y -= p / 20;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + y, calendar.r() || hasScheme ? l : k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + y,
                   calendar.r() ? l :
                            calendar.s() ? j : c);
        } else {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + y,
                   calendar.r() ? l :
                            calendar.s() ? b : c);
        }
    }
}
