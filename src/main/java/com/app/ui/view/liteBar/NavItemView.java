/*
 * Bottom-bar label centred in its bounds; select() and deselect() switch the selected state, bold
 * face and full or 60% opacity, and a new item starts deselected.
 */
package com.app.ui.view.liteBar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Item of the short-video bottom bar: select() shows it bold and full white, deselect() plain and
 * dimmed.
 */
public class NavItemView extends AppCompatTextView {
    public NavItemView(Context context) {
        this(context, null);
    }

    public NavItemView(Context context, AttributeSet attrs) {
        // Passes the platform's default text view style so the usual TextView defaults apply.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NavItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Starts deselected, so a bar shows no item as current until select() is called.
        deselect();
    }

    public void select() {
        setSelected(true);
        setTypeface(Typeface.DEFAULT_BOLD);
        setAlpha(1f);
    }

    public void deselect() {
        setSelected(false);
        setTypeface(Typeface.DEFAULT);
        setAlpha(0.6f);
    }
}
