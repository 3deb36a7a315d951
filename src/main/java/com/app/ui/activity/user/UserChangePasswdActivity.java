/*
 * Screen for changing a password: on the submit click it reads the old, new and repeated password
 * fields and checks them in order. The checks are: each field is non-empty, the two new entries
 * match, and the new one passes isValidPassword. The first failing check shows a toast and stops.
 * A passing form becomes a ChangePasswordForm sent as a JSON PUT. Success shows a toast and closes
 * the screen, and failure goes to showError.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.ChangePasswordForm;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.core.KtUtilsKt;
import util.StringUtils2;
import app.util2.ToastHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import app.net.JsonUtils;

public class UserChangePasswdActivity extends BaseActivity<String> {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    /**
     * Called on the main thread through RxLife.toMain; the response body is not read, only its
     * arrival triggers the toast and finish.
     */
    private void onChangePasswordSuccess(String result) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("更改成功 ");
        finish();
    }

    private void onChangePasswordError(Throwable exception) throws Throwable {
        showError(exception);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_change_pwd_layout;
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // These ids hold the old password, the new password and the repeated new password, in that
        // order.
        oldPasswordInput = this.findView(R.id.user_register_pwd_id);
        newPasswordInput = this.findView(R.id.user_register1_pwd_id);
        confirmPasswordInput = this.findView(R.id.user_register2_pwd_id);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.user_changepwd_click_id) {
            String oldPassword = oldPasswordInput.getText().toString();
            String newPassword = newPasswordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();

            if (StringUtils2.isEmpty(oldPassword)) {
                ToastHelper.getInstance().show("请输入旧密码");
                return;
            }
            if (StringUtils2.isEmpty(newPassword)) {
                ToastHelper.getInstance().show("请输入新密码");
                return;
            }
            if (StringUtils2.isEmpty(confirmPassword)) {
                ToastHelper.getInstance().show("请再次输入新密码");
                return;
            }

            // The comparison is exact and case-sensitive, so "abc123" against "abc1234" is refused
            // here, before isValidPassword is ever run.
            if (!newPassword.equals(confirmPassword)) {
                ToastHelper.getInstance().show("两次密码不相符，请重新输入");
                return;
            }

            if (!KtUtilsKt.isValidPassword(newPassword)) {

                ToastHelper.getInstance().show(getResources().getString(R.string.pwd_hint));
                return;
            }

            ChangePasswordForm form = new ChangePasswordForm();
            form.setOldPassword(oldPassword);
            form.setPassword(newPassword);
            submitPasswordChange(form);
            return;
        }

        // Clicks on any other view go to the base handler; the submit branch returns before
        // reaching it.
        super.click(view);
    }

    protected void submitPasswordChange(ChangePasswordForm form) {
        // The form is serialised with JsonUtils.toJson and added to a PUT to BASE_URL +
        // "/password"; RxLife.toMain delivers results on the main thread and binds the
        // subscription to this activity's lifecycle.
        RxHttp.putJson(ApiUrls2.BASE_URL + "/password")
                .addAll(JsonUtils.toJson(form))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onChangePasswordSuccess, this::onChangePasswordError);
        // The base requestData runs right after subscribing, not after the response arrives.
        super.requestData();
    }
}
