/*
 * Lets a user publish a video post, or save it as a draft, from a picked video file, a cropped
 * cover picture, a title and a text body. With intent extra "type" 1 or 2, the existing post is
 * fetched first and its server video and cover URLs are kept on the Post, so unchanged media are
 * not uploaded again. Submitting runs a chain: compressCover, then uploadCoverImage through the
 * Handler when a new local cover exists, then uploadVideo, then requestData, with each step
 * writing returned URLs into the shared Post. The image views' tags hold local file paths, while
 * the Post's video and face_2 fields hold server URLs, and picking a new file clears the matching
 * field.
 */
package com.app.ui.activity.freely;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.app.ui.activity.BaseActivity;
import com.app.utils.NativeUtil;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import album.config.AlbumConfigs;
import album.config.Callback;

import app.analytics.ClickTracker;

import api.ApiUrls2;

import bean.Post;

import app.network.ApiUrls;

import app.core.CropUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import entity.NewsDetail;

import files.BitmapUtils;
import app.audio.FileUtils2;

import app.ui.common.ClickGuard;

import http.HttpMethod;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.request.RequestOptions;

import app.net.JsonUtils;

import app.dialog3.LoadingDialog;
import loading.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

import com.hjq.permissions.OnPermissionCallback;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import app.upload.ChunkUploader;

import upload.UploadResult;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.CollectionUtils;
import app.util2.FileTypeChecker;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

/**
 * Implements TextWatcher so both text fields can set edited, once onDraftLoaded attaches the
 * listeners after filling them from the loaded post.
 */
