/*
 * Builds a one-month calendar dialog in code, rebuilding the whole view tree each time show() runs
 * from the Builder's colours and texts and from the values setUp gave. shownMonth tracks the month
 * on screen, and selectedDay holds the picked day as local midnight in milliseconds. The pager
 * buttons move shownMonth and the day cells move selectedDay; each then calls fillDays, which
 * redraws the grid and enables the pager buttons and day cells against minTime and maxTime. OK
 * dismisses the dialog and reports selectedDay, while cancel only dismisses it.
 */
package datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month of days to pick one from: a title, the month with buttons to the month before and
 * after, a row of week-day names and the days. Colours and texts come from the Builder;
 * DatePickerHelper sets the day, the range and the listener and shows it.
 */
public class DatePickerDialog extends Dialog {

    /**
     * Week-day names ordered from Sunday, so a Calendar day constant minus one indexes them
     * (SUNDAY, which is 1, gives index 0).
     */
    private static final String WEEK_DAYS = "日一二三四五六";

    private final Builder options;
    private final Calendar shownMonth = Calendar.getInstance();
    private long selectedDay;
    /**
     * The Calendar day constant of the first column, SUNDAY unless setUp gives another.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * With these defaults no day is out of range.
     */
    private long minTime = Long.MIN_VALUE;
    private long maxTime = Long.MAX_VALUE;
    private DatePickerHelper.OnDatePickedListener listener;
    private TextView monthView;
    private Button previousButton;
    private Button nextButton;
    private GridLayout daysGrid;

    private DatePickerDialog(Builder options) {
        super(options.context);
        this.options = options;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Must run before show(), which reads these values while building; the selected time is cut to
     * local midnight so it can be compared with each cell's start.
     */
    void setUp(long selected, int firstDayOfWeek, long minTime, long maxTime,
               DatePickerHelper.OnDatePickedListener listener) {
        this.firstDayOfWeek = firstDayOfWeek;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.listener = listener;
        shownMonth.setTimeInMillis(selected);
        selectedDay = startOfDay(shownMonth);
    }

    @Override
    public void show() {
        // A fresh view tree on each show, so changes made by setUp between shows take effect and
        // the old views are dropped.
        setContentView(buildContent());
        super.show();
    }

    private LinearLayout buildContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels with the screen density, e.g. 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (options.content != null) {
            TextView titleView = new TextView(context);
            titleView.setText(options.content);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentSize);
            titleView.setTextColor(options.titleColor);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        LinearLayout pager = new LinearLayout(context);
        pager.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = pagerButton("<", -1);
        monthView = new TextView(context);
        monthView.setTextColor(options.titleColor);
        monthView.setGravity(Gravity.CENTER);
        nextButton = pagerButton(">", 1);
        pager.addView(previousButton);
        pager.addView(monthView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        pager.addView(nextButton);
        root.addView(pager);
        GridLayout week = new GridLayout(context);
        week.setColumnCount(7);
        for (int i = 0; i < 7; i++) {
            // Rotates the names to start at firstDayOfWeek: with MONDAY (2), i 0 gives index 1 and
            // i 6 gives (1 + 6) % 7 = 0, so Sunday comes last.
            int dayIndex = (firstDayOfWeek - 1 + i) % 7;
            week.addView(cell(String.valueOf(WEEK_DAYS.charAt(dayIndex)), options.weekTextColor), cellParams());
        }
        root.addView(week);
        daysGrid = new GridLayout(context);
        daysGrid.setColumnCount(7);
        root.addView(daysGrid);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        // The platform's own cancel text is used when the Builder set none.
        cancel.setText(options.cancel != null ? options.cancel : context.getString(android.R.string.cancel));
        cancel.setTextColor(options.btnColor);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(options.ok != null ? options.ok : context.getString(android.R.string.ok));
        ok.setTextColor(options.btnColor);
        // The dialog closes before the listener runs, and the listener receives the marked day's
        // midnight, not the time setUp was given.
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDatePicked(new PickedDate(selectedDay));
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        fillDays();
        return root;
    }

    private Button pagerButton(String text, int monthStep) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(options.btnColor);
        button.setBackgroundColor(options.pagerBtnColor);
        button.setOnClickListener(v -> {
            // Calendar.add carries into the year, so December plus one gives January of the next
            // year, and fillDays then shows that month.
            shownMonth.add(Calendar.MONTH, monthStep);
            fillDays();
        });
        return button;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }

    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    /** Lays out the shown month; days out of range are greyed and can't be picked. */
    private void fillDays() {
        daysGrid.removeAllViews();
        // A clone, so setting the day to 1 doesn't move shownMonth.
        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        monthView.setText(String.format(Locale.getDefault(), "%d-%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1));
        // The month before is reachable only when this month's first midnight lies after minTime.
        previousButton.setEnabled(startOfDay(day) > minTime);
        // Counts the blank cells before day 1: a month starting on a Wednesday (4) with Monday (2)
        // first gives (4 - 2 + 7) % 7 = 2.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        for (int i = 0; i < offset; i++) {
            daysGrid.addView(cell("", options.itemTextColor), cellParams());
        }
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            long start = startOfDay(day);
            TextView cell = cell(String.valueOf(d), options.itemTextColor);
            // A day stays pickable while its 24 hours reach past minTime, so the day that contains
            // minTime counts, and while its midnight is not after maxTime.
            boolean enabled = start + 24L * 3600 * 1000 > minTime && start <= maxTime;
            cell.setEnabled(enabled);
            cell.setAlpha(enabled ? 1f : 0.3f);
            // Marks the cell whose midnight equals selectedDay, which setUp or a click always sets
            // to a midnight.
            if (start == selectedDay) {
                cell.setBackgroundColor(options.innerBtnColor);
                cell.setTextColor(Color.WHITE);
            }
            cell.setOnClickListener(v -> {
                // Redrawing the month moves the mark to the clicked day; the pick only reaches the
                // listener on OK.
                selectedDay = start;
                fillDays();
            });
            daysGrid.addView(cell, cellParams());
        }
        // The next month is reachable only when its first midnight is not after maxTime.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        nextButton.setEnabled(startOfDay(day) <= maxTime);
    }

