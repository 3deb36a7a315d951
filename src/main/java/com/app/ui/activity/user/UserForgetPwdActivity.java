/*
 * Password reset by phone: the user asks for a verification code, then submits phone, code and new
 * password. The send button posts to USER_URL + "/{phone}/reset". On success it starts a 60-second
 * countdown that keeps the button disabled. The submit button validates all three fields and sends
 * a RegisterRequest as a JSON PUT to USER_URL + "/reset". The countdown timer is shared state:
 * starting it again cancels the previous timer, and onDestroy cancels it too.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.bean.user.RegisterRequest;
import com.app.ui.activity.BasektActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.core.KtUtilsKt;
import util.StringUtils2;
import app.util2.ToastHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import app.net.JsonUtils;

public class UserForgetPwdActivity extends BasektActivity<String> {

    private EditText mobileInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private Button sendCodeButton;
    private boolean isCounting;
    private CountDownTimer countDownTimer;

    private void startCountdown() {
        // Sending stays disabled while the countdown runs; a countdown already running is replaced.
        sendCodeButton.setEnabled(false);
        isCounting = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 60000 ms in total and ticks every 1000 ms; each tick shows whole seconds
        // left by integer division, so 59400 ms shows as 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + "s重发");
            }

            @Override
            public void onFinish() {
                // After the full minute the button is enabled again and gets back its original
                // label.
                sendCodeButton.setEnabled(true);
                isCounting = false;
                sendCodeButton.setText("获取验证码");
            }
        }.start();
    }

    private void onResetSuccess(String result) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("密码修改成功，去登录吧！");
        finish();
    }

    private void onResetError(Throwable exception) throws Throwable {
        showError(exception);
    }

    /**
     * The countdown starts only after the server accepts the request, so a failed send leaves the
     * button enabled.
     */
    private void onSendCodeSuccess(String result) throws Throwable {
        dismissProgressDialog();
        startCountdown();
    }

    private void onSendCodeError(Throwable exception) throws Throwable {
        showError(exception);
    }

    protected void resetPassword(RegisterRequest request) {
        RxHttp.putJson(ApiUrls2.USER_URL + "/reset")
                .addAll(JsonUtils.toJson(request))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onResetSuccess, this::onResetError);
        super.requestData();
    }

    /**
     * The phone number goes into the URL path, and nothing is added to the POST body.
     */
    protected void sendVerifyCode(String phone) {
        RxHttp.postJson(ApiUrls2.USER_URL + "/" + phone + "/reset")
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSendCodeSuccess, this::onSendCodeError);
        super.requestData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_forget_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mobileInput = this.findView(R.id.user_register_tel_id);
        codeInput = this.findView(R.id.user_register_code_id);
        newPasswordInput = this.findView(R.id.user_register_pwd_id);
        sendCodeButton = this.findView(R.id.user_register_send_click_id);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.user_register_click_id) {
            String mobile = mobileInput.getText().toString();
            String code = codeInput.getText().toString();
            String password = newPasswordInput.getText().toString();

            if (StringUtils2.isEmpty(mobile)) {
                ToastHelper.getInstance().show("请输入手机号");
                return;
            }
            // Only short numbers are refused: 10 characters fails, while 11 or more passes, and
            // the characters themselves are not checked.
            if (mobile.length() < 11) {
                ToastHelper.getInstance().show("请输入正确的手机号");
                return;
            }
            if (StringUtils2.isEmpty(code)) {
                ToastHelper.getInstance().show("请输入验证码");
                return;
            }
            // The code follows the same rule, so fewer than 6 characters is refused.
            if (code.length() < 6) {
                ToastHelper.getInstance().show("请输入正确的验证码");
                return;
            }
            if (StringUtils2.isEmpty(password)) {
                ToastHelper.getInstance().show("请输入密码");
                return;
            }
            if (!KtUtilsKt.isValidPassword(password)) {
                ToastHelper.getInstance().show(getResources().getString(R.string.pwd_hint));
                return;
            }

            // The reset reuses the registration request type and fills only code, mobile and
            // password.
            RegisterRequest request = new RegisterRequest();
            request.setCode(code);
            request.setMobile(mobile);
            request.setPassword(password);
            resetPassword(request);
        } else if (view.getId() == R.id.user_register_send_click_id) {
            String mobile = mobileInput.getText().toString();
            if (StringUtils2.isEmpty(mobile)) {
                ToastHelper.getInstance().show("请输入手机号");
                return;
            }
            if (mobile.length() < 11) {
                ToastHelper.getInstance().show("请输入正确的手机号");
                return;
            }

            sendVerifyCode(mobile);

        }
        // Reached only when no check returned early, so the base handler also sees the submit and
        // send clicks, as well as clicks on any other view.
        super.click(view);
    }

    @Override
    public void onShareCallback(String Title, String Text, String Url) {
        // This simulates a tap on the send-code button, which runs the same phone checks and
        // request as a manual tap.
        findViewById(R.id.user_register_send_click_id).performClick();
        super.onShareCallback(Title, Text, Url);
    }
}
