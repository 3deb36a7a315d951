/*
 * A lazily created singleton that reuses one Toast for every message. init must run with a Context
 * before any show call, and destroy cancels and drops the Toast; between destroy and the next
 * init, every show call does nothing. Each show call sets the duration and text on the shared
 * Toast before showing it, so a new message replaces the one on screen.
 */
package com.selvenor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static ToastUtils _instant;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists.
     */
    public static ToastUtils getInstant() {
        if (null == _instant) {
            synchronized (ToastUtils.class) {
                if (null == _instant) {
                    _instant = new ToastUtils();
                }
            }
        }
        return _instant;
    }

    private Toast toast;

    public void init(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void showLongToast(String msg) {

        // Leaves gravity as an earlier call set it, since the Toast is shared.
        if (toast != null && NeitherNullOrEmpty(msg)) {
            if (toast.getDuration() != Toast.LENGTH_LONG)
                toast.setDuration(Toast.LENGTH_LONG);

            toast.setText(msg);

            toast.show();
        }
    }


    /**
     * No blank check here; resId must name a string resource, because Toast.setText(int) looks it
     * up.
     */
    public void showToast(int resId) {

        if (toast != null) {

            if (toast.getDuration() != Toast.LENGTH_SHORT) {
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);

            toast.setText(resId);

            toast.show();
        }
    }

    public void showToastLong(String s) {

        if (toast != null && NeitherNullOrEmpty(s)) {
            if (toast.getDuration() != Toast.LENGTH_LONG) {
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setText(s);

            toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);

            toast.show();
        }
    }

    public void showToast(String s) {
        if (toast != null && NeitherNullOrEmpty(s)) {
            if (toast.getDuration() != Toast.LENGTH_SHORT)
                toast.setDuration(Toast.LENGTH_SHORT);

            toast.setText(s);

            // Centers the toast, and that gravity stays on the shared Toast for later
            // showLongToast calls.
            toast.setGravity(Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);

            toast.show();
        }
    }

    public void destroy() {
        if (toast != null) toast.cancel();
        toast = null;
    }


    /**
     * Same rule as StringUtils.NeitherNullOrEmpty2: null, "", " " and "null" are rejected.
     */
    public boolean NeitherNullOrEmpty(String src) {
        if (src != null && !TextUtils.equals("", src) && !TextUtils.equals(" ", src) && !TextUtils.equals("null", src)) {
            return true;
        } else {
            return false;
        }
    }
}
