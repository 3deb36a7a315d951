/*
 * Edit text whose pre-IME key handling is all delegated to the superclass, with an empty hook for
 * keyboard-hide listeners.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TextEditTextView extends AppCompatEditText {
    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Both branches return the superclass result, so a back-key release is handled exactly
        // like any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return super.onKeyPreIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Accepts a listener but neither stores nor calls it.
     */
    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
    }

    public interface OnKeyBoardHideListener {
    }
}
