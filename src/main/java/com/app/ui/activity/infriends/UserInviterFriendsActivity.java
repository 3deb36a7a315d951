/*
 * Loads the current user's invite data and shows the invite code, the count of recommended users
 * and a QR code of the recommend link. onInviteInfoLoaded fills the views and caches shareInfo,
 * recommendCode and qrCodePath, which the click handlers check before copying, sharing or
 * previewing, so those taps do nothing useful until a load succeeds. A dialog lets the user enter
 * an inviter code, which is posted to the same recommend path; on success the invite data is
 * requested again.
 */
package com.app.ui.activity.infriends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.user.InviteCodeRequest;
import com.app.bean.user.InviteInfo;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.fragment.dialog.UserInviterFriendDialog;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import share.ShareInfo;

import java.io.File;

import app.util2.AppUtils;
import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import qrcode.QrCodeUtils;

import app.net.JsonUtils;

public class UserInviterFriendsActivity extends BaseActivity<InviteInfo> {
    private ShareInfo shareInfo;
    private String recommendCode;//推荐码
    private String qrCodePath;//二维码路径

    /**
     * Hides the progress dialog first, then caches share data and the recommend code for the share
     * button and the inviter dialog.
     */
    private void onInviteInfoLoaded(InviteInfo inviteInfo) throws Throwable {
        dismissProgressDialog();
        shareInfo = inviteInfo.getShare();
        recommendCode = inviteInfo.getRecommendCode();
        // Also writes the QR image to the cache directory, setting qrCodePath for the preview tap.
        showQrCode(inviteInfo.getRecommendLink());
        ((TextView) findView(R.id.copy_txt_id)).setText(inviteInfo.getInviteCode());
        ((TextView) findView(R.id.num_txt_id)).setText(inviteInfo.getRecommended() + "");
    }

    private void onInviteInfoError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    /**
     * Serialises the code into a JSON body and posts it to the same recommend path that
     * requestData reads with GET.
     */
    private void bindInviter(String code) {
        InviteCodeRequest codeRequest = new InviteCodeRequest();
        codeRequest.setCode(code);
        RxHttp.postJson(ApiUrls2.inviteBaseUrl + "/recommend")
                .addAll(JsonUtils.toJson(codeRequest))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBindSuccess, this::onBindError);
    }

    private void copyInviteCode(String code) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", code));
        ToastHelper.getInstance().show("邀请码已复制到剪贴板，快去邀请好友吧");
    }

    private void showInviterDialog() {
        UserInviterFriendDialog dialog = new UserInviterFriendDialog();
        dialog.setCallback(this::onInviterInput);
        // Prefills the dialog with recommendCode, which is still null before the first load.
        dialog.setDefaultText(recommendCode);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Sizes scale with screen height and use integer division; for a 2000-pixel screen the
     * background is 1400 high and the code image 333 high by 266 wide.
     */
    private void adjustLayoutSizes() {
        ImageView bgImage = (ImageView) findView(R.id.img_root);
        ImageView codeImage = (ImageView) findView(R.id.code_id);
        bgImage.getLayoutParams().height = AppUtils.getScreenHeight() * 7 / 10;
        codeImage.getLayoutParams().height = AppUtils.getScreenHeight() * 2 / 3 / 4;
        codeImage.getLayoutParams().width = AppUtils.getScreenHeight() * 2 / 3 / 5;
    }

    private void showQrCode(String link) {
        ImageView codeImage = (ImageView) findView(R.id.code_id);
        // The bitmap side matches the code image height set in adjustLayoutSizes.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(link, AppUtils.getScreenHeight() * 2 / 3 / 4);
        // A fixed file name in the cache directory, so each load overwrites the previous image.
        qrCodePath = getCacheDir().getAbsolutePath() + File.separator + "code.jpeg";
        AppHelper.saveBitmapJpeg(qrCodeBitmap, qrCodePath);
        codeImage.setImageBitmap(qrCodeBitmap);
    }

    private void onInviterInput(String code) {
        bindInviter(code);
    }

    private void onBindSuccess(String response) throws Throwable {
        ToastHelper.getInstance().show("推荐人绑定成功");
        requestData();
    }

    private void onBindError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_invite_friends_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adjustLayoutSizes();
        requestData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_copy_id: {
                String code = ((TextView) findView(R.id.copy_txt_id)).getText().toString();
                // The code text is empty until invite data loads, so nothing is copied before
                // then.
                if (!StringUtils2.isEmpty(code)) {
                    copyInviteCode(code);
                }
                break;
            }
            case R.id.click_share_id: {
                if (shareInfo != null) {
                    showShareDialog(shareInfo, false, false, true);
                }
                break;
            }
            case R.id.click_dialog_id: {
                showInviterDialog();
                break;
            }
            case R.id.code_id: {
                // Preview is possible only after showQrCode has saved the image.
                if (qrCodePath == null) {
                    break;
                }
                // The shared static image list is cleared so the preview shows only the QR code.
                AppUtils.imageUrls.clear();
                AppUtils.imageUrls.add(qrCodePath);
                Intent intent = new Intent();
                intent.putExtra("bitmap", 1);
                startActivityWithIntent(intent, MelnefenPreviewActivity.class);
                break;
            }
        }
        super.click(v);
    }

    @Override
    protected void requestData() {
        // The base request runs first, then the invite data is fetched; this is also how a
        // successful bind refreshes the screen.
        super.requestData();
        RxHttp.get(ApiUrls2.inviteBaseUrl + "/recommend")
                .toObservableResponse(InviteInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onInviteInfoLoaded, this::onInviteInfoError);
    }
}
