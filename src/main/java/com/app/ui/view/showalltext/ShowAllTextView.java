/*
 * Shows text cut to a set number of lines and ends it with an expand label that reacts to taps.
 * HTML content goes through setContent, which waits for layout, strips tags to measure at the view
 * width, keeps roughly the first four lines of the markup and hands them to setMyTextNow;
 * setMyText does the same trimming after a post. Trimming cuts the text at the last allowed line,
 * frees room for "..." and the label, then appends the label as an ExpandSpan. Touches look for an
 * ExpandSpan, LinkClickSpan or URLSpanNoUnderline under the finger and click it on release.
 */
package com.app.ui.view.showalltext;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.text.TextMeasure;
import app.ui.common.RoundedTagSpan;

import com.app.ui.view.edittext.URLSpanNoUnderline;
import com.app.ui.view.litePage.LinkClickSpan;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;
import util.StringUtils2;

import html.HtmlTextUtils;

/**
 * 带"全文"展开标签的文本视图，文本超过最大行数时显示省略号和"全文"链接
 */
public class ShowAllTextView extends androidx.appcompat.widget.AppCompatTextView {

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 最大显示行数 */
    private int maxShowLines = 0;
    /** 展开标签文本（默认"全文"） */
    private String expandLabel = "全文";

    /** 展开点击监听器 */
    private ExpandSpan.SpanClickListener listener;
    /**
     * When true, appendLink is used instead of the posted ellipsis check, and the cut path runs
     * even when the text has exactly maxShowLines lines.
     */
    private boolean trimmed;
    /** 是否为视频类型 */
    private boolean video;

    /**
     * Raw HTML kept by setContent until the posted render can read the view width.
     */
    private String content;

