/*
 * Collects a vote entry (title, body, up to three pictures and videos) and submits it in stages:
 * videos go up one at a time through a chunked uploader, then pictures are compressed on a
 * background thread into a cache folder, sent in one form request, and finally the entry is posted
 * as JSON. The stages hand off through a main-thread Handler whose message codes 2, 0 and 1 mean
 * compress pictures, upload pictures and post the entry. The uploaded URLs are kept in votePost's
 * banner and videos fields. These are reset to null whenever the matching selection changes, so
 * the next submit uploads again.
 */
package com.app.ui.activity.activity.vote;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.view.GridViewInnerScroll;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import album.config.AlbumConfigs;
import album.config.Callback;

import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.ui.common.ClickGuard;
import files.BitmapUtils;
import app.audio.FileUtils2;
import compress.ImageCompressor;
import app.net.JsonUtils;
import app.dialog3.LoadingDialog;
import loading.LoadingDialogHelper;
import app.bbs.MediaItem;
import upload.UploadResult;
import app.upload.ChunkUploader;
import user.UserManager;
import app.util2.AppUtils;
import app.util2.FileTypeChecker;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.vote2.VoteSummary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Implements View.OnClickListener so onClick can pass clicks to click() and then log them through
 * ClickTracker.
 */
public class ActivityVotePostActivity extends BaseActivity<String> implements View.OnClickListener {
    private ComplaintsImageGridAdapter picAdapter;
    /**
     * Grid data for pictures: chosen items first, then a trailing add-button item while fewer than
     * three are chosen, so "size() > 1" means at least one real picture.
     */
    private ArrayList<MediaItem> pictureItems = new ArrayList<>();
    private EditText titleEdit;
    private EditText contentEdit;
    private GridViewInnerScroll picGrid;
    private GridViewInnerScroll videoGrid;
    private ComplaintsImageGridAdapter videoAdapter;

    /**
     * Created lazily on the first valid submit and reused across retries, so an upload stage that
     * already succeeded is not repeated; set back to null after a successful post.
     */
    private VoteSummary votePost;
    private List<String> uploadedPaths = new ArrayList<>();//准备上传的文件
    /**
     * Scratch folder for compressed pictures; it is deleted and rebuilt at the start of each
     * compression pass.
     */
    private String uploadDir;

    /**
     * Progress dialog for video uploads only; the publishing spinner is a separate dialog shown
     * through LoadingDialogHelper.
     */
    private LoadingDialog loadingDialog;
    private ArrayList<MediaItem> videoItems = new ArrayList<>();//待处理的视频
    /**
     * Mirrors pictureItems index for index without the add button, and is passed back to the
     * picker as its checked list.
     */
    private ArrayList<AlbumFile> selectedAlbumFiles = new ArrayList<>();
    // 待上传的视频本地路径
    private ArrayList<String> videoPaths = new ArrayList<>();
    // 已上传视频的网络地址
    private List<String> videoUrls = new ArrayList<>();

    // 点了哪个加号，1代表选择视频，2代表选择本地图片文件
    private int pendingAction = -1;

