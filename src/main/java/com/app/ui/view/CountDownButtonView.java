/*
 * A button that, once started, disables itself and shows a per-second countdown built from a
 * format string, then re-enables and restores its idle text when the count runs out or stop is
 * called. A java.util.Timer thread decrements the remaining count and posts message codes to a
 * Handler on the view's thread, which makes all text changes and calls stop. startCountDown and
 * cancelCountDown are aliases of start and stop.
 */
package com.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.melnefen.wmjx.R;

import java.util.Timer;
import java.util.TimerTask;

import app.eventbus.TitleStyleable;

/**
 * 倒计时button
 */
public class CountDownButtonView extends AppCompatButton {

    private String idleText;
    private String runningFormat;
    private int remaining;
    private boolean running = false;
    private int totalSeconds = 60;
    private Timer timer;
    private TimerTask countDownTask;


    public CountDownButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Uses the looper of the thread that builds the view; code 100 redraws the countdown text and
     * -100 ends the run through stop, so the timer thread never touches the view itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -100:
                    stop();
                    break;
                case 100:
                    setText(String.format(runningFormat, remaining));
                    break;
            }
        }
    };

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, TitleStyleable.CountDownButtonView);
            // Styleable entries are read by index: 2 is the total seconds (default 60), 1 the idle
            // text, 0 an optional format that replaces the string resource only when non-empty.
            totalSeconds = a.getInt(2, 60);
            idleText = a.getString(1);
            setText(idleText);
            runningFormat = getResources().getString(R.string.count_down_button_st);
            String format = a.getString(0);
            if (format != null && !format.isEmpty()) {
                runningFormat = format;
            }
            a.recycle();
        }
    }

    /**
     * Must be the last call on the view: it stops any run, drops pending messages and nulls the
     * handler, so the timer task of a later start would have nowhere to post.
     */
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void start() {
        setEnabled(false);
        remaining = totalSeconds;
        timer = new Timer();
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                remaining--;
                if (remaining < 0) {
                    handler.sendEmptyMessage(-100);
                } else {
                    handler.sendEmptyMessage(100);
                }
            }
        };
        // No initial delay, so the first tick decrements at once: with 60 seconds the text shows
        // 59 down to 0, and the 61st tick, at about 60s, sees -1 and sends -100.
        timer.schedule(countDownTask, 0, 1000);
        running = true;
    }

    public void stop() {
        setEnabled(true);
        setText(idleText);
        // The guard lets stop run when no countdown is active, as from release or a repeated stop.
        if (timer != null && countDownTask != null) {
            countDownTask.cancel();
            timer.cancel();
            countDownTask = null;
            timer = null;
        }
        running = false;
    }

    public void startCountDown() {
        start();
    }

    public void cancelCountDown() {
        stop();
    }
}
