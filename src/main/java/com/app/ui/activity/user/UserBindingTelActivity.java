/*
 * Collects a mobile number and SMS code and submits them in a mode picked by the intent's type
 * extra. Mode 0 binds a number, 1 changes it and requires the old number, and 2 completes a
 * third-party login carried in the _data extra; in mode 0 a uname extra turns the submit into a
 * registration. The send-code button validates input, posts to USER_URL/{mobile}/bind and starts
 * its countdown, while the submit button validates and hands the form to submitBindForm, which
 * picks the request. Every successful request ends in finishBinding. When the server asks for
 * confirmation, the dialog sets confirmed and taps submit again.
 */
package com.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.LoginRequest;
import com.app.bean.user.RegisterForm;
import com.app.bean.user.TokenInfo;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.CountDownButtonView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.ui.common.ClickGuard;
import app.util2.AppActivityStack;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.net.JsonUtils;

import model.ApiResult;

import org.greenrobot.eventbus.EventBus;

import entity.MobileBindForm;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

/**
 * 绑定手机号码
 */

public class UserBindingTelActivity extends BaseActivity<String> {
    private EditText oldPhoneInput;
    private EditText newPhoneInput;
    private EditText codeInput;
    private CountDownButtonView sendCodeButton;
    /**
     * Read once from the type extra, defaulting to 0: 1 shows the old-number field and selects
     * /ChangeMobile, 2 selects the third-party login, and any other value takes the
     * bind-or-register path.
     */
    private int bindType;
    /**
     * Set only by the confirmation dialog and never reset, so every later request from this screen
     * is sent with confirm true.
     */
    private boolean confirmed;

    @Override
    protected int getLayoutId() {
        return R.layout.user_binding_tel_layout;
    }

