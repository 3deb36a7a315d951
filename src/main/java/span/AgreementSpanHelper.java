/*
 * Builds a SpannableString that puts a ClickableSpan over each match of two titles, then sets it
 * on a TextView. setContent must run before applyTo, because content stays null until then. The
 * spans read the colour and underline fields only when drawn, so setLinkColor may come before or
 * after setContent. A tap reaches a span only if the TextView has a movement method such as
 * ClickableMovementMethod, and applyTo does not set one.
 */
package span;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Turns every occurrence of the two agreement titles in a text into a coloured link; a tap hands
 * the title's URL to the listener.
 */
public class AgreementSpanHelper {
    private final Context context;
    private final LinkClickListener listener;
    private int linkColorRes;
    private boolean underline;
    /**
     * Replaced by each setContent call, which drops the spans of the previous text.
     */
    private SpannableString content;

    public AgreementSpanHelper(Context context, LinkClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLinkColor(int colorRes, boolean underline) {
        this.linkColorRes = colorRes;
        this.underline = underline;
    }

    public void setContent(String text, String firstTitle, String secondTitle, String firstUrl, String secondUrl) {
        content = new SpannableString(text);
        addLinks(text, firstTitle, firstUrl);
        addLinks(text, secondTitle, secondUrl);
    }

    private void addLinks(String text, String title, final String url) {
        // The guard is needed because an empty title matches at every index, and start + 0 would
        // never advance the loop.
        if (title == null || title.isEmpty()) {
            return;
        }
        // The next search starts at the end of the current match, so matches never overlap; e.g.
        // "ab" in "ababab" marks 0–2, 2–4 and 4–6, then indexOf returns -1.
        int start = text.indexOf(title);
        while (start >= 0) {
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.openLink(url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // A colour resource of 0 leaves the paint's default link colour in place.
                    if (linkColorRes != 0 && context != null) {
                        ds.setColor(ContextCompat.getColor(context, linkColorRes));
                    }
                    ds.setUnderlineText(underline);
                }
            }, start, start + title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(title, start + title.length());
        }
    }

    public void applyTo(TextView textView) {
        // A transparent highlight hides the selection tint that ClickableMovementMethod sets over
        // a pressed span.
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        textView.setText(content);
    }
}
