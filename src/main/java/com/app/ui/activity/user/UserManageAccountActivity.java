/*
 * Account management screen that opens the change-password and bind-other-account screens and
 * deletes the account after a confirm dialog. Deletion shows a loading dialog and sends a DELETE
 * to ApiUrls.ACCOUNT. On success it clears the stored user in UserManager, posts an EventBus event
 * with position 9005 and closes. On failure it dismisses the dialog and shows the error.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import kotlin.Unit;

import loading.LoadingDialogHelper;

import app.util2.PhotoItem;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import user.UserManager;

import app.network.ApiUrls;

public class UserManageAccountActivity extends BaseActivity<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.user_mange_account_info_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }



    @Override
    protected String getTitleText() {
        return "账号管理";
    }

    @Override
    public void click(View view) {
        int id = view.getId();
        // Each branch falls through to super.click, so the base handler sees every tap.
        if (id == R.id.user_center_pwd_click_id) {
            startActivityByClass(UserChangePasswdActivity.class);
        } else if (id == R.id.user_center_bindother_click_id) {
            startActivityByClass(UserBindingOtherActivity.class);
        } else if (id == R.id.user_center_logout_click_id) {
            showLogoutDialog();
        }
        super.click(view);
    }

    /**
     * 显示注销dialog
     */
    private void showLogoutDialog() {
        // Confirm runs the deletion and cancel does nothing. Both callbacks return null because
        // the dialog expects a Unit result.
        KtUtilsKt.showConfirmDialog(this, "提示", "注销账号后，该账号将无法继续在本平台使用，后续仍需使用需要重新注册，确定注销吗？", () -> confirmDelete(), () -> cancelDelete(), "确定", "取消");
    }

    private Unit confirmDelete() {
        deleteAccount();
        return null;
    }

    private static Unit cancelDelete() {
        return null;
    }

    private void deleteAccount() {
        LoadingDialogHelper.show(this, "正在删除，请稍候！");
        // The response body is read as a String. RxLife.toMain delivers both outcomes on the main
        // thread, bound to this activity's lifecycle.
        RxHttp.deleteJson(ApiUrls.ACCOUNT)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> onDeleteSuccess(result), e -> onDeleteError(e));
    }

    private void onDeleteError(Throwable e) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(e);
    }

    private void onDeleteSuccess(String result) throws Throwable {
        // Both outcomes dismiss the loading dialog first. The user is cleared before the event is
        // posted, so subscribers that react to it already see the signed-out state.
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("删除成功！");
        UserManager.getInstance().clearUser();
        EventBus.getDefault().post(new PhotoItem().setPosition(9005));
        finish();
    }
}
