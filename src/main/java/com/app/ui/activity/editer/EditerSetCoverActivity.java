/*
 * Lets the user choose, crop and upload a cover image for a draft article, then either save the
 * draft or publish it. The chain runs from the album picker to startCrop, then through the crop
 * screen back into onActivityResult, and on to uploadCover and onCoverUploaded, which writes the
 * returned URL into the draft. The shared field coverType decides both the crop shape and which
 * draft field, face_1 or face_2, receives the URL, so it must be set by selectCoverType before a
 * crop starts. Saving and publishing both send the whole draft as JSON, post EventBus notices and
 * finish the screen on success.
 */
package com.app.ui.activity.editer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.CropUtils;
import app.core.KtUtilsKt;
import app.net.JsonUtils;
import com.app.theme.view.SkinImageView;
import com.app.ui.activity.BaseActivity;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.network.ApiUrls;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.rxjava.rxlife.RxLife;
import com.yalantis.ucrop.UCrop;

import draft.DraftData;

import album.config.AlbumConfigs;
import album.config.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.torvitix.album.api.Item;

import app.log3.Logger;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import api.ApiUrls2;

import user.UserManager;

public class EditerSetCoverActivity extends BaseActivity<String> {
    /**
     * Comes from the "_data" intent extra and may be null. Uploads change it, and saveDraft and
     * publishArticle send it as JSON.
     */
    private DraftData draft;
    private SkinImageView coverImageView;
    private TextView coverActionText;
    /**
     * A value of 0 selects face_2 and the 600x320 crop. Any other value, including the default 1,
     * selects face_1 and the 4:3 crop.
     */
    private int coverType = 1;

