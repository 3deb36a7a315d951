package com.ralmeria.chat_layout;

import android.widget.EditText;

/**
 * What the chat input bar tells its screen.
 */
public interface OnListener {

    /**
     * The send button was tapped; the text is in editText.
     */
    void onBtnSendClick(EditText editText);

    /**
     * The soft keyboard came up for the input field.
     */
    void onKeyboardVisable();
}
