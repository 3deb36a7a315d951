/*
 * Shows the goods passed in by the detail screen, lets the user pick a shipping address and
 * submits the exchange. The activity's own intent doubles as state: initViews writes the goods id
 * and type into it, showAddress writes the chosen address id as "aid", and click reads all three
 * at submit time. An address arrives either from the default-address request at startup or from a
 * PhotoItem event posted by the address list in pick mode.
 */
package com.app.ui.activity.integalmall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import app.util2.ToastHelper;

import app.model3.AddressInfo;
import app.model3.ShippingAddress;
import app.model3.Goods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.net.JsonUtils;
import api.ApiUrls2;
import user.UserManager;

/**
 * 兑换详细
 */

public class IntegalExchangeMainActivity extends BaseActivity<AddressInfo> {


    @Override
    protected int getLayoutId() {
        return R.layout.integal_exchange_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "兑换商城";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Null when the caller sent no "_data" extra; then the texts stay empty and "type" is
        // never stored, so click treats the goods as type 0.
        Goods data = (Goods) getIntent().getSerializableExtra("_data");

        TextView mall_detaila_title = (TextView) findView(R.id.exchange_title_id);
        TextView mall_detaila_price = (TextView) findView(R.id.exchange_price_id);
        TextView mall_detaila_jf = (TextView) findView(R.id.exchange_jf_id);

        mall_detaila_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mall_detaila_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        if (data != null) {

            mall_detaila_title.setText(data.getTitle());
            // The currency value is turned into a string, passed through
            // AppHelper.trimTrailingZeros and given the 元 suffix; the points cost follows with 积分.
            mall_detaila_price.setText(AppHelper.trimTrailingZeros(data.getCurrency() + "") + "元");
            mall_detaila_jf.setText(data.getPrice() + "积分");
            getIntent().putExtra("id", data.getId());
            getIntent().putExtra("type", data.getType());

            // Only type 0 reveals the address row, and only this type requires an address when the
            // exchange is submitted.
            if (data.getType() == 0) {
                findViewById(R.id.mall_address_root_root_id).setVisibility(View.VISIBLE);

            }
        }

        TextView integal_mall_detail_kyjf = (TextView) findView(R.id.integal_mall_detail_kyjf_id);
        integal_mall_detail_kyjf.setText("可用积分：" + UserManager.getInstance().getIntegral());

        loadDefaultAddress();
    }

    private void loadDefaultAddress() {

        // Asks for up to 10000 addresses in one page so the default is found in a single request;
        // a failure is dropped by ignoreError and the address row stays unfilled.
        RxHttp.get(ApiUrls2.USER_MALL_URL + "address?size=10000")
                .toObservableResponseList(ShippingAddress.class)
                .to(RxLife.toMain(this))
                .subscribe(this::selectDefaultAddress, IntegalExchangeMainActivity::ignoreError);
    }

    private void selectDefaultAddress(List list) throws Throwable {
        // The first address whose defaultX is 1 is shown and the loop stops; if none has it,
        // nothing is shown and the user must pick one.
        for (int i = 0; i < list.size(); i++) {
            if (((ShippingAddress) list.get(i)).getDefaultX() == 1) {
                showAddress(((ShippingAddress) list.get(i)));
                break;
            }
        }
    }

    private static void ignoreError(Throwable err) throws Throwable {
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.integal_mall_detail_dh_id://点击兑换
                int type = getIntent().getIntExtra("type", 0);
                if (type == 0) {
                    // An "aid" of 0 means no address was chosen yet; returning here also skips
                    // super.click.
                    if (getIntent().getIntExtra("aid", 0) == 0) {

                        ToastHelper.getInstance().show("请选择地址！");
                        return;
                    }
                }

                // For a type other than 0 with no address picked, the address field is sent as 0.
                AddressInfo a = new AddressInfo();
                a.setAddress(getIntent().getIntExtra("aid", 0));
                a.setId(this.getIntent().getIntExtra("id", 0));
                submitExchange(a);

                break;
            case R.id.mall_address_root_root_id:

                Intent f = new Intent();
                // Type 1 opens the address list in pick mode, where tapping a row posts that
                // address back to onEventMainThread below and closes the list.
                f.putExtra("type", 1);
                startActivityWithIntent(f, IntegalMallAddressActivity.class);
                break;
            default:
                break;
        }
        super.click(v);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PhotoItem msg) {

        // Only events tagged 9028, the tag the address list posts in pick mode, are handled;
        // others are ignored.
        if (msg.position == 9028) {
            showAddress((ShippingAddress) msg.getData());
        }
    }

    protected void submitExchange(AddressInfo data) {
        RxHttp.postJson(ApiUrls2.COMMODITY_URL + "/exchange")
                .addAll(JsonUtils.toJson(data))
                .toObservableResponse(AddressInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onExchangeSuccess, this::onExchangeError);
        showProgressDialog();
    }


    private void onExchangeSuccess(AddressInfo rtnObj) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("兑换成功！");

        startActivityByClass(IntegalMallHistoryActivity.class);
        finish();
    }

    private void onExchangeError(Throwable err) throws Throwable {
        showError(err);
    }


    /**
     * Null input is ignored; otherwise fills the address row, records the id as "aid" for
     * submission, and swaps the select prompt for the filled block.
     */
    private void showAddress(ShippingAddress msg) {
        if (msg == null)
            return;

        TextView mall_address_name = (TextView) findView(R.id.mall_address_name_id);
        TextView mall_address_tel = (TextView) findView(R.id.mall_address_tel_id);
        TextView mall_address_address = (TextView) findView(R.id.mall_address_address_id);

        mall_address_name.setText(msg.getContacts());
        mall_address_tel.setText(msg.getTel());
        mall_address_address.setText(msg.getAddress());
        this.getIntent().putExtra("aid", msg.getId());

        findViewById(R.id.mall_address_root_id).setVisibility(View.VISIBLE);
        findViewById(R.id.mall_address_select_id).setVisibility(View.GONE);
    }
}
