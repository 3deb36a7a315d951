/*
 * Shows one goods item, fetched by the "id" extra: its HTML description in the inherited web view,
 * a banner, title, points price, struck-through currency price, stock left and the user's
 * available points. A successful load stores the Goods object as the title view's tag, and the
 * exchange button relies on that tag both as proof of loading and as the data passed to the
 * exchange screen under "_data". A failed load switches to state 2 and shows the error.
 */
package com.app.ui.activity.integalmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.view.banner.AppBanner;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;

import app.model3.Goods;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;
import api.ApiUrls2;

/**
 * 积分商品详细
 */

public class IntegalMallDetailActivity extends WebViewBaseActivity<Goods> {
    private AppBanner banner;
    private TextView titleView;
    private TextView jfView;
    private TextView priceView;
    private TextView numView;
    private TextView kyjfView;


    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "商品详细";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Assigned before super.initViews so the base setup works on this layout's web view.
        webView = (WebView) findView(R.id.app_include_webview_id);
        banner = (AppBanner) findView(R.id.integal_mall_detail_banner_id);


        titleView = (TextView) findView(R.id.integal_mall_detail_title_id);
        jfView = (TextView) findView(R.id.integal_mall_detail_jf_id);
        priceView = (TextView) findView(R.id.integal_mall_detail_price_id);
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        numView = (TextView) findView(R.id.integal_mall_detail_num_id);
        kyjfView = (TextView) findView(R.id.integal_mall_detail_kyjf_id);


        super.initViews(savedInstanceState);
        // First load runs through the same path as a tap on the empty layout.
        onEmptyLayoutClick();
    }

    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.integal_mall_detail_dh_id://点击兑换

                // Login is checked first, so a logged-out user is sent to login even before the
                // goods have loaded.
                if (!UserManager.getInstance().isLogin()) {
                    openLoginActivity();
                    return;
                }

                // A null tag means no goods have loaded yet, so the tap does nothing.
                if (titleView.getTag() == null) {
                    return;
                }

                Intent f = new Intent();
                f.putExtra("_data", (Serializable) titleView.getTag());

                startActivityWithIntent(
                        f
                        , IntegalExchangeMainActivity.class);
                break;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    protected void requestData() {

        // A missing "id" extra requests goods id 0.
        RxHttp.get(ApiUrls2.COMMODITY_URL + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Goods.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }


    private void onDetailLoaded(Goods rtnObj) throws Throwable {
        // With a null body the views keep their previous content, but the state still becomes 0
        // and the tag stays unset, so exchange taps keep doing nothing.
        if (rtnObj != null) {
            loadHtmlContent(
                    AppHelper.wrapHtmlBody(
                            AppHelper.injectImageClick(rtnObj.getContent())));

            titleView.setText(rtnObj.getTitle());

            jfView.setText(rtnObj.getPrice() + "");
            priceView.setText(AppHelper.trimTrailingZeros(rtnObj.getCurrency() + "") + "元");
            numView.setText("剩余：" + rtnObj.getSurplus());
            // Available points come from UserManager at load time, not from the response.
            kyjfView.setText("可用积分：" + UserManager.getInstance().getIntegral());

            showBanners(rtnObj.getBanners());
            titleView.setTag(rtnObj);
        }

        showState(0);
    }


    private void showBanners(List<String> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        // Autoplay and looping are turned on only for more than one image: one image gives false
        // for both, three give true.
        boolean isHasData = data.size() > 1;

        // The banner height is set through AppUtils.scaleViewHeight with 1, 1 and the screen width
        // before images are set.
        AppUtils.scaleViewHeight(banner, 1, 1, AppUtils.getScreenWidth());
        banner.setImages(data)
                .setAutoPlay(isHasData)
                .setLoop(isHasData)
                .start();
        banner.setVisibility(View.VISIBLE);
    }


    private void onDetailError(Throwable err) throws Throwable {

        showState(2);
        showError(err);
    }


    @Override
    public void onThemeSkinSwitchRunOnUiThread() {

        super.onThemeSkinSwitchRunOnUiThread();

    }

}