    private void trimToMaxLines() {
        int lineCount = getLineCount();
        // A limit of zero or less disables trimming, as does text with fewer lines than the limit;
        // both go to appendLink, which adds nothing unless trimmed is set.
        if (maxShowLines > 0 && maxShowLines <= lineCount) {
            try {
                // For video only "..." is measured, although appendEllipsisLink still appends the
                // label.
                int expandLabelWidth = TextMeasure.measureText(getPaint(),
                        "..." + (video ? "" : expandLabel));
                float rightLineWidth = getLayout().getLineRight(maxShowLines - 1);
                // Characters are cut only when the suffix would pass the layout width; for example
                // a last line ending at 300 px plus a 60 px suffix in a 340 px layout gets cut.
                if ((trimmed || maxShowLines < lineCount)
                        && rightLineWidth + expandLabelWidth >= getLayout()
                        .getWidth()) {
                    // Cuts five characters before the end of the last allowed line, then re-reads
                    // the layout and cuts to four before that line's new end if the suffix still
                    // does not fit.
                    setText(getText().subSequence(0,
                            getLayout().getLineEnd(maxShowLines - 1) - 5));
                    if (getLayout().getLineRight(maxShowLines - 1)
                            + expandLabelWidth >= getLayout().getWidth()) {
                        setText(getText().subSequence(0,
                                getLayout().getLineEnd(maxShowLines - 1) - 4));
                    }
                } else {
                    // The suffix fits, so the text ends at the last allowed line, minus a trailing
                    // line break that would push the suffix onto a new line.
                    CharSequence newText = getText().subSequence(0,
                            getLayout().getLineEnd(maxShowLines - 1));
                    setText(newText.charAt(newText.length() - 1) == '\n'
                            ? newText.subSequence(0, newText.length() - 1)
                            : newText);
                }
                if (trimmed) {
                    appendLink();
                } else {
                    // lineCount is the count before cutting, so after the next layout pass "..."
                    // and the label are added only if the original text had more lines than the
                    // limit.
                    post(() -> appendLinkIfTruncated(lineCount));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while measuring or cutting still ends the text with a suffix, but
                // without the line count check.
                if (trimmed) {
                    appendLink();
                } else {
                    appendEllipsisLink();
                }
            }
        } else {
            appendLink();
        }
    }

    /**
     * 追加"..." + 展开标签
     */
    private void appendEllipsisLink() {
        CharSequence text = getText();
        // A trailing line break is dropped so "..." stays on the last line.
        if (text.toString().endsWith("\n")) {
            if (getText().length() >= 1) {
                setText(getText().subSequence(0, getText().length() - 1));
            }
        }
        append("...");
        if (!StringUtils2.isEmpty(expandLabel)) {
            SpannableString spannableString = new SpannableString(expandLabel);
            ClickableSpan clickSpan = new ExpandSpan(getContext(), listener);
            // The span covers the whole label; the inclusive flags let it grow over text later
            // inserted at either edge.
            spannableString.setSpan(clickSpan, 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            append(spannableString);
        }
    }

    private void renderContent(String text, int v) {
        if (text == null){
            return;
        }

        String content = AppHelper.stripHtml(text);
        StaticLayout staticLayout = new StaticLayout(content, getPaint(), v, Layout.Alignment.ALIGN_NORMAL, getLineSpacingExtra(), getLineSpacingMultiplier(), getIncludeFontPadding());
        // With more than three lines, the last five characters of the first four plain lines are
        // searched for in the HTML, which is cut just after them so its markup survives; if not
        // found, the plain lines are used, and plain text under five characters throws into the
        // catch, which uses them too.
        if (staticLayout.getLineCount() > 3){
            String linesText = getLinesText(staticLayout, 4);
            try {
                int end = text.indexOf(linesText.substring(linesText.length() -5));
                setMyTextNow(android.text.Html.fromHtml(end < 0 ? linesText : text.substring(0,end + 5)));
            }catch (Exception e){
                setMyTextNow(android.text.Html.fromHtml(linesText));
            }
        }else {
            setMyTextNow(android.text.Html.fromHtml(text));
        }

        HtmlTextUtils.applyLinks(this);

    }

    private String getLinesText(StaticLayout staticLayout, int line){
        StringBuilder sb = new StringBuilder();
        String content = staticLayout.getText().toString();
        int heigh = 0;
        for (int i = 0; i < line;i++){
            try {
                int linvVisiable = staticLayout.getLineEnd(i);
                sb.append(content.substring(heigh, linvVisiable));
                heigh = linvVisiable;
            }catch (Exception e){
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Span picked on ACTION_DOWN; cleared on release or when a move leaves it.
     */
    private ClickableSpan activeSpan = null;

    private ClickableSpan findSpanAt(TextView textView, Spannable spannable,
                                     MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // Converts view coordinates into layout coordinates by removing padding and adding scroll.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Spans are checked in a fixed order, ExpandSpan, then LinkClickSpan, then
        // URLSpanNoUnderline, and the first found at the offset wins.
        ClickableSpan[] oneSpan = spannable.getSpans(off, off,
                ExpandSpan.class);
        ClickableSpan cur = oneSpan != null && oneSpan.length > 0
                ? oneSpan[0]
                : null;
        if (cur == null) {
            oneSpan = spannable.getSpans(off, off, LinkClickSpan.class);
            cur = oneSpan != null && oneSpan.length > 0 ? oneSpan[0] : null;
        }
        if (cur == null) {
            oneSpan = spannable.getSpans(off, off, URLSpanNoUnderline.class);
            cur = oneSpan != null && oneSpan.length > 0 ? oneSpan[0] : null;
        }
        return cur;
    }

    /**
     * Set on each ACTION_DOWN and returned for every event, so a press that misses all spans
     * returns false and the view gets no further events of that gesture.
     */
    private boolean spanTouched = false;

    /**
     * 文本是否超出最大行数，超出则追加展开链接
     */
    private void appendLinkIfTruncated(int lineCount) {
        if (maxShowLines < lineCount) {
            appendEllipsisLink();
        }
    }

    private void renderWithWidth() {
        int width = getWidth();
        renderContent(content, width);
    }

    protected void appendLink() {
        if (trimmed) {
            CharSequence text = getText();
            if (text.toString().endsWith("\n")) {
                if (getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }
            }
            // The leading space lies outside both spans, so it is neither clickable nor drawn as a
            // tag.
            SpannableString spannableString = new SpannableString(" " + expandLabel);
            ClickableSpan clickSpan = new ExpandSpan(getContext(), listener);
            spannableString.setSpan(clickSpan, 1, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            applyLinkStyle(spannableString);
            append(spannableString);
        }
    }

    /**
     * 可由子类重写以自定义链接样式
     */
    protected void applyLinkStyle(SpannableString span) {
        span.setSpan(new RoundedTagSpan(
                ContextCompat.getColor(getContext(), R.color.video_detail_bg_color),
                ContextCompat.getColor(getContext(), R.color.color_white)),
                1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        CharSequence text = getText();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activeSpan = findSpanAt(this, spannable, motionevent);
                if (activeSpan != null) {
                    if (activeSpan instanceof ExpandSpan) {
                        ((ExpandSpan) activeSpan).setSelected(true);
                    }
                    Selection.setSelection(spannable,
                            spannable.getSpanStart(activeSpan),
                            spannable.getSpanEnd(activeSpan));
                    this.spanTouched = true;
                } else {
                    this.spanTouched = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeSpan != null) {
                    if (activeSpan instanceof ExpandSpan) {
                        ((ExpandSpan) activeSpan).setSelected(false);
                    }
                    activeSpan.onClick(this);
                }
                activeSpan = null;
                Selection.removeSelection(spannable);
                break;
            case MotionEvent.ACTION_MOVE:
                ClickableSpan span = findSpanAt(this, spannable, motionevent);
                // Moving onto other text or another span cancels the pending click, so release
                // clicks only if the finger stayed on the span.
                if (activeSpan != null && activeSpan != span) {
                    if (activeSpan instanceof ExpandSpan) {
                        ((ExpandSpan) activeSpan).setSelected(false);
                    }
                    activeSpan = null;
                    Selection.removeSelection(spannable);
                }
                break;
        }
        return spanTouched;
    }

    /**
     * 设置文本内容，布局完成后自动按最大行数截断
     * @param content HTML格式的文本内容
     */
    public void setContent(String content) {
        this.content = content;
        // Posted so getWidth returns the laid-out width; before layout it can be zero.
        post(this::renderWithWidth);
    }

    /**
     * 设置最大显示行数，超出部分显示省略号和"全文"
     * @param maxShowLines 最大行数
     */
    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public void setMyText(CharSequence text) {
        super.setText(text, BufferType.SPANNABLE);
        post(this::trimToMaxLines);
    }

    public void setMyTextNow(CharSequence text) {
        super.setText(text, BufferType.SPANNABLE);
        // Trims right away; renderContent calls this from a posted render, when the view already
        // has a layout.
        trimToMaxLines();
    }

    /**
     * 设置展开点击监听
     * @param listener 展开/点击回调
     */
    public void setOnAllSpanClickListener(ExpandSpan.SpanClickListener listener) {
        this.listener = listener;
    }

    public void setVideo(boolean v) {
        video = v;
    }

    public void setMyText(int resId) {
        setMyText(getContext().getResources().getText(resId));
    }
}
