/*
 * Login screen. It checks the phone number and password, posts them as JSON to the login endpoint
 * and, on success, stores the token, account, phone and logged-in flag in UserManager. It then
 * posts an EventBus event with position 9004 and closes. Every login route, the third-party
 * buttons included, is blocked until the agreement checkbox is ticked, and the tick state is
 * copied into UserManager. An EventBus event with position 9001 carries a password; it fills both
 * fields and logs in with the saved account. initViews hides third-party options by app type and
 * by boolean resources, prefills the saved account and builds the tappable agreement links.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.bean.user.RegisterForm;
import com.app.bean.user.TokenInfo;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import loading.LoadingDialogHelper;

import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import user.UserManager;

import app.net.JsonUtils;

import app.analytics.ClickTracker;

public class UserLoginMainActivity extends BaseActivity<TokenInfo> implements CompoundButton.OnCheckedChangeListener {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private CheckBox agreeCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.user_login_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration is undone in finish(), or in onDestroy() when the screen is destroyed
        // without finishing.
        EventBus.getDefault().register(this);
        agreeCheckBox = (CheckBox) findView(R.id.check_box_id);
        agreeCheckBox.setOnCheckedChangeListener(this);
        phoneEdit = (EditText) findView(R.id.user_login_name_id);
        passwordEdit = (EditText) findView(R.id.user_login_pwd_id);
        // Setting the text type first and then only the raw type to numeric makes the keyboard
        // show digits while the field keeps the key listener of a plain text field, so typed input
        // is not filtered to digits.
        phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Both hide steps run. The app-type check hides the whole third-party section and the
        // resource check hides single buttons, so either one alone is enough to hide a button.
        hideOtherLoginForChannel();
        fillSavedAccount();
        setupAgreementText();
        hideUnavailableOtherLogin();
        // Pushed onto the activity stack here and removed again in onDestroy.
        AppActivityStack.getInstance().pushActivity(this);
        ((TextView) findViewById(R.id.app_title_right_id)).setText("快速注册");
    }

    @Override
    public void click(View view) {
        // Routes taps by view id. A failed check in a login branch shows a toast and returns
        // early, which also skips super.click. Every other tap reaches super.click after its
        // branch.
        int id = view.getId();
        if (id == R.id.user_login_forget_click_id) {
            startActivityByClass(UserForgetPwdActivity.class);
        } else if (id == R.id.app_title_right_root) {
            startActivityByClass(UserRegisterMainActivity.class);
        } else if (id == R.id.user_login_click_id) {
            hideKeyboard(view);
            // The agreement check comes first, so an unticked box is reported even when the fields
            // are empty.
            if (!agreeCheckBox.isChecked()) {
                ToastHelper.getInstance().show("请同意用户协议及隐私政策");
                return;
            }
            final String phone = phoneEdit.getText().toString();
            final String pwd = passwordEdit.getText().toString();
            if (StringUtils2.isEmpty(phone)) {
                ToastHelper.getInstance().show("请输入手机号");
                return;
            }
            if (StringUtils2.isEmpty(pwd)) {
                ToastHelper.getInstance().show("请输入密码");
                return;
            }
            // Reached only when both fields are non-empty. A password that fails the shared rule
            // shows the pwd_hint string and sends no request.
            if (!KtUtilsKt.isValidPassword(pwd)) {
                ToastHelper.getInstance().show(getResources().getString(R.string.pwd_hint));
                return;
            }
            requestLogin(phone, pwd);
        } else if (id == R.id.user_login_other_qq_click_id) {
            if (!agreeCheckBox.isChecked()) {
                ToastHelper.getInstance().show("请同意用户协议及隐私政策");
                return;
            }
            loginByThirdParty(QQ.NAME);
        } else if (id == R.id.user_login_other_wx_click_id) {
            if (!agreeCheckBox.isChecked()) {
                ToastHelper.getInstance().show("请同意用户协议及隐私政策");
                return;
            }
            loginByThirdParty(Wechat.NAME);
        } else if (id == R.id.user_login_other_sina_click_id) {
            if (!agreeCheckBox.isChecked()) {
                ToastHelper.getInstance().show("请同意用户协议及隐私政策");
                return;
            }
            loginByThirdParty("SinaWeibo");
        }
        super.click(view);
    }

    @Override
    public void finish() {
        // Unregistering here stops further events as soon as the screen starts closing, for
        // example after onLoginSuccess3 calls finish().
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stores the tick state so code reading UserManager knows whether the agreement was
        // accepted.
        UserManager.getInstance().setAgreementChecked(b);
        ClickTracker.trackClick(compoundButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingDialogHelper.dismiss();
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // Only events with position 9001 are handled, and their data must be a String or the cast
        // fails. The login uses the account saved in UserManager, not what is typed in the phone
        // field.
        if (photoItem.position == 9001) {
            String pwd = (String) photoItem.getData();
            phoneEdit.setText(UserManager.getInstance().getSavedAccount());
            passwordEdit.setText(pwd);
            requestLogin(UserManager.getInstance().getSavedAccount(), pwd);
        }

    }

    /**
     * Builds a form with mobile and password and posts it as JSON. RxLife.toMain delivers the
     * result and any error on the main thread, bound to this activity's lifecycle.
     */
    protected void requestLogin(final String name, final String pwd) {
        final RegisterForm form = new RegisterForm();
        form.setMobile(name);
        form.setPassword(pwd);
        super.requestData();
        RxHttp.postJson("/users/login")
                .addAll(JsonUtils.toJson(form))
                .toObservableResponse(TokenInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(token -> onLoginSuccess3(token), e -> onLoginError(e));
    }

    /**
     * The account and phone are read from the phone field when the response arrives, not taken
     * from the name passed to requestLogin. finish() runs last, after the event with position 9004
     * has been posted.
     */
    private void onLoginSuccess3(TokenInfo map) throws Throwable {
        dismissProgressDialog();
        UserManager.getInstance().setToken(map.getToken());
        UserManager.getInstance().setAccount(phoneEdit.getText().toString());
        UserManager.getInstance().setPhone(phoneEdit.getText().toString());
        UserManager.getInstance().setLoggedIn(true);
        EventBus.getDefault().post(new PhotoItem().setPosition(9004));
        finish();
    }

    private void onLoginError(Throwable e) throws Throwable {
        showError(e);
    }

    private void setupAgreementText() {
        TextView agreementText = (TextView) findView(R.id.user_login_xy_tx_id);
        // The spans use fixed character offsets into this string. Offsets 6 to 12 cover the first
        // quoted title with its quote marks, and 13 to 19 cover the second, so any change to the
        // text means recomputing both ranges.
        SpannableString xyStr = new SpannableString("已阅读并同意\"用户协议\"及\"隐私政策\"");
        xyStr.setSpan(new ClickableSpan() {
            @Override
            @QtDataInstrumented
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("type", "Agreement");
                startActivityWithIntent(intent, UserAbortUsActivity.class);
                // A transparent highlight stops the tapped range from keeping a coloured
                // background after the click.
                agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                ClickTracker.trackClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the main theme colour and removes the default underline.
                ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xyStr.setSpan(new ClickableSpan() {
            @Override
            @QtDataInstrumented
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("type", "Privacy");
                startActivityWithIntent(intent, UserAbortUsActivity.class);
                agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
                ClickTracker.trackClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(xyStr);
        // Without LinkMovementMethod the ClickableSpan ranges would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void fillSavedAccount() {
        phoneEdit.setText(UserManager.getInstance().getSavedAccount());
    }

    private void hideUnavailableOtherLogin() {
        // Each boolean resource decides whether its provider's button stays visible. False hides
        // the button with GONE, so it takes no space in the layout.
        boolean showQq = getResources().getBoolean(R.bool.Qq);
        boolean showWx = getResources().getBoolean(R.bool.Wechat);
        boolean showSina = getResources().getBoolean(R.bool.SinaWeibo);
        if (!showQq) {
            findViewById(R.id.user_login_other_qq_click_id).setVisibility(View.GONE);
        }
        if (!showWx) {
            findViewById(R.id.user_login_other_wx_click_id).setVisibility(View.GONE);
        }
        if (!showSina) {
            findViewById(R.id.user_login_other_sina_click_id).setVisibility(View.GONE);
        }
    }

    private void hideOtherLoginForChannel() {
        // For the app type YDNEWS, both the whole third-party section and the other_fg view are
        // hidden.
        if (AppHelper.getAppType().equals("YDNEWS")) {
            findViewById(R.id.user_login_other_root_id).setVisibility(View.GONE);
            findViewById(R.id.other_fg).setVisibility(View.GONE);
        }
    }
}
