/*
 * Collects a user name and password, checks that both are non-empty, and sends them as a JSON PUT
 * to the volunteer bind endpoint. click reads the two fields, builds a LoginCredentials and hands
 * it to bindVolunteer. The response returns on the main thread through RxLife, tied to this
 * activity's lifecycle. On success the progress dialog is dismissed, a toast is shown and the
 * screen finishes. On failure the error is shown and the screen stays open for another try.
 */
package com.app.ui.activity.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import util.StringUtils2;
import app.util2.ToastHelper;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.LoginCredentials;

import api.ApiUrls2;

import app.net.JsonUtils;

public class VolunteerBindingActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_binding_volunteer_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "授权绑定";
    }

    @Override
    protected void initViews(Bundle bundle) {
        TextView mRemark = findView(R.id.remark);
        String basUrl = "https://www.jxzyz.cn";
        // The remark resource is a format string, and the site address fills its placeholder.
        mRemark.setText(String.format(getResources().getString(R.string.login_volunteer_binding_remark_buttom), basUrl));
    }

    @Override
    public void click(View v) {
        // When ClickGuard refuses, the method returns before super.click, so the base class never
        // sees this click either.
        if (!ClickGuard.canClick())
            return;
        if (v.getId() == R.id.binding_volunteer_click_id) {
            EditText mName = findView(R.id.binding_name_id);
            EditText mPwd = findView(R.id.binding_pwd_id);
            String n = mName.getText().toString();
            String p = mPwd.getText().toString();
            // The name is checked first, so with both fields empty only the user-name prompt
            // appears.
            if (StringUtils2.isEmpty(n)) {
                ToastHelper.getInstance().show("请输入用户名");
                return;
            }
            if (StringUtils2.isEmpty(p)) {
                ToastHelper.getInstance().show("请输入密码");
                return;
            }
            LoginCredentials mAppLoginEntity = new LoginCredentials();
            mAppLoginEntity.setUserName(n);
            mAppLoginEntity.setPassword(p);
            bindVolunteer(mAppLoginEntity);
        }
        super.click(v);
    }

    /**
     * 志愿者绑定
     */
    protected void bindVolunteer(LoginCredentials mAppLoginEntity) {
        // The credentials object is serialized to JSON and its fields are added to the PUT body.
        // super.requestData runs only after the subscription is made.
        RxHttp.putJson(ApiUrls2.VOLUNTEER_URL + "/bind")
                .addAll(JsonUtils.toJson(mAppLoginEntity))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        stringResponse -> onBindSuccess(stringResponse),
                        throwable -> onBindError(throwable)
                );
        super.requestData();
    }

    private void onBindSuccess(String stringResponse) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("绑定成功");
        finish();
    }

    private void onBindError(Throwable throwable) throws Throwable {
        showError(throwable);
    }
}
