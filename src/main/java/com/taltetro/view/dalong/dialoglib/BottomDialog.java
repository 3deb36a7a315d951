/*
 * Bottom-anchored dialog whose layout is set from outside and inflated as-is, since initViews does
 * nothing. Layout, dim, outside-cancel and a countdown live in fields that are written to the
 * saved-state bundle and read back in onCreate, so a recreated instance keeps its layout.
 * messageHandler lets other code dismiss the dialog by sending message 100.
 */
package com.taltetro.view.dalong.dialoglib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.melnefen.wmjx.R;

/**
 * Description:弹出到底部的对话框
 */

public class BottomDialog extends BaseDialog {
    private String tag = "comment_dialog";
    @LayoutRes
    private int layoutRes;
    private boolean cancelOutside = true;
    private float dimAmount = 0.2f;
    /**
     * -1 is the idle value: it is the initial value, the restore default, and the value set again
     * on dismiss.
     */
    private long cancelCountdown = -1;

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the dialog.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                dismiss();
            }
        }
    };

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Must be called before the view is created, because onCreateView reads getLayoutRes; it
     * returns this for chaining, e.g. new BottomDialog().setLayoutRes(id).show(fm).
     */
    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    @Override
    public void initViews(View layoutView) {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment starts with field defaults, so layoutRes is restored here before
        // onCreateView inflates it; without this it would stay 0.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("comment_layout_res");
            dimAmount = savedInstanceState.getFloat("comment_dim");
            cancelOutside = savedInstanceState.getBoolean("comment_cancel_outside");
            cancelCountdown = savedInstanceState.getLong("comment_cancel_cutdown",-1);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountdown = -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in onCreate.
        outState.putInt("comment_layout_res", layoutRes);
        outState.putFloat("comment_dim", dimAmount);
        outState.putBoolean("comment_cancel_outside", cancelOutside);
        outState.putLong("comment_cancel_cutdown",cancelCountdown);
        super.onSaveInstanceState(outState);
    }
}
