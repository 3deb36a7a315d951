/*
 * Shows HTML content in a web view with side margins. loadContent needs init to have run first,
 * because it uses the web view that init looks up. The content gets click wrapping for its images
 * and then an HTML body wrapper before it loads.
 */
package com.app.ui.fragment.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util2.AppUtils;

import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;

public class ActivityWebviewFragment extends BaseFragment<String> implements View.OnLongClickListener {
    private MyAppWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_webview_layout;
    }

    public void loadContent(String content) {
        webView.loadHtmlContent(AppUtils.wrapHtmlBody(AppUtils.wrapImagesForClick(content)));
    }

    protected void init() {
        webView = rootView.findViewById(R.id.app_include_webview_id);
        // The casts need the web view's parent in the layout to be a FrameLayout; both margins use
        // the space_12 dimension.
        webView.setOnLongClickListener(this);
        ((FrameLayout.LayoutParams) webView.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        ((FrameLayout.LayoutParams) webView.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    public boolean onLongClick(View v) {
        // The hit-test type is read, but returning false leaves the long press unconsumed.
        WebView.HitTestResult result = webView.getHitTestResult();
        int type = result.getType();
        return false;
    }
}
