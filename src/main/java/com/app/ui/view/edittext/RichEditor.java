package com.app.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;

import topic.TopicItem;
import topic.TopicTag;

/**
 * The post editor's text field with inserted topics: each topic shows as its mark and title
 * ("#title") in the highlight colour; typing the mark asks the screen to pick a topic.
 */
public class RichEditor extends AppCompatEditText {
    private static final String MARK = "#";
    private final List<TopicItem> inserts = new ArrayList<>();
    private OnSelectTopicalListener selectTopicalListener;
    private boolean inserting;

    public interface OnSelectTopicalListener {
        void onSelectTopical();
    }

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!inserting && count == 1 && MARK.equals(s.subSequence(start, start + 1).toString())
                        && selectTopicalListener != null) {
                    selectTopicalListener.onSelectTopical();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                highlight(s);
            }
        });
    }

    /** Called when the user types the topic mark. */
    public void setCallSelectTopical(OnSelectTopicalListener listener) {
        this.selectTopicalListener = listener;
    }

    /**
     * Writes the topic at the cursor (over a mark typed just before it) and keeps it as inserted.
     */
    public void addTopic(TopicItem topic) {
        String shown = shownText(topic);
        Editable text = getText();
        if (text == null) return;
        int cursor = Math.max(getSelectionStart(), 0);
        int start = cursor;
        if (cursor > 0 && MARK.equals(text.subSequence(cursor - 1, cursor).toString())) {
            start = cursor - 1;
        }
        inserting = true;
        text.replace(start, cursor, shown + " ");
        inserting = false;
        inserts.add(topic);
        highlight(text);
    }

    /** The topics already written in the text (a loaded post's). */
    public void setInsertModelList(List<TopicItem> topics) {
        inserts.clear();
        if (topics != null) inserts.addAll(topics);
        highlight(getText());
    }

    /** The inserted topics that are still in the text, each once. */
    public List<TopicItem> getRichInsertList() {
        List<TopicItem> present = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        String content = getRichContent();
        for (TopicItem topic : inserts) {
            String shown = shownText(topic);
            if (content.contains(shown) && !seen.contains(shown)) {
                seen.add(shown);
                present.add(topic);
            }
        }
        return present;
    }

    /** The text with its topics written in. */
    public String getRichContent() {
        return getText() == null ? "" : getText().toString();
    }

    private static String shownText(TopicItem topic) {
        String title = topic.getTitle() == null ? "" : topic.getTitle();
        String mark = topic instanceof TopicTag && ((TopicTag) topic).getPrefix() != null ? ((TopicTag) topic).getPrefix() : MARK;
        return title.startsWith(mark) ? title : mark + title;
    }

    private void highlight(Editable text) {
        if (text == null) return;
        for (TopicSpan span : text.getSpans(0, text.length(), TopicSpan.class)) {
            text.removeSpan(span);
        }
        int color = ContextCompat.getColor(getContext(), R.color.lite_subject_square_edit_fore);
        String content = text.toString();
        for (TopicItem topic : inserts) {
            String shown = shownText(topic);
            if (shown.length() <= 1) continue;
            int index = content.indexOf(shown);
            while (index >= 0) {
                text.setSpan(new TopicSpan(color), index, index + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = content.indexOf(shown, index + shown.length());
            }
        }
    }

    /** The colour of a topic, told apart from the text's own colour spans. */
    private static final class TopicSpan extends ForegroundColorSpan {
        TopicSpan(int color) {
            super(color);
        }
    }
}
