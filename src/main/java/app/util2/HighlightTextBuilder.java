/*
 * Colors the first occurrence of a keyword inside a text. The constructor stores the inputs,
 * highlight builds the span, and getSpannable hands it out.
 */
package app.util2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.app.ThisAppApplication;

public class HighlightTextBuilder {
    private String keyword;
    private int color;
    private String text;
    private int start = 0, end = 0;
    private SpannableStringBuilder spannable;

    public HighlightTextBuilder(String text, String keyword, int color) {
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    /**
     * Returns null instead of this when either string is empty or the keyword is absent, so
     * chained calls need a null check. For text "abcab" and keyword "ab", only characters 0 to 2
     * are colored.
     */
    public HighlightTextBuilder highlight() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        if (!text.contains(keyword)) {
            return null;
        }
        start = text.indexOf(keyword);
        end = start + keyword.length();

        spannable = new SpannableStringBuilder(text);
        // Until this line the color field holds a color resource id; after it, the field holds the
        // resolved color value.
        color = ThisAppApplication.getInstance().getResources().getColor(color);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return this;
    }

    public SpannableStringBuilder getSpannable() {
        return (spannable != null) ? spannable : null;
    }
}
