/*
 * Password login screen with agreement links, third-party login and an event-driven auto-login.
 * The login button checks the agreement box, account and password, then login posts them as JSON.
 * On success the token and account are saved, the user is marked logged in, a PhotoItem with
 * position 9004 is posted on EventBus, and the screen closes. A 401 error opens phone binding with
 * the entered credentials; other errors are shown. The activity is registered on EventBus and
 * pushed on AppActivityStack in initViews, and a PhotoItem with position 9001 fills in the fields
 * and logs in automatically.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.bean.user.RegisterForm;
import com.app.bean.user.TokenInfo;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import user.UserManager;
import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.net.JsonUtils;
import app.network.RequestErrorUtils;
import app.util2.AppActivityStack;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class WmjxUserLoginMainActivity extends BaseActivity<TokenInfo> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.user_volunteer_login_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "登录" + getResources().getString(org.litepal.R.string.app_name);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This registration is paired with the unregister in finish() and in onDestroy.
        EventBus.getDefault().register(this);

        // The matching removeActivity call is in onDestroy.
        AppActivityStack.getInstance().pushActivity(this);

        userNameInput = (EditText) findView(R.id.user_login_name_id);
        passwordInput = (EditText) findView(R.id.user_login_pwd_id);

        // Prefills the account field with the last account from UserManager; the password is never
        // prefilled here.
        userNameInput.setText(UserManager.getInstance().getLastAccount());

        setupAgreementText();
    }

    private void setupAgreementText() {
        TextView tx = (TextView) findView(R.id.user_login_xy_tx_id);
        // The span offsets below index into this exact text: [3,9) covers 《用户协议》 and [10,16)
        // covers 《隐私政策》, so changing the wording means recomputing both ranges.
        SpannableString spannableString = new SpannableString("已同意《用户协议》及《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @QtDataInstrumented
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                // The two spans differ only in this "type" extra, which selects the page
                // UserAbortUsActivity shows.
                intent.putExtra("type", "Agreement");
                startActivityWithIntent(intent, UserAbortUsActivity.class);

                // A transparent highlight colour keeps the tapped link from staying tinted.
                tx.setHighlightColor(getResources().getColor(android.R.color.transparent));

                ClickTracker.track(view);
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link styling with the app colour and no underline.
                ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @QtDataInstrumented
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                intent.putExtra("type", "Privacy");
                startActivityWithIntent(intent, UserAbortUsActivity.class);

                tx.setHighlightColor(getResources().getColor(android.R.color.transparent));

                ClickTracker.track(view);
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tx.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.user_login_forget_click_id) {
            startActivityByClass(UserForgetPwdActivity.class);
        } else if (id == R.id.user_login_register_click_id) {
            startActivityByClass(UserDottedVolunteerActivity.class);
        } else if (id == R.id.user_login_click_id) {
            hideKeyboard(v);

            // The checks run in order: agreement box, empty account, empty password, then length;
            // the first failure shows a toast and stops, so a 5-character password gets the length
            // message and a 6-character one passes.
            CheckBox check_box = (CheckBox) findViewById(R.id.check_box_id);
            if (!check_box.isChecked()) {
                ToastHelper.getInstance().show("请同意用户协议及隐私政策");
                return;
            }

            String userName = userNameInput.getText().toString();
            String password = passwordInput.getText().toString();


            if (StringUtils2.isEmpty(userName)) {
                ToastHelper.getInstance().show("请输入志愿者账号");

                return;
            }

            if (StringUtils2.isEmpty(password)) {
                ToastHelper.getInstance().show("请输入密码");

                return;
            }

            if (password.length() < 6) {
                ToastHelper.getInstance().show("密码必须6位以上字符");

                return;
            }

            login(userName, password);
        } else if (id == R.id.user_login_other_qq_click_id) {
            loginWithThirdParty("QQ");
        } else if (id == R.id.user_login_other_wx_click_id) {
            loginWithThirdParty("Wechat");
        } else if (id == R.id.user_login_other_sina_click_id) {
            loginWithThirdParty("SinaWeibo");
        } else if (id == R.id.user_login_other_user_click_id) {
            // Switching to the other login screen skips the agreement check and closes this one.
            startActivityWithIntent(new Intent(), UserLoginMainActivity.class);
            finish();
        }

        // The base handler still runs for every id, after whichever branch above ran.
        super.click(v);
    }

    /**
     * Third-party login uses the same agreement-checkbox gate as password login before calling the
     * inherited loginByThirdParty.
     */
    public void loginWithThirdParty(String name) {
        CheckBox check_box = (CheckBox) findViewById(R.id.check_box_id);
        if (!check_box.isChecked()) {
            ToastHelper.getInstance().show("请同意用户协议及隐私政策");
            return;
        }
        loginByThirdParty(name);
    }

    @Override
    public void finish() {
        // Unregistering here stops event delivery as soon as closing starts, before onDestroy
        // runs.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @QtDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserManager.getInstance().setAgreeChecked(isChecked);
        ClickTracker.track(buttonView);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered guard is needed because finish() may already have unregistered this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        AppActivityStack.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Only position 9001 is handled; the payload must be a String password, and the login uses
        // the saved account from UserManager, not the field text.
        if (event.position == 9001) {
            String pw = (String) event.getData();
            userNameInput.setText(UserManager.getInstance().getSavedAccount());
            passwordInput.setText(pw);
            login(UserManager.getInstance().getSavedAccount(), pw);
        }
    }


    protected void login(String userName, String password) {
        // The dialog shown here is dismissed in both onLoginSuccess4 and onLoginError.
        showProgressDialog();

        // The form is serialized by JsonUtils.toJson and added to the JSON body with addAll.
        RegisterForm form = new RegisterForm();
        form.setUserName(userName);
        form.setWmjxPassword(password);

        RxHttp.postJson(ApiUrls2.postLoginUrl)
                .addAll(JsonUtils.toJson(form))
                .toObservableResponse(TokenInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onLoginSuccess4, this::onLoginError);
    }

    private void onLoginSuccess4(TokenInfo token) throws Throwable {
        dismissProgressDialog();
        // A null token only dismisses the dialog and leaves the screen open.
        if (token != null) {
            UserManager.getInstance().saveToken(token.getToken());
            // Saves the text in the account field when the response arrives, not the userName
            // argument passed to login.
            UserManager.getInstance().saveAccount(userNameInput.getText().toString());
            UserManager.getInstance().setLoggedIn(true);
            // This activity is still registered when it posts, but it ignores the event because
            // its handler reacts only to 9001.
            EventBus.getDefault().post(new PhotoItem().setPosition(9004));
            finish();
        }
    }

    private void onLoginError(Throwable t) throws Throwable {
        dismissProgressDialog();

        int error_code = RequestErrorUtils.getHttpErrorCode(t);
        // 401: account not yet bound to a phone number
        if (error_code == 401) {
            Intent intent = new Intent();
            // The binding screen receives the typed credentials and "type" 0, and this activity
            // stays open underneath.
            intent.putExtra("uname", userNameInput.getText().toString());
            intent.putExtra("pwd", passwordInput.getText().toString());
            intent.putExtra("type", 0);
            startActivityWithIntent(intent, UserBindingTelActivity.class);
        } else {
            RequestErrorUtils.showError(t);
        }
    }

    /**
     * Both fields are assigned in initViews and later read by click, the EventBus handler and the
     * login callbacks.
     */
    private EditText userNameInput, passwordInput;
}