public class FreelySendVideoActivity extends BaseActivity<String> implements TextWatcher {
    /**
     * Latest picker result; the back handler treats a non-empty list as unsaved cover input.
     */
    private ArrayList<AlbumFile> coverAlbums = new ArrayList<>();
    /**
     * Passed to the picker as its checked list so the cover chosen last appears preselected; it is
     * refilled only after a successful crop.
     */
    private ArrayList<AlbumFile> selectedAlbums = new ArrayList<>();
    /**
     * Holds at most one entry, the compressed cover path that uploadCoverImage reads at index 0;
     * it is cleared on every handler message.
     */
    private List<String> videoPaths = new ArrayList<>();
    // obj carries the compressed cover path; an empty message means there is no new cover to upload
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread with the compressCover worker result. A path leads to the
            // cover upload, whose success continues to uploadVideo, and an empty message skips
            // straight to uploadVideo.
            videoPaths.clear();
            if (msg.obj != null) {
                String path = (String) msg.obj;
                videoPaths.add(path);
                uploadCoverImage();
            }else{
                uploadVideo();
            }
            super.handleMessage(msg);
        }
    };
    private LoadingDialog loadingDialog;
    /**
     * newsId is assigned only for type 2 and is what submitDraft writes as the draft id; type
     * comes from the intent extra and defaults to 0.
     */
    private int newsId, type;
    private ImageView videoView, coverView;
    /**
     * Request body for both publishing and draft saving; video and face_2 hold server URLs and
     * stay empty until an upload or a loaded post fills them.
     */
    private Post draft;
    /**
     * Set by a crop, a picked video or text typed after a loaded post; consulted on back only for
     * type 1.
     */
    private boolean edited;
    /**
     * Chooses the endpoint in requestData: true sends to the drafts endpoint, false publishes.
     */
    private boolean draftSaved;

    private void compressCover() {
        // A server cover URL already on the draft means no cover upload is needed, so the chain
        // moves on to the video.
        if (!StringUtils2.isEmpty(draft.getFace_2())) {
            uploadVideo();
            return;
        }
        // Decoding and compressing happen off the main thread, and the result returns through
        // handler so the uploads start on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no cropped cover on the view, an empty message sends the chain to
                    // uploadVideo.
                    if (coverView.getTag() == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String path = (String) coverView.getTag();
                    FileInputStream is = new FileInputStream(new File(path));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving decode memory for
                    // the cover.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    File dir = getExternalCacheDir();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The compressed copy goes into the external cache dir under the name
                    // AppUtils.getFileName derives from the source path.
                    File file = new File(dir, AppUtils.getFileName(path));
                    // Passes 90 and 750 to the native compressor, the same 750 width used as the
                    // crop limit in cropVideoCover, writing to the cache file.
                    NativeUtil.compressToWidth(bitmap, 90, file.getAbsolutePath(), true, 750d);
                    bitmap.recycle();
                    Message message = new Message();
                    message.obj = file.getAbsolutePath();
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void showLoading() {
        // A new dialog is built on each call; the builder makes it non-cancelable, and the
        // reflection below then makes the inner dialog cancelable.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .cancelable(false)
                .style(1)
                .build();
        // the inner dialog is private, so it is made cancelable through reflection
        try {
            Class<?> c = loadingDialog.getClass();
            // If the field is not found or not readable, the exception is printed and the dialog
            // stays non-cancelable as built.
            Field dialog = c.getDeclaredField("mDialog");
            dialog.setAccessible(true);
            BaseDialog baseDialog = (BaseDialog) dialog.get(loadingDialog);
            if (baseDialog != null) {
                baseDialog.setCancelable(true);
                // Cancelling with back goes to onLoadingCancel, which only dismisses the progress
                // dialog.
                baseDialog.setOnCancelListener(dialog1 -> onLoadingCancel(dialog1));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private void onLoadingCancel(DialogInterface dialog) {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shown on back for type 1 when edited is true; the negative button discards and finishes,
     * while the positive button just closes the dialog.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否放弃修改");
        builder.setNegativeButton("放弃",
                (dialog, which) -> {
                    // 放弃并返回
                    onDiscard(dialog, which);
                });
        builder.setPositiveButton("取消",
                (dialog, which) -> {
                    // 关闭对话框
                    onCancelDialog(dialog, which);
                });
        builder.create().show();
    }

    @QtDataInstrumented
    private static void onCancelDialog(DialogInterface dialog, int which) {
        // Closes the dialog and reports the button to ClickTracker, leaving the screen open.
        dialog.dismiss();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private void onDiscard(DialogInterface dialog, int which) {
        // 放弃并返回
        dialog.dismiss();
        // Dismisses and finishes first, then reports the click.
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_send_video_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findView(R.id.app_title_right_id)).setText("发表");
        ((LinearLayout) findView(R.id.app_title_right_root)).setVisibility(View.VISIBLE);
        // Both image views also hold state: their tags later carry the local file paths of the
        // chosen video and the cropped cover.
        videoView = (ImageView) findView(R.id.select_video_click_id);
        coverView = (ImageView) findView(R.id.select_video_fm_click_id);
        // A fresh Post starts with id 0, which requestData treats as a new post and sends with
        // POST.
        draft = new Post();
        type = getIntent().getIntExtra("type", 0);
        // Types 1 and 2 edit an existing post whose id comes from the "id" extra read in
        // loadDraft.
        if (type == 1 || type == 2) {
            loadDraft();
        }
    }

    private void onDraftLoaded(NewsDetail news) throws Throwable {
        dismissProgressDialog();
        if (news != null) {
            // Only type 2 keeps the id in newsId for draft saving; for type 1 newsId stays 0,
            // which submitDraft later writes over draft.id.
            if(type == 2){
                newsId = news.getId();
            }
            // Copying id, type and video lets publishing reuse them: an id above 0 picks PUT, and
            // a non-empty video skips the video upload.
            draft.setType(news.getType());
            draft.setId(news.getId());
            draft.setVideo(news.getVideo());
            // Relative paths get the host prepended for loading, while the draft keeps the value
            // exactly as returned.
            String videoUrl = AppHelper.prependHostIfRelative(news.getVideo());
            if (!StringUtils2.isEmpty(news.getVideo())) {
                // A frame read locally is tried first, on a worker thread since the URL is remote.
                // If it returns null, Glide loads the frame itself from the URL, with caching
                // turned off.
                new Thread(() -> {
                    Bitmap videoFirst = extractFrame(videoUrl, 100, 100, MediaMetadataRetriever.OPTION_CLOSEST);
                    runOnUiThread(() -> {
                        // The worker may finish after the screen is gone, in which case the views
                        // are left alone.
                        if (isDestroyed()) return;
                        if (null != videoFirst) {
                            videoView.setImageBitmap(videoFirst);
                        } else {
                            RequestOptions options = new RequestOptions().skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .frame(1L).placeholder(R.drawable.default_loading).error(R.drawable.default_loading).centerCrop();
                            Glide.with(videoView).setDefaultRequestOptions(options).load(videoUrl).into(videoView);
                        }
                    });
                }).start();
            }
            String coverUrl = news.getFace();
            if (!StringUtils2.isEmpty(coverUrl)) {
                // Stored as face_2 so click accepts the cover without a new pick and compressCover
                // skips the cover upload.
                draft.setFace_2(coverUrl);
                Glide.with(coverView).load(AppHelper.prependHostIfRelative(coverUrl)).into(coverView);
            }
            ((EditText) findView(R.id.video_title_id)).setText(news.getTitle());
            // Content is stored with <br /> tags, and Html.fromHtml turns them back into line
            // breaks, e.g. "a<br />b" shows as two lines.
            if (!StringUtils2.isEmpty(news.getContent())) {
                ((EditText) findView(R.id.video_content_id)).setText(Html.fromHtml(news.getContent()));
            }
            ((EditText) findView(R.id.video_title_id)).addTextChangedListener(this);
            ((EditText) findView(R.id.video_content_id)).addTextChangedListener(this);
        }
    }

    /**
     * Closes the progress dialog and hands the error to the base showError, leaving the form
     * empty.
     */
    private void onLoadFailed(Throwable error) throws Throwable {
        dismissProgressDialog();
        showError(error);
    }

    /**
     * Returns the frame at time 0 using the nearest sync frame; the header-map form of
     * setDataSource is the one that accepts a network URL. Any exception, such as an unreachable
     * URL, yields null so the caller falls back to Glide.
     */
    public Bitmap extractFrame(String videoPath, int width, int height, int kind) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath, new HashMap());
            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            retriever.release();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Storage permission gates the system video picker. Denial just closes the tips dialogs shown
     * by showPermissionTips, and the picker opens only when every requested permission is granted.
     */
    public void checkPermissionAndPick() {
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            pickVideo();
        } else {
            showPermissionTips(CollectionUtils.mergeArrays(new String[][]{Permission.Group.STORAGE}));
            XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> deniedList, boolean never) {
                    dismissPermissionDialogs();
                }

                @Override
                public void onGranted(List<String> grantedList, boolean allGranted) {
                    dismissPermissionDialogs();
                    if (allGranted) {
                        pickVideo();
                    }
                }
            });
        }
    }

    @Override
    protected void onPermissionResult(String tips, boolean success) {
        if (success) {
            pickCover();
        } else {
            ToastHelper.getInstance().show(tips);
        }
        super.onPermissionResult(tips, success);
    }

    private long selectTime;

    private void pickCover() {
        // Single-choice album picker with a camera option and three columns. On a result the first
        // file goes straight to cropping, and the cover only counts once the crop comes back.
        AlbumConfigs.pickerForActivity(this).multipleChoice().widget(getWidgetConfig().build()).camera(true).columnCount(3).selectCount(1).checkedList(selectedAlbums).onResult(new Callback<ArrayList<AlbumFile>>() {
            @Override
            public void onResult(@NonNull ArrayList<AlbumFile> result) {
                coverAlbums = result;
                if (null != coverAlbums) {
                    selectTime = System.currentTimeMillis();
                    cropVideoCover(coverAlbums.get(0).getPath());
                }
            }
        }).onCancel(new Callback<String>() {
            @Override
            public void onResult(@NonNull String result) {

            }
        }).start();
    }

    private void pickVideo() {
        // Request code 1004 is matched in onActivityResult to handle the picked video.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, 1004);
    }

    /**
     * Each crop overwrites the same cache file, video_cover.jpg, at an aspect of 750:400 (15:8)
     * capped at 750x400 pixels, and the result returns under UCrop.REQUEST_CROP.
     */
    private void cropVideoCover(String path) {
        UCrop.Options opts = new UCrop.Options();
        CropUtils.applyCropStyle(opts);
        opts.setHideBottomControls(true);

        UCrop
                .of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCacheDir(), "video_cover.jpg")))
                .withAspectRatio(750f, 400f)
                .withMaxResultSize(750, 400)
                .withOptions(opts)
                .start(this);
    }

    private void showProgress(int progress, String info) {
        // Does nothing until showLoading has built a dialog.
        if (loadingDialog != null) {
            loadingDialog.setProgress(progress, info, true);
        }
    }

    /**
     * Uploads the compressed cover in chunks. Success stores the first returned URL as face_2 and
     * continues with uploadVideo, while an error only closes the dialog and ends the chain.
     */
    private void uploadCoverImage() {
        showLoading();
        String path = videoPaths.get(0);
        ChunkUploader.builder(this)
                .setFile(path, FileUtils2.getMimeType(path))
                .setLifecycleOwner(this)
                .setBusType("mbustype")
                .setCallback(new ChunkUploader.UploadCallback() {
                    @Override
                    public void start() {
                        showProgress(0, "正在传图片");
                    }

                    @Override
                    public void onProgress(int current, int target) {
                        // Integer percentage, e.g. 3 of 12 gives 3 * 100 / 12 = 25.
                        showProgress(current * 100 / target, "正在传图片");
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        showProgress(100, "图片上传成功");
                        dismissLoading();
                        // A result that arrives while the screen is finishing does not continue
                        // the chain.
                        if (null != draft && !isFinishing()) {
                            if (null != result) {
                                draft.setFace_2(result.getUrl().get(0));
                                uploadVideo();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                    }
                })
                .execute();
    }

    private void uploadVideo() {
        // Uploads only when the draft has no server video yet and a local file was picked;
        // otherwise it goes straight to requestData. Success stores the first returned URL as
        // video and calls requestData, and an error stops the chain.
        if (StringUtils2.isEmpty(draft.getVideo()) && videoView.getTag() != null) {
            showLoading();
            String path = (String) videoView.getTag();
            ChunkUploader.builder(this)
                    .setFile(path, FileUtils2.getMimeType(path))
                    .setBusType("mbustype")
                    .setLifecycleOwner(this)
                    .setCallback(new ChunkUploader.UploadCallback() {
                        @Override
                        public void start() {
                            showProgress(0, "正在传视频");
                        }

                        @Override
                        public void onProgress(int current, int target) {
                            // Same percentage, repeated in the text, e.g. 50 of 200 gives 25 and
                            // the label ends in "25%".
                            showProgress(current * 100 / target, String.format("正在传视频%d%s", current * 100 / target, "%"));
                        }

                        @Override
                        public void onUploaded(UploadResult result) {
                            showProgress(100, "视频上传成功");
                            dismissLoading();
                            if (null != draft && !isFinishing()) {
                                if (null != result) {
                                    draft.setVideo(result.getUrl().get(0));
                                    requestData();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            dismissLoading();
                        }
                    })
                    .execute();
        } else {
            requestData();
        }
    }

    @Override
    public void click(View view) {
        // Handles the title-bar buttons and the two picker image views.
        int id = view.getId();
        if (id == R.id.app_title_right_root) {
            // Repeated taps are dropped when ClickGuard.allowClick returns false.
            if (!ClickGuard.allowClick()) return;
            // This is publishing, so requestData must take the publish path even after an earlier
            // draft choice.
            draftSaved = false;
            String title = ((EditText) findView(R.id.video_title_id)).getText().toString();
            String content = ((EditText) findView(R.id.video_content_id)).getText().toString();
            if (StringUtils2.isEmpty(title)) {
                ToastHelper.getInstance().show("请填写视频标题(5-20字)");
                return;
            } else {

                if (videoView.getTag() == null && StringUtils2.isEmpty(draft.getVideo())) {
                    ToastHelper.getInstance().show("请选择需要上传的视频");
                    return;
                } else {
                    // A cover is required: either a freshly cropped picture or a server URL
                    // already on the draft.
                    if (coverView.getTag() != null || !StringUtils2.isEmpty(draft.getFace_2())) {
                        // Newlines become <br /> for the HTML body, e.g. "a\nb" becomes "a<br
                        // />b"; a whitespace-only body is sent as empty.
                        String tempText = content.replaceAll("\\n", "<br />");
                        draft.setContent(tempText);
                        if (tempText.trim().length() == 0) {
                            draft.setContent("");
                        }
                        draft.setTitle(title);
                        // A post without a server type is published as type 2.
                        if (draft.getType() <= 0) {
                            draft.setType(2);
                        }
                        // When both media are already on the server, there are no uploads and the
                        // form is submitted at once.
                        if (!StringUtils2.isEmpty(draft.getFace_2()) && !StringUtils2.isEmpty(draft.getVideo())) {
                            requestData();
                            return;
                        } else {
                            compressCover();
                        }
                    } else {
                        ToastHelper.getInstance().show("请选择视频封面");
                        return;
                    }
                }
            }
        } else if (id == R.id.app_title_back_root) {
            // Returns before super.click, unlike the picker branches below.
            handleBackPressed();
            return;
        } else if (id == R.id.select_video_fm_click_id) {
            pickCover();
        } else if (id == R.id.select_video_click_id) {
            checkPermissionAndPick();
        }
        super.click(view);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    private void handleBackPressed() {
        // New posts (type 0) and type 2 offer to save a draft if anything was entered or loaded;
        // type 1 asks only if edited, and other types just finish.
        if (type == 2 || type == 0) {
            String title = ((EditText) findView(R.id.video_title_id)).getText().toString();
            String content = ((EditText) findView(R.id.video_content_id)).getText().toString();
            if (!StringUtils2.isEmpty(content) || !StringUtils2.isEmpty(title)
                    || videoView.getTag() != null || !StringUtils2.isEmpty(draft.getVideo())
                    || ((coverAlbums != null && coverAlbums.size() != 0) || !StringUtils2.isEmpty(draft.getFace_2()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否保存草稿");
                // The negative button saves the draft and the positive button discards.
                builder.setNegativeButton("保存",
                        (dialog, which) -> {
                            // 保存草稿
                            onSaveDraftClicked(dialog, which);
                        });
                builder.setPositiveButton("放弃",
                        (dialog, which) -> {
                            // 放弃并返回
                            onDiscardClicked(dialog, which);
                        });
                builder.create().show();
            } else {
                finish();
            }
        } else if (type == 1) {
            if (edited) {
                showDiscardDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @QtDataInstrumented
    private void onDiscardClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private void onSaveDraftClicked(DialogInterface dialog, int which) {
        // Set before collectForm so the requestData it reaches goes to the drafts endpoint.
        draftSaved = true;
        collectForm();
        dialog.dismiss();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @Override
    protected void requestData() {
        // Also the last step of the upload chain, so draftSaved decides here between draft saving
        // and publishing.
        if (draftSaved) {
            submitDraft();
            return;
        }
        HttpMethod method = HttpMethod.GET;
        // An id above 0, from a loaded post, updates with PUT; otherwise a new post is created
        // with POST.
        RxHttpJsonParam param = draft.getId() > 0
                ? RxHttp.putJson(ApiUrls.topicsManagePath + "/news")
                : RxHttp.postJson(ApiUrls.topicsManagePath + "/news");
        LoadingDialogHelper.show(this, "正在提交！");
        // The whole Post is serialized as the JSON body; RxLife ties the subscription to this
        // activity and delivers on the main thread.
        param.addAll(JsonUtils.toJson(draft))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void onSubmitSuccess(String response) throws Throwable {
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("提交成功，等待审核！");
        // Posts a PhotoItem with position 9067 on EventBus after a publish; draft saving posts
        // 9066 instead.
        EventBus.getDefault().post(new PhotoItem().setPosition(9067));
        finish();
    }

    private void onSubmitError(Throwable error) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(error);
    }

    /**
     * Fetches the post named by the "id" extra (0 if absent) and fills the form in onDraftLoaded.
     */
    protected void loadDraft() {
        showProgressDialog();
        String url = ApiUrls.topicsManagePath + "/news/" + getIntent().getIntExtra("id", 0);
        RxHttp.get(url)
                .toObservableResponse(NewsDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDraftLoaded, this::onLoadFailed);
    }

    private void submitDraft() {
        // Replaces the draft id with newsId, which is non-zero only for type 2, before posting to
        // the drafts endpoint.
        draft.setId(newsId);
        String url = ApiUrls.topicsManagePath + "/news/drafts";
        RxHttp.postJson(url).addAll(JsonUtils.toJson(draft))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDraftSaved, this::onDraftError);
    }

    private void onDraftSaved(String response) throws Throwable {
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("草稿保存成功");
        EventBus.getDefault().post(new PhotoItem().setPosition(9066));
        finish();
    }

    private void onDraftError(Throwable error) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(error);
    }

    /**
     * Reads the form for draft saving and runs the same upload chain as publishing, which ends in
     * submitDraft because draftSaved is true.
     */
    private void collectForm() {
        // now save the post
        String title = ((EditText) findView(R.id.video_title_id)).getText().toString();
        String content = ((EditText) findView(R.id.video_content_id)).getText().toString();
        // Unlike click, the newline conversion here depends on the title: with an empty title the
        // body is saved with raw newlines.
        if (!StringUtils2.isEmpty(title)) {
            content = content.replaceAll("\\n", "<br />");
        }
        draft.setContent(content);
        draft.setTitle(title);
        if (draft.getType() <= 0) {
            draft.setType(2);
        }
        if (!StringUtils2.isEmpty(draft.getFace_2()) && !StringUtils2.isEmpty(draft.getVideo())) {
            requestData();
        } else {
            compressCover();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results: a finished crop and a picked video.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            // A cancelled crop keeps the previous cover.
            if (resultCode != RESULT_OK) return;
            // The album file just cropped becomes the preselection for the next cover pick.
            selectedAlbums.clear();
            if (coverAlbums.size() > 0) {
                selectedAlbums.add(coverAlbums.get(0));
            }
            Uri blurPath = UCrop.getOutput(data);
            String pickPath = blurPath.getPath();
            coverView.setTag(pickPath);
            RequestOptions ops = new RequestOptions();
            // The crop always writes to the same file, so a time-based signature keeps Glide from
            // showing an older cached crop.
            ops.signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
            Glide.with(coverView).load(new File(pickPath)).apply(ops).into(coverView);
            // Clearing the server cover makes the next submit compress and upload this crop.
            draft.setFace_2(null);
            edited = true;
        } else if (requestCode == 1004) {
            if (data == null) return;
            Uri videoUri = data.getData();
            File imageFile = null;
            // Content URIs are resolved to a file path through BitmapUtils; an unresolved path
            // leaves imageFile null, which leads to the error toast below.
            if (videoUri.getScheme().contains("content")) {
                String imagePath = BitmapUtils.getPath(this, videoUri);
                if (!StringUtils2.isEmpty(imagePath)) {
                    imageFile = new File(imagePath);
                }
            } else {
                imageFile = new File(videoUri.getPath());
            }

            if (imageFile == null || !FileTypeChecker.isVideo(imageFile.getAbsolutePath())) {
                ToastHelper.getInstance().show("请选择视频文件！");
                return;
            }
            long size = FileUtils2.getFileSize(imageFile.getAbsolutePath());
            // 104857600 bytes is 100 × 1024 × 1024, so files above 100 MiB are refused.
            if (size > 104857600) {
                ToastHelper.getInstance().show("请选择小于100兆的文件！");
                return;
            }
            String path = imageFile.getAbsolutePath();
            Glide.with(videoView).load(path).into(videoView);
            videoView.setTag(path);
            // Clearing the server URL makes uploadVideo upload this file on the next submit.
            draft.setVideo(null);
            edited = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, PhotoItem.photoDir is handed to AppHelper.deleteFile.
        AppHelper.deleteFile(PhotoItem.photoDir);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change after the listeners are attached marks the form edited for the type 1 back
        // prompt.
        edited = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        lightStatusBar = false;
        super.onCreate(savedInstanceState);
    }
}
