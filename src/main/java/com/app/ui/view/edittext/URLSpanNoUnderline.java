/*
 * Keeps URLSpan's link colour and click handling but draws the text without an underline.
 */
package com.app.ui.view.edittext;

import android.text.TextPaint;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;

/**
 * Link span drawn without underline.
 */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This must follow the super call, which turns the underline on.
        ds.setUnderlineText(false);
    }
}
