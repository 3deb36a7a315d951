/*
 * Host hooks for page loading, progress, errors, navigation and fullscreen video, called by the
 * WebView clients.
 */
package webview;

public interface WebViewCallbacks {
    void onEnterFullScreen();
    void onExitFullScreen();
    void onPrepareFullScreen();
    void onContentReady();
    void onWebViewRestored();
    void onPageStart();
    void showErrorView();
    void onPageLoaded();
    void onProgress(int progress);

    void onUrlNavigate();
}
