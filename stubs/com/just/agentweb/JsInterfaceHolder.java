// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb): JavaScript interfaces of the page.
package com.just.agentweb;

import android.webkit.WebView;

public class JsInterfaceHolder {

    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    /** Makes the object's @JavascriptInterface methods callable from the page as window.name. */
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
