/*
 * Builds a date and time picker dialog in code on each show, from values set beforehand: title,
 * type, optional seconds wheel, start year, default value and listener. The type chooses which
 * wheels are made, each placed at the matching field of the default Calendar. Every wheel change
 * keeps the day range in step with the year and month and reports the current text through
 * onDateChanged. OK passes the text and its numeric parts to onRangeChanged and closes the dialog.
 */
package com.app.ui.view.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import datepicker.DateUtils;
import datepicker.NumericWheelAdapter;
import datepicker.PickerListener;

/**
 * A dialog of wheels for a date and a time of day. Type 0 picks both, 1 the date only, 2 the time
 * only. OK hands the chosen value ("yyyy-MM-dd HH:mm", or its date or time part) to the listener's
 * onRangeChanged.
 */
public class TimeSelectorDialog extends Dialog {
    private String title = "";
    private int type;
    private boolean showSeconds;
    private int startYear = 1970;
    /**
     * Starts at the current time; it is read only when the wheels are built and, in deliver, for
     * parts that have no wheel.
     */
    private final Calendar value = Calendar.getInstance();
    private PickerListener listener;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private WheelView second;

    public TimeSelectorDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The value shown first, as "yyyy-MM-dd HH:mm"; an unreadable text keeps the current time.
     */
    public void setDefaultTime(String time) {
        try {
            // The pattern has no seconds, so a parsed default has second 0. A null time makes
            // parse throw NullPointerException, which is caught like a parse error.
            value.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time));
        } catch (ParseException | NullPointerException ignored) {
            // keeps now
        }
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    /** The first year the year wheel offers; it runs to ten years after it, or to the shown year if later. */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setOnTimeSelectListener(PickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The content is rebuilt on each show, so setters called between shows take effect and the
        // wheel fields are assigned again.
        setContentView(buildContent());
        super.show();
    }

    private LinearLayout buildContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels with the screen density.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        if (type != 2) {
            // The range starts at the earlier of startYear and the default's year, so that year is
            // always on the wheel. Example: startYear 2000 and default year 2015 give 2000 to
            // max(2010, 2015) = 2015, at index 15.
            int firstYear = Math.min(startYear, value.get(Calendar.YEAR));
            year = wheel(wheels, new NumericWheelAdapter(firstYear, Math.max(startYear + 10, value.get(Calendar.YEAR))), value.get(Calendar.YEAR) - firstYear);
            // Calendar.MONTH counts from 0, so it is also the index of the 1-based label.
            month = wheel(wheels, new NumericWheelAdapter(1, 12), value.get(Calendar.MONTH));
            // The day wheel gets the default month's length, and the day of month minus one is its
            // index.
            day = wheel(wheels, new NumericWheelAdapter(1, value.getActualMaximum(Calendar.DAY_OF_MONTH)), value.get(Calendar.DAY_OF_MONTH) - 1);
            year.addChangingListener((wheel, oldValue, newValue) -> updateDays());
            month.addChangingListener((wheel, oldValue, newValue) -> updateDays());
        }
        if (type != 1) {
            // For type 1, hour and minute stay null, and deliver then reports 0 for both.
            hour = wheel(wheels, new NumericWheelAdapter(0, 23), value.get(Calendar.HOUR_OF_DAY));
            minute = wheel(wheels, new NumericWheelAdapter(0, 59), value.get(Calendar.MINUTE));
            if (showSeconds) {
                second = wheel(wheels, new NumericWheelAdapter(0, 59), value.get(Calendar.SECOND));
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        // deliver reads the wheels before the dialog closes.
        ok.setOnClickListener(v -> {
            deliver();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }

    private WheelView wheel(LinearLayout parent, NumericWheelAdapter adapter, int index) {
        WheelView wheel = new WheelView(getContext());
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(index);
        wheel.addChangingListener((w, oldValue, newValue) -> {
            // The day range is refreshed before the text is read, so the reported day fits the
            // chosen month.
            if (w == year || w == month) updateDays();
            if (listener != null) listener.onDateChanged(text());
        });
        // Width 0 with weight 1 shares the row's width equally among the wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Keeps the day wheel to the chosen month's length. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Clearing first leaves no day field that could overflow the month. From day 1 the length
        // is read, e.g. 29 for February in a leap year and 28 otherwise.
        c.clear();
        c.set(number(year), number(month) - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // WheelView.setAdapter clamps the current index, so day 31 in March becomes 28 or 29 after
        // a switch to February.
        day.setAdapter(new NumericWheelAdapter(1, days));
    }

    private static int number(WheelView wheel) {
        // Each item is a numeric label, so the parsed label is the value; month labels count from
        // 1.
        return Integer.parseInt(wheel.getAdapter().getItem(wheel.getCurrentItem()));
    }

    private String text() {
        if (type == 2) {
            String time = DateUtils.formatTimeOfDay(number(hour), number(minute));
            // The seconds are appended only when the seconds wheel was built.
            return second == null ? time : time + String.format(Locale.US, ":%02d", number(second));
        }
        if (type == 1) {
            return DateUtils.formatDateOf(number(year), number(month) - 1, number(day));
        }
        String text = DateUtils.formatDateTimeOf(number(year), number(month) - 1, number(day), number(hour), number(minute));
        return second == null ? text : text + String.format(Locale.US, ":%02d", number(second));
    }

    private void deliver() {
        if (listener == null) return;
        // Parts with no wheel fall back to the default value, with its month turned into 1 to 12.
        // The year is passed as both year arguments.
        int y = year == null ? value.get(Calendar.YEAR) : number(year);
        int m = month == null ? value.get(Calendar.MONTH) + 1 : number(month);
        int d = day == null ? value.get(Calendar.DAY_OF_MONTH) : number(day);
        int h = hour == null ? 0 : number(hour);
        int min = minute == null ? 0 : number(minute);
        listener.onRangeChanged(text(), y, y, m, d, h, min);
    }
}
