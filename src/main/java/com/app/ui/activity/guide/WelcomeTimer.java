/*
 * Wraps CountDownTimer so tick and finish go to the one Callback given to setListener. With no
 * listener set, they are dropped. WelcomeActivity implements Callback to drive its splash
 * countdown.
 */
package com.app.ui.activity.guide;

import android.os.CountDownTimer;

public class WelcomeTimer extends CountDownTimer {
    private Callback listener;
    public interface Callback{
        void onTick(long millisUntilFinished);
        void onFinish();
    }
    public WelcomeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    public void setListener(Callback listener){
        this.listener=listener;
    }
    @Override
    public void onFinish() {
        if (listener!=null)
            listener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener!=null)
            listener.onTick(millisUntilFinished);
    }
}
