/*
 * Tab that shows a web page whose address comes from the first entry of a menu endpoint. Loading
 * is lazy: loadData and onSecondaryAction both call onReady, which shows state 3 and requests the
 * menu. A non-empty result loads the page, an empty one shows state 1, and a failure shows state
 * 2. The web client adds a font style after each page, serves that font from the app's assets,
 * cancels pages with SSL errors and opens every link in a separate web activity.
 */
package com.app.ui.fragment.tabfragment;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.view.webview.AppProgressWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.IOException;
import java.util.List;

import app.model5.AdEntry;

import app.util2.AppHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class MainConvFragment extends LazyLoadFragment<List<AdEntry>> {
    private AppProgressWebView webView;
    @Override
    protected int getLayoutId() {
        return R.layout.conven_main_layout;
    }

    @Override
    public void onSecondaryAction() {
        onReady();
    }

    protected void init() {
        webView = rootView.findViewById(R.id.progredd_webview_id);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a script adds a style that declares a font face,
                // applies it to every element with !important and sets it on the body. The font
                // URL uses the file name that shouldInterceptRequest answers.
                view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:mytypeface;src:url('****/FZBIAOYSK.TTF');}*{font-family:mytypeface !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"mytypeface\";}()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; no certificate is accepted here.
                handler.cancel();
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                // Any URL containing the font file name is answered from the asset of that name,
                // whatever its host. If the asset cannot be opened, the default response is
                // returned.
                if(url!=null&&url.contains("FZBIAOYSK.TTF")){
                    try {
                        webResourceResponse = new WebResourceResponse("application/x-font-ttf","UTF8",getActivity().getAssets().open("FZBIAOYSK.TTF"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return webResourceResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to MelneFenNlWebActivity with the URL in the extra
                // "id". Returning true keeps this view on its current page.
                Intent intent = new Intent();
                intent.putExtra("id", url);
                startActivityTo(intent, MelneFenNlWebActivity.class);
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        onReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void requestData() {
        // The menu address is the base URL, the flavor suffix from AppHelper, and "/Menu-Info".
        RxHttp.get(ApiUrls2.MENU_BASE_URL + AppHelper.getFlavorSuffix() + "/Menu-Info")
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onMenuLoaded, this::onMenuError);
    }

    private void onMenuLoaded(List data) throws Throwable {
        if (data == null || data.size() <= 0) {
            showState(1);
            return;
        }
        showState(0);
        // If init has not yet assigned webView, onReady sends the request again, and the page
        // loads once the view exists.
        if (webView != null) {
            initialized = true;
            // Only the first entry's param is used as the page address; any further entries are
            // ignored.
            webView.loadUrl(((AdEntry) data.get(0)).getParam());
        } else {
            onReady();
        }
    }

    private void onMenuError(Throwable error) throws Throwable {
        showState(2);
    }

    @Override
    protected void onReady() {
        showState(3);
        requestData();
        super.onReady();
    }
}
