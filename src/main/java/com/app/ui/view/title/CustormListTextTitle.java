/*
 * A text view that switches to a cached asset font outside the layout editor. When the styled
 * attribute read from XML equals 1, it also adds one pixel of extra line spacing. The constructors
 * that receive an AttributeSet read it before calling applyStyle, so textStyle is set before it is
 * tested. The one-argument constructor skips the read, so textStyle stays 0 there.
 */
package com.app.ui.view.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.TypefaceCache;

import app.eventbus.TitleStyleable;

public class CustormListTextTitle extends AppCompatTextView {

    private int textStyle = 0;

    public CustormListTextTitle(Context context) {
        super(context);
        applyStyle();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, TitleStyleable.CustormListTextTitle, defStyleAttr, 0);
        // Index 0 of the styleable array, with 0 as the default when the attribute is absent.
        textStyle = a.getInt(0, 0);
        a.recycle();
    }

    private void applyStyle() {
        if (!isInEditMode()){
            setTypeface(TypefaceCache.getTypeface("FZBIAOYSK.TTF",this.getContext()));
        }
        if (textStyle == 1) {
            // The arguments are extra pixels and multiplier, so 1.0f and 1.0f add one pixel to
            // each line's normal height.
            setLineSpacing(1.0f, 1.0f);
        }
    }


    public CustormListTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
        applyStyle();
    }

    public CustormListTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        applyStyle();
    }

}
