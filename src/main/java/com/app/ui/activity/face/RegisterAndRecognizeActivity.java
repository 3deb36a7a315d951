package com.app.ui.activity.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import app.bean.volunteer.ClockResponse;
import app.network.ApiUrls;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import rxhttp.wrapper.param.RxHttp;
import user.UserManager;
import app.util2.ToastHelper;

/**
 * 人脸识别界面 of the volunteer clock-in: takes a face photo and submits it to the volunteer
 * service's face endpoint. The "type" extra says what for: -1 registers the face, 0 signs in and
 * 1 signs out of the project in the "id" extra; a sign-in or sign-out then shows its summary.
 */
public class RegisterAndRecognizeActivity extends BaseActivity<String> {

    private final ActivityResultLauncher<Void> takeFace =
            registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this::onFaceTaken);

    private int type;

    @Override
    protected int getLayoutId() {
        // Only the camera and the progress dialog are shown.
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "人脸识别";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        if (savedInstanceState == null) {
            takeFace.launch(null);
        }
    }

    private void onFaceTaken(Bitmap face) {
        if (face == null) {
            finish();
            return;
        }
        showProgressDialogWithMessage(type == -1 ? "正在提交头像，请稍候..." : "正在打卡，请稍候...");
        RxHttp.postJson(ApiUrls.regFaceUrl)
                .add("uid", UserManager.getInstance().getUid())
                .add("type", type)
                .add("id", getIntent().getIntExtra("id", UserManager.getInstance().getClockProjectId()))
                .add("face", AppHelper.encodeBitmapBase64(face))
                .toObservableResponse(ClockResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubmitted, this::onSubmitError);
    }

    private void onSubmitted(ClockResponse response) throws Throwable {
        dismissProgressDialog();
        if (type == -1) {
            ToastHelper.getInstance().show("人脸提交成功了");
            // The same event the face screen of the attendance clock posts after a face upload.
            EventBus.getDefault().post(new PhotoItem().setPosition(9093));
        } else if (response != null && response.getStatus() == 1) {
            Intent intent = new Intent();
            intent.putExtra("_data", response);
            intent.putExtra("type", 2);
            startActivityWithIntent(intent, AppVolunteerSignSuccessActivity.class);
        } else {
            ToastHelper.getInstance().show(response == null ? "打卡失败" : response.getError());
            finish();
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onSubmitError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        showError(throwable);
        finish();
    }
}
