package com.app.ui.activity.integalmall;

import android.os.Bundle;

import com.app.ui.activity.WebViewBaseActivity;
import com.melnefen.wmjx.R;

/**
 * 优惠券详细
 */

public class IntegalCouponDetailActivity extends WebViewBaseActivity {


    @Override
    protected int getLayoutId() {
        // The layout must provide the web view that initViews assigns below.
        return R.layout.integal_coupon_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "优惠券详细";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Assigned before super.initViews so the base setup works on this layout's web view.
        webView=findViewById(R.id.nl_webview_id);


        super.initViews(savedInstanceState);
        // The "id" extra is passed straight to loadUrl, so senders must put the page address in
        // it.
        loadUrl(getIntent().getStringExtra("id"));
    }
}
