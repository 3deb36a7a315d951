/*
 * Edits an existing address whose id, fields, default flag and list position arrive as extras from
 * the address list. initViews prefills the three text fields; the save tap validates them, builds
 * address from the edited texts plus the id and default flag taken unchanged from the extras, and
 * calls requestData, which sends it with PUT. On success an event with tag 9027, the address and
 * the position is posted and the screen closes.
 */
package com.app.ui.activity.integalmall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.model3.ShippingAddress;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import app.net.JsonUtils;
import api.ApiUrls2;

/**
 * 编辑地址
 */

public class IntegalMallAddressEditActivity extends BaseActivity<String> {
    /**
     * Built by click right before requestData and read again by onEditSuccess for the event.
     */
    private ShippingAddress address;

    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_address_edit_layout;
    }

    @Override
    protected String getTitleText() {
        return "管理收货地址";
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar's right slot becomes the save button handled in click.
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView head_right = (TextView) findView(R.id.app_title_right_id);
        head_right.setText("保存");

        EditText mall_address_edit_name = (EditText) findView(R.id.address_edit_name_id);
        EditText mall_address_edit_tel = (EditText) findView(R.id.address_edit_tel_id);
        EditText mall_address_edit_address = (EditText) findView(R.id.address_edit_address_id);

        // A missing extra gives null, which setText shows as empty text.
        String name = getIntent().getStringExtra("name");
        String tel = getIntent().getStringExtra("tel");
        String address = getIntent().getStringExtra("address");

        mall_address_edit_name.setText(name);
        mall_address_edit_tel.setText(tel);
        mall_address_edit_address.setText(address);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root://保存

                EditText mall_address_add_name = (EditText) findView(R.id.address_edit_name_id);
                EditText mall_address_add_tel = (EditText) findView(R.id.address_edit_tel_id);
                EditText mall_address_add_address = (EditText) findView(R.id.address_edit_address_id);


                String name = mall_address_add_name.getText().toString();
                String tel = mall_address_add_tel.getText().toString();
                String addressText = mall_address_add_address.getText().toString();


                // Same checks and order as the add screen: the first empty field stops the save
                // with its message.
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
                // The id selects which address the server updates; a missing extra gives 0. The
                // default flag cannot be changed here, it is resent as received.
                address.setId(getIntent().getIntExtra("id", 0));
                address.setDefaultX(getIntent().getIntExtra("def", 0));
                requestData();
                break;
            default:
                break;
        }
        super.click(v);
    }

    @Override
    protected void requestData() {

        RxHttp.putJson(ApiUrls2.USER_MALL_URL + "address")
                .addAll(JsonUtils.toJson(address))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onEditSuccess, this::onEditError);

        super.requestData();
    }

    private void onEditSuccess(String rtnObj) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("修改成功！");
        EventBus.getDefault()
                .post(new PhotoItem().setPosition(9027).setData(address).setExtra(
                        getIntent().getIntExtra("pos", 0))
                );
        this.finish();
    }

    private void onEditError(Throwable err) throws Throwable {
        showError(err);
    }
}
