/*
 * Shows the profile avatar and nickname, and replaces the avatar in three steps. A pick from the
 * album or the camera is cropped into the "userface" file, which is uploaded. The returned URL is
 * then saved to the profile with a PUT. One progress dialog stays open across both network calls
 * and closes on the final success or on an error from either call.
 */
package com.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.JsonUtils;
import app.util2.PhotoItem;
import com.app.ThisAppApplication;
import com.app.bean.user.UserProfile;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.List;

import files.BitmapUtils;
import app.audio.FileUtils2;
import files.UriUtil;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;
import user.UserManager;
import app.util2.ToastHelper;

/**
 * 个人资料: shows the avatar and nickname. A new avatar is picked and cropped, uploaded and saved
 * to the profile as on the registration avatar step; the nickname and account rows open their own
 * screens.
 */
public class UserInfoSettingActivity extends BaseActivity<UserProfile> {

    private ImageView faceImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_setting_layout;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        faceImageView = findView(R.id.user_info_face_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, so a nickname changed on its own screen shows here.
        ThisAppApplication.showImagePreview(UserManager.getInstance().getFace(), faceImageView);
        ((TextView) findView(R.id.user_info_nick_id)).setText(UserManager.getInstance().getNick());
    }

    @Override
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.user_info_face_click_id) {
            // The camera code and the album code both end in a crop into the "userface" file.
            // Every step rebuilds that path from the name, so all steps must use the same name.
            BitmapUtils.showPickDialog(this, 1002, 1001, BitmapUtils.getImageFile("userface"));
        } else if (id == R.id.user_info_nick_click_id) {
            startActivityByClass(UserChangeNickActivity.class);
        } else if (id == R.id.user_info_account_click_id) {
            startActivityByClass(UserManageAccountActivity.class);
        }
        // The base handler runs after this, for every id.
        super.click(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, before super.onActivityResult is reached.
        if (resultCode != Activity.RESULT_OK) return;
        // 1001: picked from album, 1002: taken by camera, 1003: cropped
        if (1001 == requestCode) {
            // Assumes the album result carries data with a URI.
            Uri uri = UriUtil.getFileUri(this, data.getData());
            BitmapUtils.cropImageTo(this, 1003,
                    uri.toString(), BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
        } else if (1002 == requestCode) {
            // The camera already wrote to the "userface" file, so that file is both the input and
            // the output of the crop.
            BitmapUtils.cropImage(this, 1003,
                    BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
        } else if (1003 == requestCode) {
            // Request 1003 is the crop result, which is the file the previous step wrote.
            uploadFaceFile(BitmapUtils.getImageFile("userface"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadFaceFile(File file) {
        showProgressDialog();
        // The file goes under the "file1" form name; the answer is read as a list of strings, and
        // its first entry becomes the face.
        RxHttp.postForm(ApiUrls2.UPLOAD_URL)
                .addFile("file1", file)
                .toObservableResponseList(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onUploadSuccess, this::onSaveError);
    }

    private void onUploadSuccess(List<String> response) throws Throwable {
        // An empty answer closes the dialog with no message, and the avatar stays as it was.
        if (response.isEmpty()) {
            dismissProgressDialog();
            return;
        }
        UserProfile profile = new UserProfile();
        profile.setFace(response.get(0));
        // The current nickname is sent along with the new face, so the nickname saved by the PUT
        // stays what UserManager holds.
        profile.setNick(UserManager.getInstance().getNick());
        RxHttp.putJson(ApiUrls2.USER_URL)
                .addAll(JsonUtils.toJson(profile))
                .toObservableResponse(UserProfile.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSaveSuccess, this::onSaveError);
    }

    private void onSaveSuccess(UserProfile profile) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("设置成功");
        // Shows the face the server returned, not the local cropped file.
        ThisAppApplication.showImagePreview(profile.getFace(), faceImageView);
        FileUtils2.deleteDir(PhotoItem.photoDir);
        // Same profile-changed event as the nickname screen, so the user tab reloads.
        EventBus.getDefault().post(new PhotoItem().setPosition(9004));
    }

    /**
     * Handles failures of both the upload and the profile save.
     */
    private void onSaveError(Throwable err) throws Throwable {
        dismissProgressDialog();
        showError(err);
    }
}
