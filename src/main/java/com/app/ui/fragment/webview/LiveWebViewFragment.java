/*
 * Shows a live broadcast passed in the host activity's intent as the Serializable extra "_data".
 * It displays the title, the presenter with the start time, and the broadcast's HTML content in a
 * web view. init registers this fragment as the web view's load listener before bindLiveInfo loads
 * the content. This lets onLoadFinish run a background-color script once loading ends, unless a
 * skin is applied.
 */
package com.app.ui.fragment.webview;

import app.skin.theme.SkinManager;

import android.widget.TextView;

import com.app.ui.fragment.BaseFragment;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;

import web.WebLoadListener;

import app.util2.AppHelper;
import app.util2.AppUtils;

import program.Broadcast;

public class LiveWebViewFragment extends BaseFragment<String> implements WebLoadListener {
    private MyAppWebView webView;

    public LiveWebViewFragment() {
        setLayoutId(R.layout.live_introduce_web_layout);
    }


    public void bindLiveInfo() {
        Broadcast broadcast = (Broadcast) getActivity().getIntent().getSerializableExtra("_data");
        // Without the extra, nothing is bound.
        if (broadcast != null) {
            TextView titleBar = rootView.findViewById(R.id.live_js_title_id);
            TextView presenter = rootView.findViewById(R.id.live_js_sm_id);
            titleBar.setText(broadcast.getTitle());
            // The start time is multiplied by 1000L so the product is computed as a long; in int
            // arithmetic, any value above 2,147,483 would overflow. The formatted text is then
            // reformatted with the same pattern.
            presenter.setText(broadcast.getPresenter() + "          " + "直播时间：" + AppUtils.reformatDate(AppUtils.formatTimestampWith(broadcast.getStartTime() * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
            // The content gets image click hooks, then a body wrapper, then the font style, in
            // that order.
            webView.loadHtmlContent(AppUtils.injectFontStyle(AppUtils.wrapHtmlBody(AppHelper.injectImageClick(broadcast.getContent()))));
        }

    }

    @Override
    public void onLoadFinish() {
        if (!SkinManager.getInstance().isSkinApplied()) {
            webView.loadUrl("javascript:$('body').css('background-color','#F9F9F9')");
        }
    }

    @Override
    protected void init() {
        webView = rootView.findViewById(R.id.live_js_webview_id);
        webView.setWebViewLoadStatus(this);
        bindLiveInfo();
    }

    @Override
    public void onLoadStart() {

    }


    @Override
    public void onProgress(int newProgress) {

    }
}
