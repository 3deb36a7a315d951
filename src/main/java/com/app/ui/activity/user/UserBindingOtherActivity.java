/*
 * Lists the user's linked third-party accounts and links new ones through ShareSDK authorization.
 * requestData fetches the bound accounts from /OAuth, and applyBindings redraws the Wechat, QQ and
 * SinaWeibo rows, marking each bound row with a non-null tag on its logo view. Tapping an untagged
 * row starts authorization. onComplete then copies the platform's token, user id and expiry into
 * currentBinding and posts it to /OAuth/Bind, after which the list is fetched again. When the base
 * class reports a result that needs confirmation, a dialog resends currentBinding with the confirm
 * flag set, and the phone row is refreshed from UserManager on every resume.
 */
package com.app.ui.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.app.bean.user.LoginRequest;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;

import app.analytics.ClickTracker;
import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.net.JsonUtils;

import model.ApiResult;

import entity.OAuthAccount;

import api.ApiUrls2;

import user.UserManager;

import rxhttp.wrapper.param.RxHttp;

public class UserBindingOtherActivity extends BaseActivity<List<OAuthAccount>> implements PlatformActionListener {
    /**
     * Created on the thread that constructs the activity, so the toast requested from onError runs
     * there whatever thread the error is reported on.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The message code is ignored: every message posted here shows the same missing-client
            // toast.
            ToastHelper.getInstance().show("未安装微信！");
            super.handleMessage(msg);
        }
    };

    private TextView qqNameText;
    private TextView weiboNameText;
    private TextView wechatNameText;
    private TextView qqActionText;
    private TextView weiboActionText;
    private TextView wechatActionText;
    private TextView phoneText;
    private TextView phoneActionText;
    private ProgressDialog loadingDialog;

    /**
     * Holds the last completed authorization so the confirmation dialog can resend it; it stays
     * null until onComplete first runs with platform data.
     */
    private LoginRequest currentBinding;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any toast message still queued once the activity is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_binding_other_layout;
    }

    @Override
    protected String getTitleText() {
        return "账号绑定";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The request is asynchronous and its result is delivered on the main thread, so
        // onBindingsLoaded cannot run until the text views below have been assigned.
        requestData();

        phoneText = (TextView) findView(R.id.binding_main_bd_txt1);
        phoneActionText = (TextView) findView(R.id.binding_main_txt1);

        wechatNameText = (TextView) findView(R.id.binding_main_bd_txt2);
        qqNameText = (TextView) findView(R.id.binding_main_bd_txt3);
        weiboNameText = (TextView) findView(R.id.binding_main_bd_txt4);

        wechatActionText = (TextView) findView(R.id.binding_main_txt2);
        qqActionText = (TextView) findView(R.id.binding_main_txt3);
        weiboActionText = (TextView) findView(R.id.binding_main_txt4);


    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.binding_main_click_root1:

                String phone = UserManager.getInstance().getMobile();
                Intent intent = new Intent();
                // The type extra tells UserBindingTelActivity which mode to open: 0 binds a first
                // number, 1 changes the existing one.
                if (StringUtils2.isEmpty(phone)) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivityWithIntent(intent, UserBindingTelActivity.class);

                break;
            case R.id.binding_main_click_root2:

                // A non-null tag, set by applyBinding, means this platform is already bound, so
                // the tap does nothing.
                if (findViewById(R.id.binding_main_logo2).getTag() == null) {
                    authorizePlatform("Wechat");
                }
                break;
            case R.id.binding_main_click_root3:

                if (findViewById(R.id.binding_main_logo3).getTag() == null) {
                    authorizePlatform("QQ");
                }
                break;
            case R.id.binding_main_click_root4:

                if (findViewById(R.id.binding_main_logo4).getTag() == null) {
                    authorizePlatform("SinaWeibo");
                }

                break;


        }
        // Runs for every view, including the rows handled above.
        super.click(view);
    }

    /**
     * Shows the loading dialog, which onComplete, onCancel or onError later dismisses.
     */
    private void authorizePlatform(String platformName) {
        showLoadingDialog();

        Platform platform = ShareSDK.getPlatform(platformName);
        // Clearing a still-valid session makes showUser run a fresh authorization and return a new
        // token instead of reusing the stored one.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        // Passing null asks for the authorized account's own profile; the outcome arrives through
        // this activity's listener methods.
        platform.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //取消
        dismissLoadingDialog();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        dismissLoadingDialog();
        // After the bind request is started, the platform's stored account is removed again, so no
        // authorization is kept on the device.
        if (platform != null) {


            PlatformDb platformDb = platform.getDb();//获取平台数据DB
            //通过DB获取各种数据

            if (null != platformDb) {
                String token = platformDb.getToken();
                String openId = platformDb.getUserId();

                currentBinding = new LoginRequest();

                String pn = platformDb.getPlatformNname();

                // These codes match the ones applyBinding reads back: 0 is QQ, 1 is Wechat, 2 is
                // SinaWeibo.
                if (pn.equals("QQ")) {
                    currentBinding.setType(0);
                } else if (pn.equals("Wechat")) {
                    currentBinding.setType(1);
                } else if (pn.equals("SinaWeibo")) {
                    currentBinding.setType(2);
                }
                // The division applies before the int cast. For example, 7,200,000 becomes 7200.
                currentBinding.setExpires((int) (platformDb.getExpiresTime() / 1000));
                currentBinding.setOpenID(openId);
                currentBinding.setToken(token);


                submitOAuthBind();


            }

            //移除授权信息
            platform.removeAccount(true);
        }

    }

    /**
     * Posts currentBinding as JSON. A success reloads the list so the new row shows as bound, and
     * a failure goes to the base class's showError.
     */
    private void submitOAuthBind() {
        RxHttp.postJson(ApiUrls2.USER_URL + "/OAuth/Bind")
                .addAll(JsonUtils.toJson(currentBinding))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBindSuccess, this::onBindError);
    }

    private void onBindError(Throwable throwable) throws Throwable {
        showError(throwable);

    }

    private void onBindSuccess(String userProfile) throws Throwable {
        requestData();

    }


    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        // Only a missing Wechat client gets a toast; other errors just close the loading dialog.
        if (throwable != null && throwable instanceof WechatClientNotExistException) {
            messageHandler.sendEmptyMessage(0);
        }
        //错误
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        // Refreshed on each resume so a number bound or changed in UserBindingTelActivity shows on
        // return.
        refreshPhoneStatus();

        super.onResume();
    }

    private void refreshPhoneStatus() {
        String phone = UserManager.getInstance().getMobile();
        if (StringUtils2.isEmpty(phone)) {
            phoneText.setText("未绑定");
            phoneActionText.setText("绑定");

        } else {
            phoneText.setText(AppHelper.maskPhone(phone));
            phoneActionText.setText("修改");
        }
    }


    @Override
    public void onAuthCodeHandled(ApiResult code) {
        // A non-null result carries a server message that the user must confirm before the binding
        // goes through; it is shown with a confirm option.
        if (code != null) {
            showConfirmDialog(code.getMessage());
        }
        super.onAuthCodeHandled(code);
    }

    private void showConfirmDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {

                // If no authorization has completed yet, confirming only records the click;
                // otherwise the same binding is resent with confirm set to true.
                if (currentBinding != null) {
                    currentBinding.setConfirm(true);
                    submitOAuthBind();
                }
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

    /**
     * Creates the dialog once and reuses it. The back key can cancel it but an outside touch
     * cannot, and it is shown only when not already visible, so repeated taps don't stack it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null && loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在调用第三方登录，请稍候...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    @Override
    protected void requestData() {
        // Fetches the bound accounts; onBindingsLoaded closes the base class's progress dialog and
        // redraws the rows.
        RxHttp.get(ApiUrls2.USER_URL + "/OAuth")
                .toObservableResponseList(OAuthAccount.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBindingsLoaded, this::onLoadBindingsError);
        super.requestData();
    }

    private void onLoadBindingsError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onBindingsLoaded(List bindings) throws Throwable {
        dismissProgressDialog();

        applyBindings(bindings);

    }


    private void applyBindings(List<OAuthAccount> bindings) {

        // A null list leaves the rows as they were, while an empty list resets them all to
        // unbound.
        if (bindings != null) {

            resetBindingViews();

            for (int i = 0; i < bindings.size(); i++) {

                applyBinding(bindings.get(i));
            }
        }
    }

    /**
     * Each account fills at most one row, chosen by its type; a null entry or an unknown type
     * changes nothing, and if two entries share a type the later nick wins.
     */
    private void applyBinding(OAuthAccount oAuthAccount) {
        if (oAuthAccount == null) return;
        int type = oAuthAccount.getType();
        String nick = oAuthAccount.getNick();

        if (type == 1) {
            wechatNameText.setText(nick);
            wechatActionText.setText("已绑定");
            findViewById(R.id.binding_main_logo2).setTag(true);
        }

        if (type == 0) {
            qqNameText.setText(nick);
            qqActionText.setText("已绑定");
            findViewById(R.id.binding_main_logo3).setTag(true);
        }

        if (type == 2) {
            weiboNameText.setText(nick);
            weiboActionText.setText("已绑定");
            findViewById(R.id.binding_main_logo4).setTag(true);
        }
    }

    /**
     * Restores every row to the unbound texts and clears the logo tags, so a platform missing from
     * the new list can be tapped again.
     */
    private void resetBindingViews() {
        wechatNameText.setText("未绑定");
        wechatActionText.setText("绑定");

        qqNameText.setText("未绑定");
        qqActionText.setText("绑定");

        weiboNameText.setText("未绑定");
        weiboActionText.setText("绑定");

        findViewById(R.id.binding_main_logo2).setTag(null);
        findViewById(R.id.binding_main_logo3).setTag(null);
        findViewById(R.id.binding_main_logo4).setTag(null);

    }
}
