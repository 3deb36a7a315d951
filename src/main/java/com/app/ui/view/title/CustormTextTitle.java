/*
 * A text view whose constructors each call the super constructor and then set a cached asset font
 * with normal style. That step is skipped in the layout editor preview, where isInEditMode is
 * true.
 */
package com.app.ui.view.title;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.TypefaceCache;

public class CustormTextTitle extends AppCompatTextView {
    public CustormTextTitle(Context context) {
        super(context);
        applyTypeface();
    }

    private void applyTypeface() {
        if (!isInEditMode()){
            // Passing Typeface.NORMAL applies the font as loaded, with no synthetic bold or italic
            // added.
            setTypeface(TypefaceCache.getTypeface("FZDY.TTF",this.getContext()),Typeface.NORMAL);
        }
    }

    public CustormTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustormTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
}