    @Override
    protected String getTitleText() {
        return "手机绑定";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        bindType = getIntent().getIntExtra("type", 0);

        oldPhoneInput = (EditText) findView(R.id.binding_old_tel_id);
        newPhoneInput = (EditText) findView(R.id.binding_new_tel_id);
        codeInput = (EditText) findView(R.id.binding_code_tel_id);
        if (bindType == 1) {
            oldPhoneInput.setVisibility(View.VISIBLE);
            newPhoneInput.setHint("新手机号");
        }

        sendCodeButton = (CountDownButtonView) findView(R.id.user_register_send_click_id);
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.user_register_click_id:
                // ClickGuard throttles repeated taps; a rejected tap returns before super.click.
                if (!ClickGuard.isClickAllowed()) return;

                String oldPhone = oldPhoneInput.getText().toString();
                String newPhone = newPhoneInput.getText().toString();
                String code = codeInput.getText().toString();
                // The old number is required only in change mode, but it is copied into the form
                // in every mode, possibly empty.
                if (bindType == 1 && StringUtils2.isEmpty(oldPhone)) {
                    ToastHelper.getInstance().show("请输入原手机号");
                    return;
                }

                if (StringUtils2.isEmpty(newPhone)) {
                    ToastHelper.getInstance().show("请输入新手机号");
                    return;
                }

                if (StringUtils2.isEmpty(code)) {
                    ToastHelper.getInstance().show("请输入验证码");
                    return;
                }
                MobileBindForm form = new MobileBindForm();
                form.setCode(code);
                form.setMobile(newPhone);
                form.setOMobile(oldPhone);

                submitBindForm(form);

                break;
            case R.id.user_register_send_click_id:
                if (!ClickGuard.isClickAllowed()) return;
                String oldPhone1 = oldPhoneInput.getText().toString();
                String newPhone1 = newPhoneInput.getText().toString();

                if (bindType == 1) {
                    if (StringUtils2.isEmpty(oldPhone1)) {
                        ToastHelper.getInstance().show("请输入原手机号");
                        return;
                    }
                    // In change mode the code is sent only when the old number equals the one
                    // stored in UserManager.
                    String myPhone = UserManager.getInstance().getMobile();
                    if (!myPhone.equals(oldPhone1)) {
                        ToastHelper.getInstance().show("原手机号不正确，请重新输入！");
                        return;
                    }
                }

                if (StringUtils2.isEmpty(newPhone1)) {
                    ToastHelper.getInstance().show("请输入新手机号");
                    return;
                }
                // Only shorter input is rejected: 10 digits fails, while 11 or more go on to the
                // request.
                if (newPhone1.length() < 11) {
                    ToastHelper.getInstance().show("请输入正确的手机号");
                    return;
                }

                sendVerifyCode(newPhone1);


                break;

        }
        super.click(view);
    }

    @Override
    public void onShareCallback(String platform, String key, String status) {
        // Simulates a tap on the send-code button, so the same validation and request run as for a
        // manual tap.
        findViewById(R.id.user_register_send_click_id).performClick();
        super.onShareCallback(platform, key, status);
    }

    protected void submitBindForm(MobileBindForm bindForm) {
        // Mode 1 changes the number and mode 2 logs in through the third-party account. Any other
        // mode binds with /BindMobile, unless a uname extra is present, in which case it
        // registers. Only the change and /BindMobile cases reach the PUT below.
        String url = "";
        if (bindType == 1) {
            url = "/ChangeMobile";
        } else if (bindType == 2) {
            //绑定 新手机 并注册
            bindThirdPartyAccount(bindForm.getMobile(), bindForm.getCode());
            return;
        } else {

            String uname = getIntent().getStringExtra("uname");
            if (StringUtils2.isEmpty(uname)) {
                url = "/BindMobile";
            } else {
                //绑定 新手机 并注册
                registerAndBind(bindForm.getMobile(), bindForm.getCode());
                return;
            }
        }
        bindForm.setConfirm(confirmed);

        RxHttp.putJson(ApiUrls2.USER_URL + url)
                .addAll(JsonUtils.toJson(bindForm))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBindResult, this::onBindError);
        super.requestData();
    }

    protected void registerAndBind(String newPhone, String code) {
        //绑定 新手机 并注册
        RegisterForm rf = new RegisterForm();
        // Username and password come from the intent extras passed by the previous screen, not
        // from this form.
        rf.setUserName(getIntent().getStringExtra("uname"));
        rf.setPassword(getIntent().getStringExtra("pwd"));
        rf.setCode(code);

        rf.setMobile(newPhone);
        rf.setConfirm(confirmed);

        RxHttp.postJson(ApiUrls2.REGISTER_URL)
                .addAll(JsonUtils.toJson(rf))
                .toObservableResponse(TokenInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onRegisterSuccess, this::onRegisterError);
        super.requestData();
    }

    protected void sendVerifyCode(String mobile) {

        // The number travels in the URL path and the request has no body; the countdown starts
        // only after a success.
        RxHttp.postJson(ApiUrls2.USER_URL + "/" + mobile + "/bind")
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCodeSent, this::onSendCodeError);
        super.requestData();
    }

    private void onSendCodeError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onCodeSent(String s) throws Throwable {
        dismissProgressDialog();

        sendCodeButton.start();
    }


    private void onBindError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onBindResult(String s) throws Throwable {
        dismissProgressDialog();

        finishBinding();
    }

    private void onRegisterError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onRegisterSuccess(TokenInfo userCenterToken) throws Throwable {
        dismissProgressDialog();
        UserManager.getInstance().setToken(userCenterToken.getToken());
        finishBinding();
    }

    /**
     * Shared end of every successful path. It stores the number currently in the new-phone field
     * as the bound mobile, posts a PhotoItem event with position 9004, closes any open screens of
     * both login classes and then this one.
     */
    private void finishBinding() {
        ToastHelper.getInstance().show("绑定成功！");

        UserManager.getInstance().setMobile(newPhoneInput.getText().toString());
        UserManager.getInstance().setMobileBound(true);

        EventBus.getDefault().post(new PhotoItem().setPosition(9004));

        AppActivityStack.getInstance().finishActivitiesOfClass(UserLoginMainActivity.class);
        // The second close is wrapped so that an exception there still lets finish run.
        try {
            AppActivityStack.getInstance().finishActivitiesOfClass(WmjxUserLoginMainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onAuthCodeHandled(ApiResult code) {
        if (code != null) {
            showConfirmDialog(code.getMessage());
        }
        super.onAuthCodeHandled(code);
    }

    private void showConfirmDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Pressing confirm sets the flag and replays the submit tap, which re-reads the fields and
        // sends the chosen request again with confirm true.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                confirmed = true;
                findViewById(R.id.user_register_click_id).performClick();
                ClickTracker.trackDialogClick(dialog, which);
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.trackDialogClick(dialog, which);
            }
        });
        builder.create().show();
    }

    private void bindThirdPartyAccount(String phone, String code) {

        // Requires a LoginRequest in the _data extra; the mobile, code and confirm flag are added
        // to it before it is posted to /login/oauth.
        LoginRequest loginRequest = (LoginRequest) getIntent().getSerializableExtra("_data");
        loginRequest.setMobileCode(code);

        loginRequest.setMobile(phone);
        loginRequest.setConfirm(confirmed);

        RxHttp.postJson(ApiUrls2.USER_URL + "/login/oauth")
                .addAll(JsonUtils.toJson(loginRequest))
                .toObservableResponse(TokenInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onLoginSuccess2, this::onLoginError);
        super.requestData();
    }

    private void onLoginError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onLoginSuccess2(TokenInfo userCenterToken) throws Throwable {
        dismissProgressDialog();
        // The token from the response is saved in UserManager before the screen closes.
        UserManager.getInstance().setToken(userCenterToken.getToken());
        finishBinding();


    }


}
