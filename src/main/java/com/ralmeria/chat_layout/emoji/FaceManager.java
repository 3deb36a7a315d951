package com.ralmeria.chat_layout.emoji;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows chat text that holds emoji. The chat panel's emoji are plain Unicode characters
 * (DefaultEmojiList), so they need no images: the matches of the given pattern are only drawn at
 * the given size relative to the text.
 */
public final class FaceManager {

    /** Emoji and pictographs of the Unicode blocks that DefaultEmojiList draws from. */
    public static final String EMOJI_REGEX = "[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]\\x{FE0F}?";

    private FaceManager() {
    }

    /** Sets text on textView with its emoji at the text's own size. */
    public static void handlerEmojiText(TextView textView, String regex, String text) {
        handlerEmojiTextTextView(textView, regex, text, 1.0);
    }

    /** Sets text on textView with each match of regex drawn at scale times the text size. */
    public static void handlerEmojiTextTextView(TextView textView, String regex, String text, double scale) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (scale != 1.0) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                spannable.setSpan(new RelativeSizeSpan((float) scale), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
