// Stand-in for DKPlayer's StatusView (com.dueeeke.videoplayer.widget): a message with one button,
// laid over a video for an error or the mobile-network warning.
package com.dueeeke.videoplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusView extends LinearLayout {

    private final TextView message;
    private final Button button;

    public StatusView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        button = new Button(context);
        addView(message);
        addView(button);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setButtonTextAndAction(String text, OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
