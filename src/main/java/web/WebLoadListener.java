package web;

/**
 * Told by the app's web views (MyAppWebView, AppProgressWebView) when a page starts loading, how
 * far it has come (0 to 100) and when it has finished.
 */
public interface WebLoadListener {

    void onLoadStart();

    void onProgress(int progress);

    void onLoadFinish();
}
