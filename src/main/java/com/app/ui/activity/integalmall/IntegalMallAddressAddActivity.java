/*
 * Collects a contact name, phone and address, plus whether to make it the default, and creates the
 * address on the server. The save button in the title bar validates the fields, builds the address
 * field and calls requestData, which posts it as JSON; on success the server's id is copied into
 * that object, which is broadcast with tag 9026 before the screen closes. The checkbox listener
 * only reports the change to ClickTracker; its state is read at save time.
 */
package com.app.ui.activity.integalmall;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.model3.ShippingAddress;

import app.analytics.ClickTracker;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import app.net.JsonUtils;
import api.ApiUrls2;

/**
 * 添加地址
 */

public class IntegalMallAddressAddActivity extends BaseActivity<ShippingAddress> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_address_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "管理收货地址";
    }


    /**
     * address is set by click just before requestData; requestData and onAddSuccess both read it.
     */
    private CheckBox checkBox;
    private ShippingAddress address;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar's right slot is shown and labelled 保存; click treats a tap on its root as
        // the save action.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView head_right = (TextView) findView(R.id.app_title_right_id);
        head_right.setText("保存");

        checkBox = (CheckBox) findViewById(R.id.address_add_ck_id);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:

                EditText mall_address_add_name = (EditText) findView(R.id.address_add_name_id);
                EditText mall_address_add_tel = (EditText) findView(R.id.address_add_tel_id);
                EditText mall_address_add_address = (EditText) findView(R.id.address_add_address_id);
                int defaultX;

                String name = mall_address_add_name.getText().toString();
                String tel = mall_address_add_tel.getText().toString();
                String addressText = mall_address_add_address.getText().toString();

                defaultX = checkBox.isChecked() ? 1 : 0;

                // Fields are checked in order name, phone, address; the first empty one shows its
                // toast and stops the save, so nothing is sent.
                if (StringUtils2.isEmpty(name)) {
                    ToastHelper.getInstance().show("请输入姓名");
                    return;
                }

                if (StringUtils2.isEmpty(tel)) {
                    ToastHelper.getInstance().show("请输入联系电话");
                    return;
                }

                if (StringUtils2.isEmpty(addressText)) {
                    ToastHelper.getInstance().show("请输入详细地址");
                    return;
                }

                address = new ShippingAddress();
                address.setAddress(addressText);
                address.setContacts(name);
                address.setTel(tel);
                address.setDefaultX(defaultX);

                requestData();
                break;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only analytics: checking the box changes nothing until save reads isChecked.
        ClickTracker.trackCheckedChanged(buttonView);
    }

    @Override
    protected void requestData() {

        RxHttp.postJson(ApiUrls2.USER_MALL_URL + "address")
                .addAll(JsonUtils.toJson(address))
                .toObservableResponse(ShippingAddress.class)
                .to(RxLife.toMain(this))
                .subscribe(IntegalMallAddressAddActivity.this::onAddSuccess, IntegalMallAddressAddActivity.this::onAddError);

        super.requestData();
    }

    /**
     * Ignores an error: no message is shown and the screen stays open.
     */
    private static void ignoreLoadError(Throwable err) throws Throwable {
    }

    /**
     * Any failure shows the same fixed retry message rather than the server error, and the form
     * stays open with its input.
     */
    private void onAddError(Throwable err) {
        dismissProgressDialog();
        ToastHelper.getInstance().show("添加失败，请重试");
    }


    private void onAddSuccess(ShippingAddress rtnObj) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("添加成功！");
        // The posted address carries the id returned by the server together with the values typed
        // here; the address list reloads on this event.
        address.setId(rtnObj.getId());
        EventBus.getDefault().post(
                new PhotoItem().setPosition(9026).setData(address));
        this.finish();
    }
}
