/*
 * An edit text that finds hashtag-style topics as the user types, colors them, and keeps topic
 * lists for publishing. After every change the watcher reparses the whole text into topicTitles,
 * prunes publishTopics of entries no longer in the text, notifies the listener and rebuilds the
 * highlight spans. getPublishData turns the parsed titles into TopicItems and uses up matching
 * publishTopics entries. getTextNoTopic returns the text with the topic markers stripped.
 */
package com.app.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import topic.TopicItem;

public class RichEditText extends AppCompatEditText {

    /**
     * Parsed topic strings, each starting with '#', in text order with duplicates kept.
     */
    private ArrayList<String> topicTitles = new ArrayList<>();
    /**
     * Compared as "#" plus title, so the titles here carry no '#'. Entries are pruned on each edit
     * and removed by getPublishData.
     */
    private List<TopicItem> publishTopics = new ArrayList<>();
    private ArrayList<ForegroundColorSpan> highlightSpans = new ArrayList<>();
    private int highlightColorRes = R.color.lite_subject_square_edit_fore;
    private TopicChangeListener changeListener;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditor();
    }

    /**
     * Matches '#' followed by letters, digits, CJK characters, '^' or spaces, and keeps the part
     * before the first space. A bare '#' and a match starting with '# ' are dropped. Example: "hi
     * #cat dog" matches "#cat dog" and yields "#cat". The result also prunes publishTopics.
     */
    private ArrayList<String> parseTopics(String content) {
        Pattern pattern = Pattern.compile("#[a-zA-Z0-9\\u4e00-\\u9fa5^ ]+");
        Matcher matcher = pattern.matcher(content);
        ArrayList<String> temp = new ArrayList<>();
        while (matcher.find()) {
            String str = matcher.group();
            if (!str.contains("# ") && !str.equals("#")) {
                temp.add(str.split(" ")[0]);
            }
        }
        removeStaleTopics(temp);
        return temp;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String oldText = s.toString();
            topicTitles.clear();
            topicTitles.addAll(parseTopics(s.toString()));
            // The listener fires before the empty check, so clearing the text still reports the
            // now-empty topic list.
            if (changeListener != null) {
                changeListener.onTopicsChanged();
            }
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // Old spans are removed and rebuilt each time. chunkStart moves past each match, so
            // repeated titles color successive occurrences: in "#a x #a" the first "#a" is found
            // at 0, and the second search starts at 2 and finds 5.
            int chunkStart = 0;
            for (int i = 0; i < highlightSpans.size(); i++) {
                s.removeSpan(highlightSpans.get(i));
            }
            highlightSpans.clear();
            for (String t : topicTitles) {
                chunkStart = oldText.indexOf(t, chunkStart);
                if (chunkStart != -1) {
                    ForegroundColorSpan span = new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), highlightColorRes));
                    int end = chunkStart + t.length();
                    s.setSpan(span, chunkStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlightSpans.add(span);
                    chunkStart = end;
                }
            }
        }
    };

    /**
     * textWatcher is already assigned here, because field initializers run after the superclass
     * constructor returns and before this body.
     */
    private void initEditor() {
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        addTextChangedListener(textWatcher);
    }

    /**
     * 移除残留的已经不存在的话题
     *
     * @param list 解析正文得到的话题
     */
    private void removeStaleTopics(List<String> list) {
        if (publishTopics.size() == 0) {
            return;
        }
        // Decrementing i after a removal rechecks the element that shifted into that slot.
        for (int i = 0; i < publishTopics.size(); i++) {
            if (!list.contains("#" + publishTopics.get(i).getTitle())) {
                publishTopics.remove(i);
                i--;
            }
        }
    }

    /**
     * 移除重复发布的的话题
     *
     * @param list 将要发布的话题,解析正文+原有的
     */
    private void removeDuplicateTopics(List<TopicItem> list) {
        // Keeps the first item of each title. Scanning j downward keeps the lower indexes valid
        // after a removal: [A,B,A,C,B] becomes [A,B,C,B] for i=0, then [A,B,C] for i=1.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getTitle().equals(list.get(i).getTitle())) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * Fetch publish data.
     *
     * @return 将要发布的话题
     */
    public List<TopicItem> getPublishData() {
        // Each parsed title takes the first matching publishTopics item, which is then removed, so
        // later calls no longer find it. Unmatched titles become new TopicItems with every '#'
        // removed.
        List<TopicItem> temp = new ArrayList<>();
        for (int i = 0; i < topicTitles.size(); i++) {
            String title = topicTitles.get(i);
            boolean isExisted = false;
            for (int j = 0; j < publishTopics.size(); j++) {
                if (title.equals("#" + publishTopics.get(j).getTitle())) {
                    isExisted = true;
                    temp.add(publishTopics.get(j));
                    publishTopics.remove(j);
                    break;
                }
            }
            if (!isExisted) {
                TopicItem topicBean = new TopicItem();
                topicBean.setTitle(topicTitles.get(i).replace("#", ""));
                temp.add(topicBean);
            }
        }
        removeDuplicateTopics(temp);
        return temp;
    }

    /**
     * Get the text content with no topic.
     *
     * @return text.
     */
    public String getTextNoTopic() {
        // Published titles are removed first together with their trailing space, then every parsed
        // title followed by a space, wherever it occurs.
        String s = getText().toString();
        if (publishTopics.size() > 0) {
            for (int j = 0; j < publishTopics.size(); j++) {
                String match = "#" + publishTopics.get(j).getTitle() + " ";
                if (s.contains(match)) {
                    s = s.replace(match, "");
                }
            }
        }
        if (topicTitles.size() > 0) {
            for (int i = 0; i < topicTitles.size(); i++) {
                String match = topicTitles.get(i) + " ";
                if (s.contains(match)) {
                    s = s.replace(match, "");
                }
                // A topic at the very end has no trailing space. Only that last occurrence is
                // removed.
                if (s.endsWith(topicTitles.get(i))) {
                    s = s.substring(0, s.length() - topicTitles.get(i).length());
                }
            }
        }
        return s;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Takes a color resource id, which is applied on the next text change.
     */
    public void setColor(int color) {
        highlightColorRes = color;
    }

    public void setCallChange(TopicChangeListener topicChangeListener) {
        changeListener = topicChangeListener;
    }

    public void setSearchCallBack(SearchCallback searchCallbackStub) {
    }

    public interface SearchCallback {
    }

    public interface TopicChangeListener {
        void onTopicsChanged();
    }
}
