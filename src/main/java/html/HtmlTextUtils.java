/*
 * Swaps each plain URLSpan of a TextView's text for a URLSpanNoUnderline over the same range with
 * the same flags, then sets LinkMovementMethod so that taps reach the spans.
 */
package html;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.app.ui.view.edittext.URLSpanNoUnderline;

/**
 * Makes the links of a TextView's HTML text tappable: each link becomes a URLSpanNoUnderline
 * (drawn without underline, and the span that ShowAllTextView looks for on touch).
 */
public final class HtmlTextUtils {

    private HtmlTextUtils() {
    }

    public static void applyLinks(TextView textView) {
        CharSequence text = textView.getText();
        // Plain text is copied into a SpannableString so its spans can be changed; the copy is set
        // back on the view at the end, while a Spannable already shown is edited in place.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // With no links the text and movement method are left as they are.
        if (spans.length == 0) {
            return;
        }
        for (URLSpan span : spans) {
            // Spans already swapped are kept, so a second call changes no span.
            if (span instanceof URLSpanNoUnderline) {
                continue;
            }
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, flags);
        }
        if (spannable != text) {
            textView.setText(spannable);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
