package ext

import com.app.ui.view.webview.EditorWebView
import org.json.JSONTokener

/**
 * Puts the uploaded picture at [url] into the rich editor page. With [replace] (the user tapped a
 * picture of the page to edit it), the selected picture is deleted first, so the new one takes its
 * place. [onInserted] runs once the page has done it.
 */
fun EditorWebView.injectEditorImage(url: String?, replace: Boolean, onInserted: () -> Unit) {
    val src = (url ?: "").replace("\\", "\\\\").replace("'", "\\'")
    val delete = if (replace) "editor.execute('delete');" else ""
    evaluateJavascript("javascript:${delete}editor.command('insertImage',{source:'$src'})") {
        onInserted()
    }
}

/**
 * The text of the editor content that the page hands back: a JSON string literal is decoded to
 * its text, anything else is returned as it is.
 */
fun String?.parseJsonString(): String? {
    if (this == null) return null
    val trimmed = trim()
    if (!trimmed.startsWith("\"")) return this
    return try {
        JSONTokener(trimmed).nextValue() as? String ?: this
    } catch (e: Exception) {
        this
    }
}
