/*
 * Drives phone-number sign-up. The user first requests an SMS code, then submits phone, code,
 * password and nickname, and both steps need the agreement box ticked. click validates the input
 * and calls either sendVerifyCode or registerUser. Both post through RxHttp, and RxLife delivers
 * the results on the main thread, tied to the activity's lifecycle. A successful code request
 * starts a 60-second countdown on the send button. A successful registration stores the mobile
 * number, posts a PhotoItem event carrying the password and closes the screen, and onDestroy
 * cancels any running countdown.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import user.UserManager;
import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.net.JsonUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import com.app.bean.user.RegisterRequest;
import com.app.bean.user.TokenInfo;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.dialog.changenick.LimitTextWatcher;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserRegisterMainActivity extends BaseActivity<TokenInfo> {

	private EditText pwdEdit;
	private EditText nickEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText remarkEdit;

	private Button sendCodeButton;

	private CheckBox agreeCheckBox;

	private boolean codeSent;

	private CountDownTimer countdownTimer;

	/**
	 * These static accessors let the anonymous CountDownTimer in startCountdown reach the button
	 * and the flag through an explicit activity reference.
	 */
	static Button getSendCodeButton(UserRegisterMainActivity activity) {
		return activity.sendCodeButton;
	}

	static void setCodeSent(UserRegisterMainActivity activity, boolean sent) {
		activity.codeSent = sent;
	}

	private void setupAgreementText() {
		TextView agreementText = findView(R.id.user_login_xy_tx_id);
		SpannableString ss = new SpannableString("已阅读并同意\"用户协议\"及\"隐私政策\"");
		ClickableSpan agreementClick = new ClickableSpan() {
			@Override
			@QtDataInstrumented
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.putExtra("type", "Agreement");
				startActivityWithIntent(intent, UserAbortUsActivity.class);
				// Sets the highlight color to transparent so the pressed link is not shaded.
				agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
				ClickTracker.trackViewClick(widget);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				// Both links draw in the app's main top color without an underline.
				ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
				ds.setUnderlineText(false);
			}
		};
		ClickableSpan privacyClick = new ClickableSpan() {
			@Override
			@QtDataInstrumented
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.putExtra("type", "Privacy");
				startActivityWithIntent(intent, UserAbortUsActivity.class);
				agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
				ClickTracker.trackViewClick(widget);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
				ds.setUnderlineText(false);
			}
		};
		// Offsets are char indices into the 19-character text. 已阅读并同意 fills 0–5, so 6–12 covers
		// the quoted 用户协议 including both quote marks, and 13–19 covers the quoted 隐私政策. Changing
		// the text means recomputing both ranges.
		ss.setSpan(agreementClick, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(privacyClick, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(ss);
		// LinkMovementMethod is required for ClickableSpan clicks to be delivered; without it the
		// links do not respond to taps.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void startCountdown() {
		// The button stays disabled while counting; a countdown already running is replaced.
		// onFinish re-enables it and clears the flag.
		sendCodeButton.setEnabled(false);
		codeSent = true;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Ticks every second for 60 seconds. onTick shows whole seconds left, e.g. 59999 ms left
		// gives "59s重发" because integer division truncates.
		countdownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onFinish() {
				getSendCodeButton(UserRegisterMainActivity.this).setEnabled(true);
				setCodeSent(UserRegisterMainActivity.this, false);
				getSendCodeButton(UserRegisterMainActivity.this).setText("获取验证码");
			}

			@Override
			public void onTick(long millisUntilFinished) {
				getSendCodeButton(UserRegisterMainActivity.this).setText((millisUntilFinished / 1000) + "s重发");
			}
		};
		countdownTimer.start();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		agreeCheckBox = findView(R.id.check_box_id);
		phoneEdit = findView(R.id.user_register_tel_id);
		codeEdit = findView(R.id.user_register_code_id);
		pwdEdit = findView(R.id.user_register_pwd_id);
		nickEdit = findView(R.id.user_register_nick_id);
		remarkEdit = findView(R.id.user_register_remark_id);
		sendCodeButton = findView(R.id.user_register_send_click_id);
		setupAgreementText();
		// Watches the nickname field and reports to the tv_num_id view. The listener callback is
		// empty, so the watcher alone handles edits.
		LimitTextWatcher watcher = new LimitTextWatcher(1, 10, this, nickEdit,
				(TextView) findViewById(R.id.tv_num_id), new LimitTextWatcher.EditableListener() {
			@Override
			public void onEditableChanged(Editable editable) {

			}
		});
		nickEdit.addTextChangedListener(watcher);
		// The referral field and its container are hidden, so recommend in click is normally empty
		// and skips the length check.
		findViewById(R.id.user_register_remark_id).setVisibility(View.GONE);
		findViewById(R.id.user_register_remark_id_fg).setVisibility(View.GONE);
	}

	@Override
	public void click(View resource) {
		int id = resource.getId();
		// Checks run in a fixed order, and the first failure shows a toast and returns, which also
		// skips super.click. For example, a 5-digit code fails the length check before the
		// password is looked at.
		if (id == R.id.user_register_click_id) {
			hideKeyboard(resource);
			if (!agreeCheckBox.isChecked()) {
				ToastHelper.getInstance().show("请同意用户协议及隐私政策");
				return;
			}
			String tel = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String nick = nickEdit.getText().toString();
			String recommend = remarkEdit.getText().toString();
			if (StringUtils2.isEmpty(tel)) {
				ToastHelper.getInstance().show("请输入手机号");
				return;
			}
			if (StringUtils2.isEmpty(code)) {
				ToastHelper.getInstance().show("请输入验证码");
				return;
			}
			if (code.length() < 6) {
				ToastHelper.getInstance().show("请输入正确的验证码");
				return;
			}
			if (StringUtils2.isEmpty(pwd)) {
				ToastHelper.getInstance().show("请输入密码");
				return;
			}
			if (!KtUtilsKt.isValidPassword(pwd)) {
				ToastHelper.getInstance().show(getResources().getString(R.string.pwd_hint));
				return;
			}
			if (StringUtils2.isEmpty(nick)) {
				ToastHelper.getInstance().show("请输入昵称");
				return;
			}
			// The referrer is optional; only a non-empty value must be at least 11 characters.
			if (!StringUtils2.isEmpty(recommend)) {
				if (recommend.length() < 11) {
					ToastHelper.getInstance().show("请输入正确手机号");
					return;
				}
			}
			RegisterRequest reg = new RegisterRequest();
			reg.setCode(code);
			reg.setMobile(tel);
			reg.setPassword(pwd);
			reg.setNick(nick);
			reg.setRecommender(recommend);
			registerUser(reg);

		} else if (id == R.id.user_register_send_click_id) {
			if (!agreeCheckBox.isChecked()) {
				ToastHelper.getInstance().show("请同意用户协议及隐私政策");
				return;
			}
			String tel = phoneEdit.getText().toString();
			if (StringUtils2.isEmpty(tel)) {
				ToastHelper.getInstance().show("请输入手机号");
				return;
			}
			// Only length is checked, so any string of 11 or more characters passes.
			if (tel.length() < 11) {
				ToastHelper.getInstance().show("请输入正确的手机号");
				return;
			}
			sendVerifyCode(tel);
		}
		// Reached after a request has been started, or for any other view id.
		super.click(resource);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onShareCallback(String flag, String platform, String status) {
		// Replays the send-code button click, so the same agreement and phone checks run before a
		// new code is requested.
		findViewById(R.id.user_register_send_click_id).performClick();
		super.onShareCallback(flag, platform, status);
	}

	@Override
	protected String getTitleText() {
		return "手机注册";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_register_main_layout;
	}

	protected void registerUser(RegisterRequest req) {
		// Sends the request, serialized as JSON fields, to the register endpoint. Success goes to
		// onRegisterSuccess, and errors go to showError via onRegisterError.
		RxHttp.postJson(ApiUrls2.USER_URL + "/register")
				.addAll(JsonUtils.toJson(req))
				.toObservableResponse(TokenInfo.class)
				.to(RxLife.toMain(this))
				.subscribe(this::onRegisterSuccess, this::onRegisterError);
		super.requestData();
	}

	protected void sendVerifyCode(String mobile) {
		// The mobile number is placed in the path, e.g. 12345678901 yields USER_URL +
		// "/12345678901/register". No body is sent, and errors go straight to showError.
		RxHttp.postJson(ApiUrls2.USER_URL + "/" + mobile + "/register")
				.toObservableResponse(String.class)
				.to(RxLife.toMain(this))
				.subscribe(this::onSendCodeSuccess, this::showError);
		super.requestData();
	}

	private void onRegisterSuccess(TokenInfo info) throws Throwable {
		dismissProgressDialog();
		// Phone and password are read from the fields when the response arrives, not from the
		// submitted request.
		UserManager.getInstance().saveMobile(phoneEdit.getText().toString());
		PhotoItem pt = new PhotoItem();
		pt.setPosition(9001).setData(pwdEdit.getText().toString());
		EventBus.getDefault().post(pt);
		finish();
	}

	private void onRegisterError(Throwable err) throws Throwable {
		showError(err);
	}

	private void onSendCodeSuccess(String response) throws Throwable {
		dismissProgressDialog();
		// The countdown starts only after the server accepts the request, so a failed send leaves
		// the button enabled.
		startCountdown();
	}
}
