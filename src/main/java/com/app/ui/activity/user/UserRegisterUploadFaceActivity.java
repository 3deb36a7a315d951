/*
 * Lets a newly registered user pick, crop and upload an avatar together with a nickname, or skip
 * this step. Images from the album or camera request codes go through a crop whose result lands in
 * the userface image file and is previewed. Uploading is two chained requests: the file goes to
 * the upload endpoint, then the first returned URL plus the nickname is saved to the profile with
 * a PUT. finish deletes the photo directory, so both skipping and a successful save remove it.
 */
package com.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.JsonUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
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

public class UserRegisterUploadFaceActivity extends BaseActivity<UserProfile> {

	private ImageView faceImageView;

	/**
	 * Sends the file as multipart field file1 and expects a list of strings, which onUploadSuccess
	 * consumes.
	 */
	private void uploadFaceFile(File file) {
		RxHttp.postForm(ApiUrls2.UPLOAD_URL)
				.addFile("file1", file)
				.toObservableResponseList(String.class)
				.to(RxLife.toMain(this))
				.subscribe(this::onUploadSuccess, this::onUploadError);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// The title bar's right action is shown and labelled as a skip button, and click treats a
		// tap on it as finish.
		findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
		((TextView) findView(R.id.app_title_right_id)).setText("跳过");
		faceImageView = findView(R.id.comment_user_face_id);
	}

	@Override
	public void click(View resource) {
		int id = resource.getId();
		if (id == R.id.app_title_right_root) {
			finish();
		} else if (id == R.id.user_register_uploadface_click_id) {
			// A null image file means no avatar has been produced yet, so the upload is refused
			// before the nickname is checked.
			File file = BitmapUtils.getImageFile("userface");
			if (file == null) {
				ToastHelper.getInstance().show("请选择头像！");
				return;
			}
			String nick = ((EditText) findView(R.id.user_register_upload_edit_id))
					.getText().toString();
			if (StringUtils2.isEmpty(nick)) {
				ToastHelper.getInstance().show("请填写昵称！");
				return;
			}
			uploadFaceFile(BitmapUtils.getImageFile("userface"));
		} else if (id == R.id.uploadface_not_root_id) {
			// Both the placeholder and the preview open the same picker, so a chosen avatar can be
			// replaced.
			BitmapUtils.showPickDialog(this, 1002, 1001, BitmapUtils.getImageFile("userface"));
		} else if (id == R.id.user_face_night_id) {
			BitmapUtils.showPickDialog(this, 1002, 1001, BitmapUtils.getImageFile("userface"));
		}
		super.click(resource);
	}

	@Override
	public void finish() {
		FileUtils2.deleteDir(PhotoItem.photoDir);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result returns early, which also skips super.onActivityResult.
		if (resultCode != Activity.RESULT_OK) return;
		// 1001: picked from album, 1002: taken by camera, 1003: cropped
		if (1001 == requestCode) {
			// An album URI is turned into a file URI and cropped into the userface file. A camera
			// shot is already in that file and is cropped in place. Both report back with request
			// code 1003.
			Uri uri = UriUtil.getFileUri(this, data.getData());
			BitmapUtils.cropImageTo(this, 1003,
					uri.toString(), BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
		} else if (1002 == requestCode) {
			BitmapUtils.cropImage(this, 1003,
					BitmapUtils.getImageFile("userface").toString(), 360, 360, 360);
		} else if (1003 == requestCode) {
			// After cropping, the preview replaces the placeholder and shows the file decoded from
			// disk.
			findViewById(R.id.user_face_night_id).setVisibility(View.VISIBLE);
			findViewById(R.id.uploadface_not_root_id).setVisibility(View.GONE);
			faceImageView.setImageBitmap(BitmapFactory.decodeFile(
					BitmapUtils.getImageFile("userface").toString()));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected String getTitleText() {
		return "手机注册";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_register_uploadface_main_layout;
	}

	protected void saveProfile(UserProfile profile) {
		// PUTs the profile as JSON fields to USER_URL; success runs onSaveSuccess and errors run
		// showError.
		RxHttp.putJson(ApiUrls2.USER_URL)
				.addAll(JsonUtils.toJson(profile))
				.toObservableResponse(UserProfile.class)
				.to(RxLife.toMain(this))
				.subscribe(this::onSaveSuccess, this::onSaveError);
	}

	private void onUploadSuccess(List<String> response) throws Throwable {
		// An empty list ends the flow silently: no profile is saved and no message is shown.
		if (!response.isEmpty()) {
			String faceUrl = response.get(0);
			// The nickname is read again at response time, so edits made during the upload are
			// what get saved.
			String nick = ((EditText) findView(R.id.user_register_upload_edit_id))
					.getText().toString();
			UserProfile module = new UserProfile();
			module.setFace(faceUrl);
			module.setNick(nick);
			saveProfile(module);
		}
	}

	private void onUploadError(Throwable err) throws Throwable {
		showError(err);
	}

	private void onSaveSuccess(UserProfile profile) throws Throwable {
		ToastHelper.getInstance().show("设置成功");
		PhotoItem pt = new PhotoItem();
		// Posts a PhotoItem at position 9004 on EventBus before closing, which also deletes the
		// photo directory.
		pt.setPosition(9004);
		EventBus.getDefault().post(pt);
		finish();
	}

	private void onSaveError(Throwable err) throws Throwable {
		showError(err);
	}
}
