/*
 * Drives a rich-text editor running inside the page. Every public method builds a script that
 * calls the page's editor object or its form functions, and runs it with evaluateJavascript.
 * Methods that carry free text pass it through escapeJs, so it stays inside a single-quoted
 * literal. Several commands pass a result callback; once the script has run, it fetches the second
 * fragment of the host activity as an EditorMenuStyleFragment and re-registers one of its state
 * listeners. Any failure there is swallowed. Settings are applied once, by initSettings, from
 * every constructor.
 */
package com.app.ui.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.fragment.editor.EditorMenuStyleFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.util2.AppHelper;

import app.core.KtUtilsKt;

public class EditorWebView extends WebView {

    public EditorWebView(Context context) {
        super(context);
        initSettings();
    }

    public EditorWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    public EditorWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        setBackgroundColor(Color.TRANSPARENT);
        // The resulting user agent is getWebViewUserAgent, then the night-mode tag, then the
        // engine's default string, with no separators added.
        getSettings().setUserAgentString(AppHelper.getWebViewUserAgent() + KtUtilsKt.getNightModeTag() + getSettings().getUserAgentString());
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setData(String content) {
        // Replaces the editor content. For example, It's becomes editor.setData('It\'s').
        this.evaluateJavascript("javascript:editor.setData('" + escapeJs(content) + "')", null);
    }

