/*
 * Shows a countdown in a horizontal row of text cells and drives it with a main-thread Handler.
 * setCountdownTime stores the remaining seconds and redraws. start posts a tick that redraws,
 * takes off one second and posts itself again a second later until the count reaches zero, when
 * the end listener runs. stop and detaching from the window remove any pending tick. The public
 * setters style single cells and return the view so that calls chain.
 */
package com.app.ui.view.countdownview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown row: days (shown while a day or more is left), hours, minutes and seconds, each in its
 * own cell, with unit and separator cells between them. start() counts the seconds set by
 * setCountdownTime down once a second; at zero the end listener is told. Every setter returns this
 * view so that calls chain.
 */
public class CountDownView extends LinearLayout {

    /** Where the text sits in its cell. */
    public enum Gravity {
        /**
         * Each constant holds platform gravity flags; TOP and BOTTOM are also centred
         * horizontally.
         */
        GRAVITY_CENTER(android.view.Gravity.CENTER),
        GRAVITY_TOP(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL),
        GRAVITY_BOTTOM(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);

        final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * Bound to the main looper so ticks run on the UI thread, where the TextViews may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView day;
    private final TextView dayUnit;
    private final TextView hour;
    private final TextView hourUnit;
    private final TextView minute;
    /**
     * suffix is the separator between minutes and seconds, as hourUnit is between hours and
     * minutes.
     */
    private final TextView suffix;
    private final TextView second;
    /**
     * Remaining seconds, never negative after setCountdownTime; only the tick lowers it.
     */
    private long seconds;
    private OnCountDownEndListener endListener;

    /**
     * Draws the current value before lowering it, so with seconds = 2 the row shows 00:00:02, then
     * 01 a second later, then 00 and the listener runs without reposting, about two seconds after
     * start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            // At zero the tick stops posting itself, so each start calls the listener once; a
            // start while already at zero calls it straight away.
            if (seconds <= 0) {
                if (endListener != null) {
                    endListener.onCountDownEnd();
                }
                return;
            }
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // The order of these calls fixes the row: day, day unit, hour, ":", minute, ":", second.
        day = cell(null);
        dayUnit = cell("天");
        hour = cell(null);
        hourUnit = cell(":");
        minute = cell(null);
        suffix = cell(":");
        second = cell(null);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(android.view.Gravity.CENTER);
        view.setIncludeFontPadding(false);
        if (text != null) {
            view.setText(text);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Seconds left. */
    public CountDownView setCountdownTime(long seconds) {
        // Negative values become 0. This only redraws; counting begins with start.
        this.seconds = Math.max(0, seconds);
        show();
        return this;
    }

    public CountDownView start() {
        // Removing a pending tick first keeps a single chain when start is called twice; two
        // chains would count down twice as fast.
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public CountDownView setCountDownEndListener(OnCountDownEndListener listener) {
        endListener = listener;
        return this;
    }

    private void show() {
        // Example: 90061 seconds gives 1 day and a remainder of 3661, so hour 01, minute 01,
        // second 01, shown as "1天01:01:01". Below 86400 the day cell and its unit are hidden.
        long days = seconds / 86400;
        day.setText(String.valueOf(days));
        day.setVisibility(days > 0 ? VISIBLE : GONE);
        dayUnit.setVisibility(days > 0 ? VISIBLE : GONE);
        // Hours are taken within the day, so they stay in 00 to 23 while the day cell is shown.
        hour.setText(two(seconds % 86400 / 3600));
        minute.setText(two(seconds % 3600 / 60));
        second.setText(two(seconds % 60));
    }

    private static String two(long value) {
        // Locale.US keeps ASCII digits on any device locale; %02d turns 5 into "05".
        return String.format(Locale.US, "%02d", value);
    }

    private CountDownView color(TextView view, String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a bad
        // colour fails on the setter call.
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    private CountDownView size(TextView view, float px) {
        // Sizes are raw pixels, not sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    private CountDownView gravity(TextView view, Gravity gravity) {
        view.setGravity(gravity.value);
        return this;
    }

    private CountDownView bg(TextView view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** Width and height of the day, hour, minute and second cells, in pixels. */
    public CountDownView setItemSize(int width, int height) {
        // Only the number cells are resized; the unit and separator cells keep wrap_content.
        for (TextView view : new TextView[]{day, hour, minute, second}) {
            // These are the params given in cell(), so they are not null here.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
        return this;
    }

    public CountDownView setDayUnitColor(String color) {
        return color(dayUnit, color);
    }

    public CountDownView setDayUnitGravity(Gravity gravity) {
        return gravity(dayUnit, gravity);
    }

    public CountDownView setDayUnitSize(float size) {
        return size(dayUnit, size);
    }

    public CountDownView setDayColor(String color) {
        return color(day, color);
    }

    public CountDownView setDayGravity(Gravity gravity) {
        return gravity(day, gravity);
    }

    public CountDownView setDayBgColor(String color) {
        return bg(day, color);
    }

    public CountDownView setHourUnitColor(String color) {
        return color(hourUnit, color);
    }

    public CountDownView setHourUnitGravity(Gravity gravity) {
        return gravity(hourUnit, gravity);
    }

    public CountDownView setHourUnitSize(float size) {
        return size(hourUnit, size);
    }

    public CountDownView setHourColor(String color) {
        return color(hour, color);
    }

    public CountDownView setHourGravity(Gravity gravity) {
        return gravity(hour, gravity);
    }

    public CountDownView setHourBgColor(String color) {
        return bg(hour, color);
    }

    public CountDownView setMinuteColor(String color) {
        return color(minute, color);
    }

    public CountDownView setMinuteSize(float size) {
        return size(minute, size);
    }

    public CountDownView setMinuteBgColor(String color) {
        return bg(minute, color);
    }

    public CountDownView setMinuteGravity(Gravity gravity) {
        return gravity(minute, gravity);
    }

    public CountDownView setSecondColor(String color) {
        return color(second, color);
    }

    /**
     * Also sizes the hour and day cells; the minute cell has its own size setter.
     */
    public CountDownView setSecondSize(float size) {
        size(second, size);
        size(hour, size);
        return size(day, size);
    }

    public CountDownView setSecondBgColor(String color) {
        return bg(second, color);
    }

    public CountDownView setSecondGravity(Gravity gravity) {
        return gravity(second, gravity);
    }

    public CountDownView setSuffixColor(String color) {
        return color(suffix, color);
    }

    public CountDownView setSuffixSize(float size) {
        return size(suffix, size);
    }

    public CountDownView setSuffixGravity(Gravity gravity) {
        return gravity(suffix, gravity);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks when the view leaves the window. The remaining seconds are kept, so a
        // later start carries on from them.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
