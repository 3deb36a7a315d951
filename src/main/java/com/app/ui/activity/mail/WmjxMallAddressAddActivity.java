/*
 * Creates or edits one shipping address. When the intent carries a serialized AddressListBean
 * under "_data", initViews fills the three fields and the default box and shows the delete
 * control; otherwise the form starts empty. Save checks the fields, builds an AddressAddResponse
 * and posts it as JSON through requestData. Delete asks for confirmation and then posts the
 * address id. A status of 1 from either request asks the open address list screen to reload and
 * closes this one.
 */
package com.app.ui.activity.mail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ui.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.model6.AddressListBean;
import app.analytics.ClickTracker;
import model.BaseEntity;
import app.net.JsonUtils;
import app.network.ApiUrls;
import app.network.RequestErrorUtils;
import app.model7.AddressAddResponse;
import rxhttp.wrapper.param.RxHttp;
import app.model3.ShippingAddress;
import user.UserManager;
import util.StringUtils2;
import app.util2.ToastHelper;

public class WmjxMallAddressAddActivity extends BaseActivity<ShippingAddress> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set only in edit mode, from the intent in initViews; both the delete request and the id sent
     * with a save read it.
     */
    private AddressListBean address;
    /**
     * Built in click just before requestData runs, because requestData serializes whatever this
     * holds.
     */
    private AddressAddResponse saveRequest;
    private CheckBox defaultCheckBox;

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除地址吗？");
        // The confirming action sits in the negative button slot; the positive button has a null
        // listener and only closes the dialog.
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                deleteAddress();
                ClickTracker.trackDialogClick(dialog, which);
            }
        });
        builder.setPositiveButton("取消",  null);
        builder.create().show();
    }

    private void deleteAddress() {
        showProgressDialog();
        // Reads address.getId(), so it depends on address having been loaded from the intent.
        RxHttp.postJson(ApiUrls.shipAddressDeleteUrl).add("address_id", address.getId()).toObservableResponse(BaseEntity.class).to(RxLife.toMain(this)).subscribe((response) -> {
            dismissProgressDialog();
            ToastHelper.getInstance().show(response.getMsg());
            // Only status 1 counts as success; any other status shows the server message and keeps
            // the screen open.
            if (response.getStatus() == 1) {
                // A list screen that was closed meanwhile loads the list afresh when it is opened again.
                if (WmjxMailAddressActivity.Companion.getActivity() != null)
                    WmjxMailAddressActivity.Companion.getActivity().getAddressListViewModel().requestListData();
                finish();
            }
        }, (error) -> {
            dismissProgressDialog();
            RequestErrorUtils.showError(error);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wmjx_mall_address_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "管理收货地址";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init();
        defaultCheckBox = (CheckBox) findViewById(R.id.address_add_ck_id);
        defaultCheckBox.setOnCheckedChangeListener(this);

        // The extra is read twice: once to test for edit mode and once to cast it.
        if (getIntent().getSerializableExtra("_data") != null) {
            findViewById(R.id.del_address).setVisibility(View.VISIBLE);
            address = (AddressListBean) getIntent().getSerializableExtra("_data");
            ((TextView) findView(R.id.address_add_name_id)).setText(address.getRe_name());
            ((TextView) findView(R.id.address_add_tel_id)).setText(address.getPhone());
            ((TextView) findView(R.id.address_add_address_id)).setText(address.getAddress());
            // Only a value of 1 ticks the box; any other value leaves the box as it is.
            if (address.is_default() == 1) defaultCheckBox.setChecked(true);
        }
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.save_address) {
            String name = ((EditText) findView(R.id.address_add_name_id)).getText().toString();
            String phone = ((EditText) findView(R.id.address_add_tel_id)).getText().toString();
            String address2 = ((EditText) findView(R.id.address_add_address_id)).getText().toString();
            int isDefault = defaultCheckBox.isChecked() ? 1 : 0;
            // The checks run name, phone, then address and stop at the first empty one, so at most
            // one toast shows and no request is sent.
            if (StringUtils2.isEmpty(name)) {
                ToastHelper.getInstance().show("请输入姓名");
                return;
            }
            if (StringUtils2.isEmpty(phone)) {
                ToastHelper.getInstance().show("请输入联系电话");
                return;
            }
            if (StringUtils2.isEmpty(address2)) {
                ToastHelper.getInstance().show("请输入详细地址");
                return;
            }
            // A new address sends an empty id, while an edit sends the existing id along with the
            // current mall user id.
            this.saveRequest = new AddressAddResponse(this.address != null ? this.address.getId() : "", UserManager.getInstance().getMallUserId(), name, address2, isDefault, phone);
            requestData();
        }else if (view.getId() == R.id.del_address) {
            showDeleteDialog();
        }
        // Reached after either branch has started its work; a failed validation returns earlier
        // and skips this call.
        super.click(view);
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Used only for tracking; the box state is read when the user saves.
        ClickTracker.trackCheckedChanged(compoundButton);
    }

    @Override
    protected void requestData() {
        // The body is the JSON form of saveRequest, so saveRequest must already be built when this
        // runs.
        RxHttp.postJson(ApiUrls.shipAddressSaveUrl).addAll(JsonUtils.toJson(this.saveRequest)).toObservableResponse(BaseEntity.class).to(RxLife.toMain(this)).subscribe((response) -> {
            dismissProgressDialog();
            // A null response is ignored, so the screen stays open with no message.
            if (response != null) {
                ToastHelper.getInstance().show(response.getMsg());
                if (response.getStatus() == 1) {
                    if (WmjxMailAddressActivity.Companion.getActivity() != null)
                        WmjxMailAddressActivity.Companion.getActivity().getAddressListViewModel().requestListData();
                    finish();
                }
            }
        }, (error) -> RequestErrorUtils.showError(error));

        // Runs right after subscribing, before the response arrives.
        super.requestData();
    }
}
