/*
 * A ShowAllTextView that sets a typeface, loaded by file name through TypefaceCache, in each of
 * its constructors.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.ui.view.showalltext.ShowAllTextView;

import app.util2.TypefaceCache;

/**
 * 重写 TextView，所有字改用自定义字体
 */
public class EllipsizeTextView extends ShowAllTextView {
    public EllipsizeTextView(Context context) {
        super(context);
        applyFont();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        // Skipped in the layout editor's preview, where isInEditMode is true, so the font file is
        // loaded only at run time.
        if (!isInEditMode()) {
            this.setTypeface(TypefaceCache.getTypeface("FZBIAOYSK.TTF", getContext()));
        }
    }
}