    /**
     * Escapes one character at a time, so each input character is handled once and added
     * backslashes are never escaped again. For example, a'b followed by a newline becomes a\'b\n.
     * Null input returns null.
     */
    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line inside a JavaScript string literal in older
                // engines, so they are written as escape sequences.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void onEditorReady() {
    }


    /**
     * Runs after the indent script returns; value is ignored. The cast assumes the host is
     * NewEditorMainActivity and that index 1 holds the style fragment. A ClassCastException or
     * IndexOutOfBoundsException is caught and dropped, leaving the listeners as they were.
     */
    private void onIndentResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerOutdentBlockListener();
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same lookup and silent failure as onIndentResult, re-registering the fragment's
     * outdent listener.
     */
    private void onOutdentResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerOutdentBlockListener();
        } catch (Exception ignored) {
        }
    }

    public void indentBlock() {  //缩进
        // The callback fires only after the command has run, so the fragment re-registers against
        // the updated editor state.
        this.evaluateJavascript("javascript:editor.command('indentBlock')", value -> onIndentResult(value));
    }

    public void outdentBlock() {  //非缩进
        this.evaluateJavascript("javascript:editor.command('outdentBlock')", value -> onOutdentResult(value));
    }

    public void bold() {  //加粗
        this.evaluateJavascript("javascript:editor.command('bold')", null);
    }

    public void italic() {  //斜体
        this.evaluateJavascript("javascript:editor.command('italic')", null);
    }

    /**
     * The result of editor.queryState for the named state goes straight to the caller's callback.
     * The name is placed inside the quotes as given.
     */
    public void queryState(String s, ValueCallback<String> valueCallback) {
        this.evaluateJavascript("javascript:editor.queryState('" + s + "')", valueCallback);
    }

    public void redo() {  //取消撤销
        this.evaluateJavascript("javascript:editor.command('redo')", null);
    }

    public void removeFormat() {  //清除格式
        // After clearing formats, every fragment listener is re-registered rather than a single
        // one.
        this.evaluateJavascript("javascript:editor.command('removeFormat')", value -> onRemoveFormatResult(value));
    }

    public void setAlignment(String dir) {
        // The value string is placed in the command's options object; the result re-registers the
        // alignment listener.
        this.evaluateJavascript("javascript:editor.command('alignment',{value:'" + dir + "'})", value -> onAlignmentChanged(value));
    }


    private void onRemoveFormatResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerAllListeners();
        } catch (Exception ignored) {
        }
    }

    public void numberedList() {  //编号列表
        this.evaluateJavascript("javascript:editor.command('numberedList')", value -> onNumberedListResult(value));
    }

    public void bulletedList() {  //项目符号列表
        this.evaluateJavascript("javascript:editor.command('bulletedList')", value -> onBulletedListResult(value));
    }

    private void onAlignmentChanged(String value) {

        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerAlignmentListener();
        } catch (Exception ignored) {
        }
    }

    public void strikethrough() {  //删除线
        this.evaluateJavascript("javascript:editor.command('strikethrough')", null);
    }

    private void onNumberedListResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerNumberedListListener();
        } catch (Exception ignored) {
        }
    }

    private void onBulletedListResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerBulletedListListener();
        } catch (Exception ignored) {
        }
    }

    public void headingLeft() {  //左对齐
        // Uses the heading command with a heading-left value, so the result is handled by the
        // heading listener, not the alignment listener.
        this.evaluateJavascript("javascript:editor.command('heading',{value:'heading-left'})", value -> onHeadingLeftResult(value));
    }

    private void onHeadingLeftResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerHeadingListener();
        } catch (Exception ignored) {
        }
    }

    public void blockQuote() {  //块引用
        // Calls editor.execute instead of editor.command. The styled variant adds class
        // blockQuote2, and both re-register the same block-quote listener.
        this.evaluateJavascript("javascript:editor.execute('blockQuote')", value -> onBlockQuoteResult(value));
    }

    public void blockQuoteStyled() {  //块引用带样式
        this.evaluateJavascript("javascript:editor.execute('blockQuote',{class:'blockQuote2'})", value -> onBlockQuoteStyledResult(value));
    }


    private void onBlockQuoteResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerBlockQuoteListener();
        } catch (Exception ignored) {
        }
    }

    private void onBlockQuoteStyledResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerBlockQuoteListener();
        } catch (Exception ignored) {
        }
    }

    public void headingCenter() {  //居中对齐
        this.evaluateJavascript("javascript:editor.command('heading',{value:'heading-center'})", value -> onHeadingCenterResult(value));

    }

    private void onHeadingCenterResult(String value) {
        try {
            EditorMenuStyleFragment fragment = (EditorMenuStyleFragment) ((NewEditorMainActivity) getContext()).getFragments().get(1);
            fragment.registerHeadingListener();
        } catch (Exception ignored) {
        }
    }

    public void insertHorizontalLine() {  //插入分隔线
        this.evaluateJavascript("javascript:editor.command('horizontalLine')", null);
    }

    public void insertText(String text) {
        // Inserts at the editor's cursor. The text is escaped, so quotes and newlines arrive
        // intact.
        this.evaluateJavascript("javascript:editor.insertText('" + escapeJs(text) + "')", null);
    }

    public void insertVideo(String src, String covers, String title, ValueCallback valueCallback) {
        this.evaluateJavascript("javascript:editor.video('" + src + "','" + title + "')", valueCallback);
    }


    public void submitForm2(@NonNull ValueCallback<String> valueCallback) {
        // Calls the page's global submitForm; whatever it returns is delivered to the required
        // callback.
        this.evaluateJavascript("javascript:submitForm()", valueCallback);
    }

    public void setFontSize(String size) {
        this.evaluateJavascript("javascript:editor.command('fontSize',{value:'" + size + "'})", null);
    }

    public void setFontColor(int color) {
        // The int color is converted by AppHelper.getColorHex before being placed in the value
        // string; the background variant below does the same.
        this.evaluateJavascript("javascript:editor.command('fontColor',{value:'" + AppHelper.getColorHex(color) + "'})", null);
    }

    public void setFontBackgroundColor(int color) {
        this.evaluateJavascript("javascript:editor.command('fontBackgroundColor',{value:'" + AppHelper.getColorHex(color) + "'})", null);
    }

    public void underline() {  //下划线
        this.evaluateJavascript("javascript:editor.command('underline')", null);
    }

    public void undo() {  //取消操作
        this.evaluateJavascript("javascript:editor.command('undo')", null);
    }

    public void setTitle(String title) {
        // No javascript: prefix is used here. In evaluated script that prefix only parses as a
        // statement label, so both forms run the same. titleChange is called after the field is
        // set, so the page reacts to the new value.
        this.evaluateJavascript("document.querySelector('[name=\"title\"]').value='" + escapeJs(title) + "';titleChange();", null);
    }

    public void insertTopic(int id, String title, boolean delegate) {
        // When delegate is true, one character is deleted backwards before the topic is inserted.
        // For id 5 and title News, the command is editor.command('topical', { title:'#News#', id:5
        // }).
        if (delegate) {
            this.evaluateJavascript("javascript:editor.execute('delete', 'backspace');editor.command('topical', { title:'#" + escapeJs(title) + "#', id:" + id + " })", null);
        } else {
            this.evaluateJavascript("javascript:editor.command('topical', { title:'#" + escapeJs(title) + "#', id:" + id + " })", null);
        }
    }
}
