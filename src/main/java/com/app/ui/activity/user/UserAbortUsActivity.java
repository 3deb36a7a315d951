/*
 * Shows an info page fetched by GET from ABOUT_URL plus the build flavor suffix and the "type"
 * extra, loads the returned FeedItem's content as HTML in a web view, and uses its title as the
 * screen title.
 */
package com.app.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.core.KtUtilsKt;

import app.model4.FeedItem;

import app.util2.AppHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserAbortUsActivity extends BaseActivity<FeedItem> {
    private MyAppWebView webView;
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_abortus_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = findView(R.id.app_include_webview_id);
        // Transparent so the layout background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        onEmptyLayoutClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.ABOUT_URL + AppHelper.getFlavorSuffix() + "/" + getIntent().getStringExtra("type")).toObservableResponse(FeedItem.class).to(RxLife.toMain(this)).subscribe(this::onContentLoaded, this::onContentError);
    }

    private void onContentLoaded(FeedItem item) throws Throwable {
        showState(0);
        // The title is written back to the "title" extra, so getTitleText returns the loaded title
        // from then on.
        getIntent().putExtra("title", item.getTitle());
        setTitleText(item.getTitle());
        // Image click hooks are injected before the content is wrapped into a full HTML page.
        String html = AppHelper.injectImageClick(item.getContent());
        html = KtUtilsKt.wrapHtmlContent(html);
        webView.loadHtmlContent(html);
    }

    private void onContentError(Throwable c) throws Throwable {
        showError(c);
    }
}