    /**
     * One-based display counter for the video progress text; it is advanced after each finished
     * upload.
     */
    private int uploadIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_post_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我要报名";
    }

    /**
     * Runs after requestCameraPermissions from the video grid: with pendingAction 1 it opens the
     * video picker, and any other value opens the album picker.
     */
    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        if (granted) {
            if (pendingAction == 1) {
                AppUtils.pickVideo(this);
            } else {
                selectVideos();
            }
        }
        super.onPermissionResult(permission, granted);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        init();
    }

    /**
     * 点击提交报名
     */
    @Override
    public void click(View v) {
        // Checks run in order (login, title, content), and the first failure ends the submit
        // without touching votePost.
        if (v.getId() == R.id.sunmit_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            }
            String bbsPostTitle = titleEdit.getText().toString();
            String bbsPostContent = contentEdit.getText().toString();
            if (StringUtils2.isEmpty(bbsPostTitle)) {
                ToastHelper.getInstance().show("请输入参选标题");
                return;
            }

            if (StringUtils2.isEmpty(bbsPostContent)) {
                ToastHelper.getInstance().show("请输入参选正文");
                return;

            }

            if (votePost == null) {
                votePost = new VoteSummary();
            }
            votePost.setContent(bbsPostContent);
            votePost.setParticipant(String.valueOf(UserManager.getInstance().getUserId()));
            votePost.setTitle(bbsPostTitle);
            // The vote id comes from the launching intent's "id" extra and falls back to 0 when
            // that extra is absent.
            votePost.setVoteID(getIntent().getIntExtra("id", 0));

            // Videos already uploaded on an earlier attempt are not sent again: the next step is
            // either compressing pictures (banner not yet uploaded) or posting straight away
            // (banner present).
            if (videoItems.size() > 0 && votePost.getVideos() != null) {
                if (pictureItems.size() > 1 && votePost.getBanner() == null) {
                    compressAndCopyImages();
                    return;
                }
                if (pictureItems.size() > 1 && votePost.getBanner() != null) {
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
            // Index 0 holds a real video only after a pick, because onActivityResult puts the new
            // video at the front.
            if (!videoItems.isEmpty() && !videoItems.get(0).isAddButton()) {
                uploadVideos();
                return;
            }
            // No video to send: more than one picture item means at least one real picture, since
            // an add-button item alone gives size 1.
            if (pictureItems.size() > 1) {
                compressAndCopyImages();
                return;
            }
            handler.sendEmptyMessage(1);
        }

        super.click(v);
    }

    /**
     * Sets up the upload folder, event subscription, both grids and their click handlers; it is
     * called once from initViews.
     */
    protected void init() {
        try {
            // getExternalCacheDir can return null when external storage is unavailable; the
            // resulting exception drops to the app cache path instead.
            uploadDir = ThisAppApplication.getInstance().getExternalCacheDir()
                    .getAbsolutePath()
                    + "/upload/";
        } catch (Exception e) {
            uploadDir = AppUtils.getCacheDirPath() + "upload/";
        }

        // Registered here and unregistered in onDestroy; PhotoItem events remove pictures or
        // videos from the grids.
        EventBus.getDefault().register(this);
        titleEdit = (EditText) findViewById(R.id.bbs_post_title_id);
        contentEdit = (EditText) findViewById(R.id.complain_item_content_id);

        // 图片
        picGrid = (GridViewInnerScroll) findViewById(R.id.theme_add_noScrollgridview);
        // 视频
        videoGrid = (GridViewInnerScroll) findViewById(R.id.theme_add_video_noScrollgridview);

        picAdapter = new ComplaintsImageGridAdapter(this, 3);
        videoAdapter = new ComplaintsImageGridAdapter(this, 3);

        picAdapter.setType(2);
        videoAdapter.setType(2);

        initAddButtons();
        getIntent().getExtras();

        setupItemClickListeners();
    }

    /**
     * 初始化“加号”按钮
     */
    private void initAddButtons() {
        // Each grid starts with exactly one add-button item so the user has something to tap
        // before any media is chosen.
        MediaItem k = new MediaItem();
        k.setAddButton(true);
        k.setSource_image("R.drawable.skin_bbs_select_add");
        videoItems.add(k);
        videoAdapter.addData(videoItems);
        videoGrid.setAdapter(videoAdapter);
        k = new MediaItem();
        k.setAddButton(true);
        k.setSource_image("R.drawable.skin_bbs_select_add");
        pictureItems.add(k);
        picAdapter.addData(pictureItems);
        picGrid.setAdapter(picAdapter);
    }

    /**
     * Only request code 1004 is handled here, and it is treated as a picked video; other codes
     * fall through the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            //视频
            case 1004: {
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();
                File video = null;
                // Content URIs are resolved to a file path, and other schemes use the URI path
                // directly; if resolution gives an empty path, video stays null and the
                // not-a-video toast is shown.
                if (uri.getScheme().contains("content")) {
                    String vp = BitmapUtils.getPathFromUri(this, uri);
                    if (!StringUtils2.isEmpty(vp)) {
                        video = new File(vp);
                    }
                } else {
                    video = new File(uri.getPath());
                }

                if (video != null && FileTypeChecker.isVideo(video.getAbsolutePath())) {
                    // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; a larger file is refused
                    // and the lists are left unchanged.
                    if (FileUtils2.getFileSize(video.getAbsolutePath()) > 100 * 1024 * 1024) {
                        ToastHelper.getInstance().show("请选择小于100兆的文件！");
                    } else {
                        String vp = video.getAbsolutePath();
                        MediaItem m = new MediaItem();
                        m.setAddButton(false);
                        m.setVideo(true);
                        m.setSource_image(vp);
                        // The new video goes in front, and whatever was previously at index 0
                        // moves to index 1 and is removed. Example: [add] becomes [video, add],
                        // then [video].
                        videoItems.add(0, m);
                        if (videoItems.size() > 1) {
                            videoItems.remove(1);
                        } else {
                            // Reached only when the list was empty before this pick (e.g. after
                            // every video was removed), so an add button is appended: [video]
                            // becomes [video, add].
                            if (!videoItems.get(videoItems.size() - 1).isAddButton()) {
                                m = new MediaItem();
                                m.setAddButton(true);
                                m.setSource_image("R.drawable.skin_bbs_select_add");
                                videoItems.add(m);
                            }
                        }

                        videoAdapter.addData(videoItems);
                        // A new video makes any earlier video URLs stale, so clearing them forces
                        // uploadVideos on the next submit.
                        if (votePost != null) {
                            votePost.setVideos(null);
                        }
                    }
                } else {
                    ToastHelper.getInstance().show("请选择视频文件！");
                }

            }
            break;
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        click(v);
        ClickTracker.trackViewClick(v);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem m) {
        if (m.position == 9009) {
            // The position is used for both selectedAlbumFiles and pictureItems, so the two lists
            // must stay aligned with the add button last.
            int pos = (Integer) m.getData();
            selectedAlbumFiles.remove(pos);
            pictureItems.remove(pos);
            // Removing a picture when three were chosen leaves no add button, so one is appended.
            // Example: [a, b, c] minus b gives [a, c, add].
            if (pictureItems.isEmpty() || !pictureItems.get(pictureItems.size() - 1).isAddButton()) {
                MediaItem k = new MediaItem();
                k.setAddButton(true);
                k.setSource_image("");
                pictureItems.add(k);
                picAdapter.addData(pictureItems);
            }
            if (votePost != null) {
                // The uploaded banner no longer matches the pictures, so it is dropped and they
                // are uploaded again on submit.
                votePost.setBanner(null);
            }
        } else if (m.position == 9017) {
            int pos = (Integer) m.getData();
            // Removes the video at the given position and clears the uploaded video URLs so they
            // are not posted.
            videoItems.remove(pos);
            videoAdapter.addData(videoItems);
            if (votePost != null) {
                votePost.setVideos(null);
            }
        }
    }

    /**
     * Created on the main thread as an activity field, so messages sent from the compression
     * thread run their stage on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                compressAndCopyImages();
            } else if (msg.what == 0) {
                uploadImages();
            } else if (msg.what == 1) {
                requestData();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 点击发布，先压缩图片，再copy至打包好的文件夹准备上传
     */
    private void compressAndCopyImages() {

        // The publishing spinner stays open through compression, picture upload and the final
        // post; onPostSuccess, onPostFailure, onUploadFailure and the IOException path close it.
        showPublishingDialog();
        if (pictureItems.size() == 0) {
            handler.sendEmptyMessage(1);
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Clearing the path list and deleting the folder stops files from a failed
                    // earlier attempt from being uploaded again.
                    uploadedPaths.clear();
                    FileUtils2.deleteDir(uploadDir);
                    int count = pictureItems.size();
                    String filename = null;
                    for (int i = 0; i < count; i++) {

                        if (!pictureItems.get(i).isAddButton()) {
                            // Files under 300 * 1024 = 307,200 bytes are sent as the compressor
                            // outputs them. Larger ones are decoded again and re-encoded at
                            // quality 90 into uploadDir.
                            if (FileUtils2
                                    .getFileSize(pictureItems.get(i).getSource_image()) < 300 * 1024) {
                                filename = ImageCompressor
                                        .compress(pictureItems.get(i).getSource_image(),
                                                ActivityVotePostActivity.this, 0);
                                uploadedPaths.add(filename);
                            } else {
                                filename = ImageCompressor
                                        .compress(pictureItems.get(i).getSource_image(),
                                                ActivityVotePostActivity.this, 0);
                                FileInputStream fis = new FileInputStream(
                                        filename);
                                // RGB_565 uses two bytes per pixel instead of four, which halves
                                // the memory of the decoded bitmap before native re-encoding.
                                BitmapFactory.Options op = new BitmapFactory.Options();
                                op.inPreferredConfig = Bitmap.Config.RGB_565;
                                op.inPurgeable = true;
                                op.inInputShareable = true;
                                Bitmap image = BitmapFactory.decodeStream(fis,
                                        null, op);
                                fis.close();
                                File f = new File(uploadDir);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }

                                // The target keeps the source file's name, so two chosen pictures
                                // with the same name overwrite each other in uploadDir.
                                File target = new File(f,
                                        AppUtils.getFileName(pictureItems.get(i).getSource_image()));
                                NativeUtil.compressScaled(image, 90,
                                        target.getAbsolutePath(), true);
                                // The bitmap is recycled right after being written so its pixel
                                // memory is freed before the next picture is decoded.
                                image.recycle();
                                uploadedPaths.add(target.getPath());

                            }

                        }
                    }

                    // Runs only after every picture is written. If an IOException occurs, the
                    // dialog is closed and an error is shown.
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure UI must run on the main thread, so it is posted to the handler
                    // instead of being called from the worker thread.
                    handler.post(() -> {
                        dismissProgress();
                        ToastHelper.getInstance().show("发布失败，请重试");
                    });
                }
            }
        }).start();
    }

    /**
     * 上传报名文件
     */
    private void uploadImages() {
        // With nothing compressed there is no banner to upload, so the entry is posted directly.
        if (uploadedPaths.size() == 0) {
            requestData();
            return;
        }

        RxHttpFormParam p = RxHttp.postForm(ApiUrls2.UPLOAD_FILE);

        // Every picture is added under the same form field name, giving one multipart request no
        // matter how many files there are.
        for (int i = 0; i < uploadedPaths.size(); i++) {
            p.addFile("file1", new File(uploadedPaths.get(i)));
        }

        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle. The returned URL list becomes the banner.
        p.toObservableResponseList(String.class).to(RxLife.toMain(this)).subscribe(list->{
            onBannerLoaded(list);
        },error->{
            onUploadFailure(error);
        });
    }

    /**
     * Builds the dialog as non-cancelable, then uses reflection on its private "mDialog" field to
     * make the inner dialog cancelable with a listener that closes it. If reflection fails, the
     * exception is only printed and the dialog still shows without that listener.
     */
    private void setupLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).setStyle(1).build();
        Class<?> c = loadingDialog.getClass();
        Field declaredField;
        try {
            declaredField = c.getDeclaredField("mDialog");
            declaredField.setAccessible(true);
            BaseDialog mDialog = (BaseDialog) declaredField.get(loadingDialog);
            if (null != mDialog) {
                mDialog.setCancelable(true);
                mDialog.setOnCancelListener((dialogInterface)->{
                    ActivityVotePostActivity.this.onDialogCancel(dialogInterface);
                });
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

    /**
     * Closes the shared publishing spinner opened by showPublishingDialog.
     */
    private void dismissProgress() {
        LoadingDialogHelper.dismiss();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void setupItemClickListeners() {
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickGuard.canClick gates repeated taps. Any picture cell, not just the add
                // button, reopens the picker with the current selection checked so it can be
                // edited.
                if (ClickGuard.canClick()) {
                    pendingAction = 2;
                    selectVideos();
                }
                ClickTracker.trackItemClick(parent, view, position);
            }
        });

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                if (ClickGuard.canClick()) {
                    MediaItem k = (MediaItem) p.getAdapter().getItem(pos);
                    if (k.isAddButton()) {
                        // Taps are ignored when the video list holds more than three items.
                        if (videoItems.size() > 3) {
                            ClickTracker.trackItemClick(p, v, pos);
                            return;
                        }
                        // The choice is stored before the permission request because
                        // onPermissionResult reads it to decide which picker to open.
                        pendingAction = 1;
                        requestCameraPermissions();
                    }
                }
                ClickTracker.trackItemClick(p, v, pos);
            }
        });
    }

    private void onBannerLoaded(List<String> data) throws Throwable {

        // An empty or null response leaves the existing banner unchanged, but the entry is still
        // posted.
        if (data != null && data.size() > 0) {
            votePost.setBanner(data);
        }
        handler.sendEmptyMessage(1);
    }

    private void onUploadFailure(Throwable error) throws Throwable {
        dismissProgress();
        showError(error);
    }

    private void onDialogCancel(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    /**
     * Resets every field and both grids before finishing, so no stale selection or votePost
     * remains.
     */
    private void onPostSuccess(String data) throws Throwable {
        dismissProgress();
        titleEdit.setText("");
        contentEdit.setText("");

        picAdapter.clearAll();
        selectedAlbumFiles.clear();
        pictureItems.clear();
        votePost = null;
        videoItems.clear();
        videoAdapter.clearAll();
        ToastHelper.getInstance().show("发布成功！");
        finish();
    }

    private void onPostFailure(Throwable error) throws Throwable {
        dismissProgress();
        showError(error);
    }

    private void selectVideos() {

        // Opens the album picker with multiple choice, camera capture and a limit of three,
        // showing the current selection as checked.
        AlbumConfigs.pickerForActivity(this)
                .multipleChoice()
                .widget(getWidgetConfig().build())
                .camera(true)
                .columnCount(3)
                .selectCount(3)
                .checkedList(selectedAlbumFiles)
                 .onResult(new Callback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's result replaces the whole selection, so pictureItems is
                        // rebuilt from it instead of appended to.
                        selectedAlbumFiles = result;//存储原始文件，备用
                        if (selectedAlbumFiles != null) {
                            if (votePost != null) {
                                votePost.setBanner(null);//得到新的图片列表，置为null
                            }
                            pictureItems.clear();
                            int count = selectedAlbumFiles.size();
                            for (int i = 0; i < count; i++) {
                                MediaItem k = new MediaItem();
                                k.setSource_image(selectedAlbumFiles.get(i).getPath());
                                pictureItems.add(k);
                            }
                            // An add button is shown only while there is room. Example: two picks
                            // give [p1, p2, add], three give [p1, p2, p3].
                            if (count < 3) {
                                MediaItem k = new MediaItem();
                                k.setAddButton(true);
                                k.setSource_image("");
                                pictureItems.add(k);
                            }
                        }
                        picAdapter.addData(pictureItems);
                    }
                }).onCancel(new Callback<String>() {
                    @Override
                    public void onResult(@NonNull String result) {
                    }
                }).start();
    }

    private void showPublishingDialog() {

        LoadingDialogHelper.show(this,"正在发布，请稍候...");
    }

    private void updateLoadingProgress(int percent, String msg) {
        if (loadingDialog != null) {
            loadingDialog.showProgress(percent, msg, true);
        }
    }

    private void uploadVideos() {
        videoPaths.clear();
        videoUrls.clear();
        // Paths are collected in grid order, skipping the add button, and are uploaded one at a
        // time starting with the first.
        uploadIndex = 0;
        for (int i = 0; i < videoItems.size(); i++) {
            if (!videoItems.get(i).isAddButton()) {
                videoPaths.add(videoItems.get(i).getSource_image());
            }
        }

        if (videoPaths.size() > 0) {
            uploadVideo(videoPaths.get(uploadIndex));
        }

    }

    private void uploadVideo(String videoPath) {
        // A new progress dialog is built for every video; the previous one is closed in
        // onUploaded.
        setupLoadingDialog();
        ChunkUploader.builder(this)
                .setLifecycleOwner(this)
                .setFile(videoPath, FileUtils2.getFileName(videoPath))
                .setBusType("mbustype")
                .setCallback(new ChunkUploader.UploadCallback() {

                    @Override
                    public void start() {
                        // A size of 2 is read as one video plus the add button and gets the
                        // unnumbered message; otherwise the message shows the video's number.
                        if (videoItems.size() == 2) {
                            updateLoadingProgress(0, "正在传视频");
                        } else {
                            updateLoadingProgress(0,
                                    String.format("正在传第%d个视频", uploadIndex + 1));
                        }
                    }

                    @Override
                    public void onProgress(int cur, int total) {
                        // Integer percent, e.g. cur 512 of total 2048 gives 25.
                        int percent = cur * 100 / total;
                        updateLoadingProgress(
                                percent,
                                String.format("正在传第%d个视频%d%s", uploadIndex + 1,
                                        percent, "%"));
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        // The finished path is always at the head, so removing index 0 leaves the
                        // next video at index 0.
                        videoPaths.remove(0);
                        uploadIndex++;
                        dismissLoadingDialog();
                        // Each result's first URL is collected; after the last one all URLs go
                        // into votePost and message 2 starts picture compression.
                        if (videoPaths.size() > 0) {
                            videoUrls.add(result.getUrl().get(0));
                            uploadVideo(videoPaths.get(0));
                        } else {
                            videoUrls.add(result.getUrl().get(0));
                            votePost.setVideos(videoUrls);
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                    }
                }).execute();

    }

    @Override
    protected void requestData() {
        // Posts the whole votePost as JSON to the join endpoint; success resets the form and
        // closes the screen, and failure shows the error.
        RxHttp.postJson(ApiUrls2.siteUrl + "/votes/UserJoin").addAll(JsonUtils.toJson(votePost)).toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe((data)->{
           onPostSuccess(data);
        },(error)->{
            onPostFailure(error);
        });
    }
}