    private void onDraftSaveError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        showError(throwable);
    }

    private void onCoverUploaded(String response) throws Throwable {
        dismissProgressDialog();
        // Only the first string of the parsed list is used. On a null or empty list the dialog is
        // still dismissed, but the draft and preview stay unchanged.
        List<String> data = JsonUtils.fromJsonList(response, String[].class);
        if (data != null && !data.isEmpty()) {
            String cover = data.get(0);
            // Only one cover field is filled and the other is cleared, so the draft never keeps
            // covers of both kinds from this screen.
            if (coverType == 0) {
                draft.setFace_2(cover);
                draft.setFace_1("");
                // Each kind of cover is posted under its own position code, so listeners can tell
                // which field changed.
                EventBus.getDefault().post(new PhotoItem().setData(cover).setPosition(9065));
            } else {
                draft.setFace_1(cover);
                draft.setFace_2("");
                EventBus.getDefault().post(new PhotoItem().setData(cover).setPosition(9064));
            }
            // This runs after the draft is updated, so the label check inside showCover sees a
            // filled field and shows the replace text.
            showCover(cover);
        }
    }

    private void onCoverUploadError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        showError(throwable);
    }

    /**
     * Posts the full draft to the drafts path. Success goes to onDraftSaved, which finishes the
     * screen, and failure only dismisses the dialog and shows the error.
     */
    private void saveDraft() {
        showProgressDialog();
        RxHttp.postJson(ApiUrls.topicsManagePath + "/news/drafts")
            .addAll(JsonUtils.toJson(draft))
            .toObservableResponse(String.class)
            .to(RxLife.toMain(this))
            .subscribe(this::onDraftSaved, this::onDraftSaveError);
    }

    /**
     * Opens a single-choice picker with the camera enabled, three columns, one selectable file and
     * nothing pre-checked. The first chosen file's path goes to startCrop, and cancelling does
     * nothing.
     */
    private void chooseCoverFromAlbum() {
        ArrayList<AlbumFile> emptyAlbumList = new ArrayList<>();
        ((Item) AlbumConfigs.pickerForActivity(this)
            .singleChoice())
            .widget(getWidgetConfig().build())
            .camera(true)
            .columnCount(3)
            .selectCount(1)
            .checkedList(emptyAlbumList)
            .onResult(new Callback<ArrayList<AlbumFile>>() {
                @Override
                public void onResult(@NonNull ArrayList<AlbumFile> result) {
                    // The list is checked even though it is annotated NonNull, so an empty result
                    // starts no crop.
                    if (result != null && !result.isEmpty()) {
                        AlbumFile albumFile2 = result.get(0);
                        EditerSetCoverActivity.this.startCrop(albumFile2.getPath());
                    }
                }
            })
            .onCancel(new Callback<String>() {
                @Override
                public void onResult(@NonNull String result) {
                }
            })
            .start();
    }

    /**
     * The label depends on the draft's two face fields, not on path. For example, tapping the big
     * button while face_2 is empty loads an empty path, yet the label still reads replace if
     * face_1 is set.
     */
    private void showCover(String path) {
        if (StringUtils2.isEmpty(path)) {
            path = "";
        }
        // The placeholder is set before loading so the previous cover is not left on screen in the
        // meantime.
        coverImageView.setImageResource(R.drawable.default_loading);
        KtUtilsKt.loadImageWithPlaceholder(coverImageView, path, R.drawable.default_loading);
        if (draft != null && StringUtils2.isEmpty(draft.getFace_1()) && StringUtils2.isEmpty(draft.getFace_2())) {
            coverActionText.setText("设置封面");
        } else {
            coverActionText.setText("替换");
        }
    }

    /**
     * Sends the cropped file as multipart form field "file1". The response is handled by
     * onCoverUploaded, or by onCoverUploadError on failure.
     */
    private void uploadCover(String filePath) {
        showProgressDialogWithMessage("设置封面，请稍候。");
        RxHttp.postForm(ApiUrls.filesPath)
            .addFile("file1", new File(filePath))
            .toObservableResponse(String.class)
            .to(RxLife.toMain(this))
            .subscribe(this::onCoverUploaded, this::onCoverUploadError);
    }

    /**
     * Highlights the chosen button and resets the other. The stored type then governs the next
     * crop and upload.
     */
    private void selectCoverType(int type) {
        if (type == 0) {
            ((TextView) findView(R.id.big_img_id)).setBackgroundResource(R.drawable.set_cover_click_select_bg);
            ((TextView) findView(R.id.big_img_id)).setTextColor(getResources().getColor(R.color.set_cover_select_txt_color));
            ((TextView) findView(R.id.small_img_id)).setBackgroundResource(R.drawable.set_cover_click_uselect_bg);
            ((TextView) findView(R.id.small_img_id)).setTextColor(getResources().getColor(R.color.set_cover_uselect_txt_color));
        } else {
            ((TextView) findView(R.id.big_img_id)).setBackgroundResource(R.drawable.set_cover_click_uselect_bg);
            ((TextView) findView(R.id.big_img_id)).setTextColor(getResources().getColor(R.color.set_cover_uselect_txt_color));
            ((TextView) findView(R.id.small_img_id)).setBackgroundResource(R.drawable.set_cover_click_select_bg);
            ((TextView) findView(R.id.small_img_id)).setTextColor(getResources().getColor(R.color.set_cover_select_txt_color));
        }
        coverType = type;
    }

    /**
     * Both branches write to the same cache file, cover.jpg, so each crop overwrites the last one.
     * The crop screen reports back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(String filePath) {
        UCrop.Options options = new UCrop.Options();
        CropUtils.applyCropStyle(options);
        options.setHideBottomControls(true);

        // Type 0 uses a 600:320 ratio, which is 15:8, capped at 600x320 pixels. Other types use
        // 4:3 capped at 240x180.
        if (coverType == 0) {
            UCrop.of(Uri.fromFile(new File(filePath)), Uri.fromFile(new File(getCacheDir(), "cover.jpg")))
                .withAspectRatio(600.0f, 320.0f)
                .withMaxResultSize(600, 320)
                .withOptions(options)
                .start(this);
        } else {
            UCrop.of(Uri.fromFile(new File(filePath)), Uri.fromFile(new File(getCacheDir(), "cover.jpg")))
                .withAspectRatio(4.0f, 3.0f)
                .withMaxResultSize(240, 180)
                .withOptions(options)
                .start(this);
        }
    }

    /**
     * Toasts, notifies listeners under its own position code and closes the screen.
     */
    private void onPublishSuccess(String response) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("发布成功，等待审核！");
        EventBus.getDefault().post(new PhotoItem().setPosition(9067));
        finish();
    }

    private void onPublishError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        showError(throwable);
    }

    /**
     * Posts two separate notices so that two sets of listeners learn that a draft was saved.
     */
    private void onDraftSaved(String response) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("草稿已保存");
        EventBus.getDefault().post(new PhotoItem().setPosition(9066));
        EventBus.getDefault().post(new PhotoItem().setPosition(9022));
        finish();
    }

    protected void publishArticle(DraftData post) {
        RxHttpJsonParam param;
        showProgressDialog();
        // A positive id means the article already exists and is updated with PUT. An id of 0 or
        // less creates a new one with POST.
        if (post.getId() > 0) {
            param = RxHttp.putJson(ApiUrls2.editorPath + "/news");
        } else {
            param = RxHttp.postJson(ApiUrls2.editorPath + "/news");
        }
        param.addAll(JsonUtils.toJson(post))
            .toObservableResponse(String.class)
            .to(RxLife.toMain(this))
            .subscribe(this::onPublishSuccess, this::onPublishError);
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editor_set_cover_main_layout;
    }

    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        // A denied permission does not open the picker. In both cases the result still reaches the
        // base class.
        if (granted) {
            chooseCoverFromAlbum();
        }
        super.onPermissionResult(permission, granted);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        coverImageView = (SkinImageView) findView(R.id.netimg_night_img_id);
        coverActionText = (TextView) findView(R.id.column_img_right_vedio_id);
        // When no draft is passed, the cover, label, title and nickname views keep their layout
        // defaults.
        draft = (DraftData) getIntent().getSerializableExtra("_data");
        if (draft != null) {
            String face1 = draft.getFace_1();
            String face2 = draft.getFace_2();
            // If both fields are set, face_1 wins, which selects type 1 and shows that image.
            if (StringUtils2.isEmpty(face1) && StringUtils2.isEmpty(face2)) {
                coverActionText.setText("设置封面");
            } else if (!StringUtils2.isEmpty(face1)) {
                showCover(draft.getFace_1());
                selectCoverType(1);
            } else {
                showCover(draft.getFace_2());
                selectCoverType(0);
            }
            TextView title = (TextView) findView(R.id.column_item_title_id);
            TextView read = (TextView) findView(R.id.column_item_noimg_read_id);
            title.setText(draft.getTitle());
            read.setText(UserManager.getInstance().getNickname());
        }
        // A missing "type" extra reads as 0, so the save button is shown unless the caller passes
        // exactly 1.
        if (getIntent().getIntExtra("type", 0) != 1) {
            findViewById(R.id.save_drafts_id).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // The big button is type 0, so it previews face_2. The small button below is type 1
            // and previews face_1.
            case R.id.big_img_id -> {
                selectCoverType(0);
                showCover(draft != null ? draft.getFace_2() : null);
            }
            case R.id.column_img_right_vedio_id -> chooseCoverFromAlbum();
            case R.id.save_drafts_id -> {
                saveDraft();
            }
            case R.id.send_id -> {
                // Publishing is skipped silently when there is no draft.
                if (draft != null) {
                    publishArticle(draft);
                }
            }
            case R.id.small_img_id -> {
                selectCoverType(1);
                showCover(draft != null ? draft.getFace_1() : null);
            }
            default -> {
            }
        }
        // The base class receives every click after the local handling.
        super.click(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a finished crop or a crop error is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop's output file becomes the upload source, and the result is applied using
            // the coverType that was in effect when the crop began.
            uploadCover(UCrop.getOutput(data).getPath());
            Logger.debug("resultUri");
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);

            ToastHelper.getInstance().show("裁剪失败，图片在裁剪框范围内");
            Logger.debug("cropError");
        }
    }
}
