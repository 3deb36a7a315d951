/*
 * Receives text and named broadcasts that page JavaScript sends through JsBridge.
 */
package webview;

public interface JsTextListener {
    void receiveText(int flag, String text);
    void broadcast(String msgName);
}