    /**
     * Works on a clone so the caller's calendar keeps its time; the result is midnight in that
     * calendar's time zone.
     */
    private static long startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static class Builder {
        private final Context context;
        private int titleColor = Color.BLACK;
        private int btnColor = Color.BLACK;
        private int innerBtnColor = Color.DKGRAY;
        private int weekTextColor = Color.GRAY;
        private int pagerBtnColor = Color.TRANSPARENT;
        private int itemTextColor = Color.BLACK;
        private String cancel;
        private String ok;
        private String content;
        /**
         * The title size used when setContentsize isn't called.
         */
        private int contentSize = 16;

        /**
         * Package-private, so outside code gets a Builder through newBuilder.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setBtnColor(int color) {
            btnColor = color;
            return this;
        }

        /** The background of the marked day. */
        public Builder setInnerBtnColor(int color) {
            innerBtnColor = color;
            return this;
        }

        public Builder setWeekTextColor(int color) {
            weekTextColor = color;
            return this;
        }

        /** The background of the buttons to the month before and after. */
        public Builder setPagerBtnColor(int color) {
            pagerBtnColor = color;
            return this;
        }

        public Builder setItemTextColor(int color) {
            itemTextColor = color;
            return this;
        }

        public Builder setCancel(String text) {
            cancel = text;
            return this;
        }

        public Builder setOk(String text) {
            ok = text;
            return this;
        }

        /** The title. */
        public Builder setContent(String text) {
            content = text;
            return this;
        }

        /** The title's size in sp. */
        public Builder setContentsize(int size) {
            contentSize = size;
            return this;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(this);
        }
    }
}
