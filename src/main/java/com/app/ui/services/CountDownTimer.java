/*
 * Counts seconds on a background RxJava timer and delivers each tick, then a finish call, to an
 * OnTimerTickListener on the Android main thread. start can be called at any time because it first
 * stops the current run.
 */
package com.app.ui.services;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownTimer {
    private final int mTime;
    private final OnTimerTickListener mOnTimerTickListener;

    private Disposable mDispone;

    public CountDownTimer(OnTimerTickListener onTimerTickListener) {
        // Defaults to a three-second countdown.
        this(3, onTimerTickListener);
    }

    public void start() {
        stop();
        // intervalRange emits mTime + 1 values starting at 0, the first at once and then one per
        // second; for 3 that is ticks 0, 1, 2 and 3 over three seconds.
        mDispone = Flowable.intervalRange(0, mTime + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mOnTimerTickListener != null) {
                        mOnTimerTickListener.onTick(aLong.intValue());
                        // onFinish follows only the last tick, where the count equals mTime; with
                        // a null listener nothing is delivered.
                        if (aLong != mTime) {
                            return;
                        }
                        mOnTimerTickListener.onFinish();
                    }
                }, Throwable::printStackTrace);
    }

    public void stop() {
        if (mDispone != null) {
            if (!mDispone.isDisposed()) {
                mDispone.dispose();
            }
            mDispone = null;
        }
    }

    public CountDownTimer(final int mTime, OnTimerTickListener onTimerTickListener) {
        this.mTime = mTime;
        this.mOnTimerTickListener = onTimerTickListener;
    }

}
