package com.app.ui.activity.clock;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.b_2;

public class ColorfulWeekView extends WeekView {

    private int mRadius;

    public ColorfulWeekView(Context context) {
        super(context);
    }
    @Override
    protected void o() {
        // Integer division happens before the multiply. For example, 100 gives 100/5*2 = 40, and
        // 99 gives 38. mRadius stays 0 until this runs.
        mRadius = Math.min(q, p) / 5 * 2;
    }
    @Override
    protected void t(Canvas canvas, b_2 calendar, int x) {
        canvas.drawCircle(x + q / 2, p / 2, mRadius, h);
    }
    @Override
    protected boolean u(Canvas canvas, b_2 calendar, int x, boolean hasScheme) {
        // Draws unconditionally and always returns true.
        canvas.drawCircle(x + q / 2, p / 2, mRadius, i);
        return true;
    }
    @Override
    protected void v(Canvas canvas, b_2 calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // The number is drawn p/8 above r and the f() text p/10 below it. For example, p = 80
        // gives offsets of -10 and +8.
        int top = -p / 8;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + top,
                    calendar.r() ? l : k);
            canvas.drawText(calendar.f(), cx, r + p / 10, calendar.r() ? m : e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + top,
                    calendar.r() ? l : j);
            canvas.drawText(calendar.f(), cx, r + p / 10, g);
        } else {
            canvas.drawText(String.valueOf(calendar.e()), cx, r + top,
                    calendar.r() ? l : b);
            canvas.drawText(calendar.f(), cx, r + p / 10, calendar.r() ? m : d);
        }
    }
}
