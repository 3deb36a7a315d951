package com.app.ui.view.bannertext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line banner text; startMarquee lets a text too long for the line scroll sideways without
 * end.
 */
public class BannerMarqueeTextView extends AppCompatTextView {
    private boolean marquee;

    public BannerMarqueeTextView(Context context) {
        this(context, null);
    }

    public BannerMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BannerMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startMarquee() {
        marquee = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** Stops the scrolling, as before a banner is taken off the screen. */
    @Override
    public void stopMarquee() {
        super.stopMarquee();
    }

    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}
