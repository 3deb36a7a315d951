// Stand-in for DKPlayer's CenterView (com.dueeeke.videoplayer.widget): the box in the middle of a
// video that shows an icon, a text and a bar while the user drags to seek or to change volume or
// brightness.
package com.dueeeke.videoplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CenterView extends LinearLayout {

    private final ImageView icon;
    private final TextView text;
    private final ProgressBar bar;

    public CenterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        addView(icon);
        addView(text);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setTextView(String text) {
        this.text.setText(text);
    }

    public void setProPercent(int percent) {
        bar.setProgress(percent);
    }

    public void setProVisibility(int visibility) {
        bar.setVisibility(visibility);
    }
}
