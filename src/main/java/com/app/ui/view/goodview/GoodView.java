/*
 * Shows a short text in a transparent popup above an anchor view, moves it up while it fades out,
 * and closes the popup when the animation ends. The popup is sized on each show from the measured
 * text plus the rise distance, and is placed so that its bottom meets the anchor's top. The text
 * starts as a red "+1" and setText replaces its text, colour and size.
 */
package com.app.ui.view.goodview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that rises and fades above a view that was liked: a popup over the anchor whose text
 * moves up and disappears, then the popup closes.
 */
public class GoodView extends PopupWindow {
    private static final int DISTANCE_DP = 40;
    private static final long DURATION = 800;

    private final TextView textView;
    private final int distance;

    public GoodView(Context context) {
        super(context);
        // 40 dp turned into pixels; the text rises this far.
        distance = (int) (DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        FrameLayout layout = new FrameLayout(context);
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.RED);
        textView.setText("+1");
        // The text sits on the popup's bottom edge, so rising by distance keeps it inside the
        // popup's height.
        layout.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Neither focusable nor touchable, so touches reach the views below.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /** Text, its colour and its size in sp. */
    public void setText(String text, int color, int textSizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setTextInfo(String text, int color, int textSizeSp) {
        setText(text, color, textSizeSp);
    }

    /** Shows the text over the middle of the anchor, rising and fading out. */
    public void show(View anchor) {
        // A popup can only be placed over an attached view, hence the window token check. While
        // one is showing, further calls are ignored.
        if (isShowing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The popup is at least as wide as the anchor so it can be centred over it.
        int width = Math.max(textView.getMeasuredWidth(), anchor.getWidth());
        int height = textView.getMeasuredHeight() + distance;
        setWidth(width);
        setHeight(height);
        // Undoes the last run, which left the text raised by distance and fully transparent.
        textView.setTranslationY(0);
        textView.setAlpha(1f);
        // showAsDropDown puts the popup below the anchor; the offsets centre it and lift it by the
        // anchor's height plus its own. Example: a 100 x 50 anchor, width 100 and height 150 give
        // an offset of (0, -200), so the popup's bottom meets the anchor's top.
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -anchor.getHeight() - height);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 0, -distance),
                ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The popup may already have been dismissed elsewhere before the animation ends.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        set.start();
    }
}
