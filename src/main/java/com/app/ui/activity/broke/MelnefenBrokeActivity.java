/*
 * Collects a title, description, contact name, phone number, up to three images and one video, and
 * posts them as a tip or, when the launching intent's type extra is 1, as a complaint. Submission
 * runs in stages: click validates the fields and fills complaintForm, then a chosen video is
 * compressed on an RxJava io thread and chunk-uploaded so its URL lands in complaintForm. The
 * handler then starts compressAndPost, which compresses images on a plain thread before
 * postComplaint sends either a multipart form or JSON. picList and selectedMedia are kept
 * index-aligned, and an add-button item in picList or videoList marks an empty slot. EventBus
 * events remove images or reset the video slot.
 */
package com.app.ui.activity.broke;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.app.ThisAppApplication;
import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.view.GridViewInnerScroll;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import app.data.ComplaintForm;

import kotlin.Unit;

import h3.MediaPicker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import app.dialog3.LoadingDialog;
import loading.LoadingDialogHelper;

import app.util2.AppHelper;
import app.util2.CollectionUtils;
import app.util2.FileTypeChecker;
import app.util2.GlideImageLoader;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.picture.callback.PermissionRequester;
import app.picture.callback.PermissionResultListener;

import files.BitmapUtils;
import app.audio.FileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import upload.UploadResult;


import app.upload.ChunkUploader;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpAbstractBodyParam;
import rxhttp.wrapper.param.RxHttpFormParam;

import com.cjt2325.cameralibrary.util.ImageSaver;

import app.core.KtUtilsKt;

import api.ApiUrls2;

import user.UserManager;

import app.bbs.MediaItem;

import app.net.JsonUtils;

import app.analytics.ClickTracker;

/**
 * News tip submission screen; when the "type" extra is 1 it submits a complaint instead.
 */
public class MelnefenBrokeActivity extends BaseActivity<String> {
    /**
     * Progress dialog built by hookDialogCancel each time a video is compressed; it stays null
     * until then, so showProgressDialog does nothing before the first video submission.
     */
    private LoadingDialog loadingDialog;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText nameEdit;
    private EditText telEdit;
    private GridViewInnerScroll picGrid, videoGrid;
    /**
     * Image slots for picGrid as onPickResult builds them: the picked images in selection order,
     * then an add-button item when fewer than three were picked.
     */
    private ArrayList<MediaItem> picList = new ArrayList<>();
    /**
     * Video slot for videoGrid; it starts with one add-button item and is cleared before every
     * later add, so it holds exactly one item, either the chosen video or the add-button item.
     */
    private ArrayList<MediaItem> videoList = new ArrayList<>();
    /**
     * Created on the first valid submit and reused afterwards; video_url is cleared whenever the
     * video slot changes so a URL from an earlier upload is not kept with a new file.
     */
    private ComplaintForm complaintForm;
    /**
     * Index of the video being uploaded, used only for the one-based number in progress messages.
     */
    private int uploadIndex;
    /**
     * Read from the type extra in initViews; 1 selects the complaint endpoint, hints and messages,
     * and any other value selects the tip ones.
     */
    private int complaintType;
    private ComplaintsImageGridAdapter picAdapter;
    private ComplaintsImageGridAdapter videoAdapter;

    /**
     * Picker result in the same order as picList's real items, passed back to the picker as its
     * preselection and trimmed together with picList when an image is removed.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);

    /**
     * Created during construction on the main thread with the no-argument constructor, so
     * handleMessage runs on the main looper; background work posts what -1 on failure, 0 with
     * compressed files, and 2 when the video upload has finished.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                LoadingDialogHelper.dismiss();
                return;
            } else if (msg.what == 2) {
                compressAndPost();
            } else if (msg.what == 0) {
                // The unchecked cast relies on compressAndPost putting the compressor's List<File>
                // in obj.
                List<File> listImage = (List<File>) msg.obj;
                postComplaint(listImage);
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Shows the shared loading dialog, then submits either without files or, on a worker thread,
     * after compressing every real image.
     */
    private void compressAndPost() {
        LoadingDialogHelper.show(this);
        // Because onPickResult puts the add-button item last, one at index 0 means there are no
        // images, so the JSON path is taken.
        if (picList == null || picList.size() <= 0 || picList.get(0).isAddButton()) {
            postComplaint(null);
            return;
        }
        // Compression does file work off the main thread; the result and any failure go back
        // through the handler so postComplaint and the dialog calls run on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> compressImgList = new java.util.ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        if (!picList.get(i).isAddButton()) {
                            // Strips the file scheme prefix so the compressor receives a plain
                            // filesystem path.
                            String filePath = picList.get(i).getSource_image().replace("file://", "");
                            compressImgList.add(compress.ImageCompressor.compressImage(filePath, ThisAppApplication.getInstance(), 0));
                        }
                    }
                    // Runs the builder over the already compressed paths with ignoreBy(200) and
                    // takes the resulting files directly on this worker thread.
                    List<File> listImage = compress.ImageCompressor
                            .with(MelnefenBrokeActivity.this)
                            .ignoreBy(200)
                            .load(compressImgList)
                            .get();
                    Message message = new Message();
                    message.obj = listImage;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any compression failure only closes the loading dialog; no request is sent.
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    /**
     * Chooses the endpoint by complaintType and the body by whether images exist. With files, a
     * multipart form repeats the file part for each image and copies the five form fields one by
     * one. With null, complaintForm is serialized to JSON and its fields are added to the request.
     * The response is observed on the main thread and tied to this activity's lifecycle.
     */
    private void postComplaint(List<File> listImage) {
        RxHttpAbstractBodyParam<?, ?> httpRequest;
        String url = ApiUrls2.BASE_URL + (complaintType == 1 ? "/complain" : "/broke");
        if (listImage != null) {
            RxHttpFormParam formParam = RxHttp.postForm(url);
            for (int i = 0; i < listImage.size(); i++) {
                formParam.addFile("file", listImage.get(i));
            }
            formParam.add("title", complaintForm.getTitle());
            formParam.add("content", complaintForm.getContent());
            formParam.add("contact", complaintForm.getContact());
            formParam.add("tel", complaintForm.getTel());
            formParam.add("video_url", complaintForm.getVideo_url());
            httpRequest = formParam;
        } else {
            httpRequest = RxHttp.postJson(url).addAll(JsonUtils.toJson(complaintForm));
        }
        httpRequest.toObservableResponse(String.class)
                .to(RxLife.toMain(MelnefenBrokeActivity.this))
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    /**
     * Seeds both lists with one add-button item each and attaches the adapters, so each grid
     * starts with a single tappable slot.
     */
    private void initDefaultItems() {
        MediaItem addButtonItem = new MediaItem();
        addButtonItem.setAddButton(true);
        addButtonItem.setSource_image("R.drawable.skin_bbs_select_add");
        videoList.add(addButtonItem);
        videoAdapter.addData(videoList);
        videoGrid.setAdapter(videoAdapter);
        MediaItem imageAddItem = new MediaItem();
        imageAddItem.setAddButton(true);
        imageAddItem.setSource_image("R.drawable.skin_bbs_select_add");
        picList.add(imageAddItem);
        picAdapter.addData(picList);
        picGrid.setAdapter(picAdapter);
    }

    /**
     * Builds a fresh progress dialog, then compresses the video on an io thread. The stream
     * carries percentage strings during compression and the output path at the end, which the
     * observer tells apart by whether the string is numeric. AutoDispose disposes the subscription
     * when the lifecycle ends.
     */
    private void compressVideo(String path) {
        hookDialogCancel();
        showProgressDialog(0, "正在压缩视频！");
        Observable.<String>create(emitter -> compressVideoTask(path, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(@NonNull String compressedPath) {
                        if (AppHelper.isNumeric(compressedPath)) {
                            float progress = Float.parseFloat(compressedPath);
                            // A value of exactly 1 is skipped; other percentages, including 100,
                            // update the dialog.
                            if (progress != 1) {
                                showProgressDialog((int) progress, "正在压缩视频！");
                            }
                        } else {
                            // A non-numeric value is the compressed file's path, which starts the
                            // chunked upload.
                            uploadVideoFile(compressedPath);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reached when compression reports -1 or throws; submission stops here and
                        // nothing is posted.
                        dismissLoadingDialog();
                        ToastHelper.getInstance().show("视频压缩失败！");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
    }

    /**
     * Runs on the io thread; KtUtilsKt.compressVideo returns the output path, which is emitted
     * only when non-empty, while progress is forwarded through onCompressProgress as compression
     * runs.
     */
    private static void compressVideoTask(String path, ObservableEmitter emitter) throws Throwable {
        String compressedPath = KtUtilsKt.compressVideo(path, progress ->
                onCompressProgress(emitter, progress));
        if (!StringUtils2.isEmpty(compressedPath)) {
            emitter.onNext(compressedPath);
        }
    }

    // Forwards compression progress as a percentage string; -1 signals failure.
    private static Unit onCompressProgress(ObservableEmitter emitter, Float progress) {
        // A progress of -1 ends the stream with an error, which the observer in compressVideo
        // turns into a failure toast.
        if (progress == -1f) {
            emitter.onError(new Throwable());
            return null;
        }
        // A fraction is scaled to a whole percentage, for example 0.457f gives 45.7, truncated to
        // 45 and emitted as "45"; the null return satisfies the Kotlin Unit callback type.
        int percent = (int) (progress * 100);
        emitter.onNext(percent + "");
        return null;
    }

    // Makes the inner dialog of the progress dialog cancelable through reflection.
    private void hookDialogCancel() {
        // Built non-cancelable, then reflection reaches the wrapped dialog in the mDialog field,
        // makes it cancelable and routes its cancel to dismissLoadingDialog. If the field is
        // missing or inaccessible the exception is only logged and the dialog stays
        // non-cancelable.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setCancelable(false)
                .setStyle(1)
                .build();
        Class c = loadingDialog.getClass();
        try {
            Field mDialogField = c.getDeclaredField("mDialog");
            mDialogField.setAccessible(true);
            BaseDialog baseDialog = (BaseDialog) mDialogField.get(loadingDialog);
            if (baseDialog != null) {
                baseDialog.setCancelable(true);
                baseDialog.setOnCancelListener(dialog -> onDialogCancel(dialog));
            }
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling closes the dialogs only; this method does not stop the compression or upload
     * already running.
     */
    private void onDialogCancel(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    /**
     * Both this dialog and the one LoadingDialogHelper shows are closed.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LoadingDialogHelper.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_broke_new_layout;
    }

    @Override
    protected String getTitleText() {
        // Reads the extra directly instead of using complaintType; a type of 1 gives the complaint
        // title.
        int type = getIntent().getIntExtra("type", 0);
        return (type == 1) ? "我要投诉" : "我要报料";
    }

    /**
     * Any tap on the image grid opens the picker, whichever cell was tapped. On the video grid
     * only the add-button item reacts, by checking storage permission before opening the system
     * video picker. Each path reports the click to ClickTracker.
     */
    private void bindListeners() {
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @QtDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openImagePicker();
                ClickTracker.trackItemClick(parent, view, position);
            }
        });

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @QtDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaItem item = (MediaItem) parent.getAdapter().getItem(position);
                if (item.isAddButton()) {
                    if (videoList.size() > 3) {
                        ClickTracker.trackItemClick(parent, view, position);
                        return;
                    }
                    requestStoragePermission();
                }
                ClickTracker.trackItemClick(parent, view, position);
            }
        });
    }

    /**
     * The adapters must exist before initDefaultItems fills them, and the listeners are bound
     * after the grids have their adapters.
     */
    private void initAdapters() {
        picAdapter = new ComplaintsImageGridAdapter(this, 6);
        videoAdapter = new ComplaintsImageGridAdapter(this, 1);
        initDefaultItems();
        bindListeners();
    }

    /**
     * Closes the loading dialog shown by compressAndPost and leaves the screen after a successful
     * post.
     */
    private void onSubmitSuccess(String result) throws Throwable {
        LoadingDialogHelper.dismiss();
        ToastHelper.getInstance().show("提交成功！");
        finish();
    }

    /**
     * The screen stays open with its input, so the user can submit again after the error is shown.
     */
    private void onSubmitError(Throwable throwable) throws Throwable {
        LoadingDialogHelper.dismiss();
        showError(throwable);
    }

    /**
     * Rebuilds picList from scratch, since the picker returns the whole selection including
     * preselected items; for example two picks give [image, image, add-button] and three picks
     * give three images with no add-button. A cancelled pick leaves both lists untouched.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = MediaPicker.obtainResult(result.getData());
            picList.clear();
            int size = selectedMedia.size();
            for (int i = 0; i < size; i++) {
                MediaItem item = new MediaItem();
                item.setSource_image(selectedMedia.get(i).getMediaPath());
                picList.add(item);
            }
            if (size < 3) {
                MediaItem addButton = new MediaItem();
                addButton.setAddButton(true);
                addButton.setSource_image("");
                picList.add(addButton);
            }
            // The same picList instance is handed to the adapter after each rebuild.
            picAdapter.addData(picList);
        }
    }

    /**
     * Gallery picker limited to three items, preselecting selectedMedia so earlier choices stay
     * checked. Its permission prompts go through XXPermissions and the base class's request
     * helper, and results come back to onPickResult through pickerLauncher.
     */
    private void openImagePicker() {
        MediaPicker.create(this)
                .openGallery(1)
                .setSelectorUIStyle(KtUtilsKt.buildPictureStyle(this))
                .setMaxSelectNum(3)
                .setMinSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .setSelectedData(selectedMedia)
                .isPreviewVideo(false)
                .isGif(true)
                .isPreviewImage(true)
                .isDirectReturnSingle(true)
                .isMaxSelectEnabledMask(true)
                .isOriginalControl(true)
                .isFastSlidingSelect(true)
                .isPageStrategy(true)
                .setImageEngine(GlideImageLoader.getInstance())
                .setPermissionsInterceptListener(new PermissionRequester() {
                    @Override
                    public void onRequestPermissions(Fragment fragment, String[] permissions, PermissionResultListener callback) {
                        requestPermissionsWithCallback(fragment.requireActivity(), callback, permissions);
                    }
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissions) {
                        return XXPermissions.isGranted(fragment.requireActivity(), permissions);
                    }
                })
                .setPickerEngine(KtUtilsKt.createImagePicker(this))
                .forResult(pickerLauncher);
    }

    /**
     * Request code 1004 ties this pick to the matching branch in onActivityResult.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, 1004);
    }

    /**
     * Only the title bar's right button submits. It checks ClickGuard, then title, content, name
     * and phone in that order, stopping at the first empty one with a message worded for complaint
     * or tip, and sends a logged-out user to login before anything is uploaded.
     */
    @Override
    public void click(View view) {
        if (view.getId() == R.id.app_title_right_root) {
            if (!ClickGuard.isClickAllowed()) {
                return;
            }
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();
            String tel = telEdit.getText().toString();
            String name = nameEdit.getText().toString();
            if (StringUtils2.isEmpty(title)) {
                ToastHelper.getInstance().show("请填写标题");
                return;
            }
            if (StringUtils2.isEmpty(content)) {
                ToastHelper.getInstance().show("请填写描述经过");
                return;
            }
            if (StringUtils2.isEmpty(name)) {
                if (complaintType == 1) {
                    ToastHelper.getInstance().show("请填写投诉人姓名");
                } else {
                    ToastHelper.getInstance().show("请填写爆料人姓名");
                }
                return;
            }
            if (StringUtils2.isEmpty(tel)) {
                if (complaintType == 1) {
                    ToastHelper.getInstance().show("请填写投诉人手机号");
                } else {
                    ToastHelper.getInstance().show("请填写爆料人手机号");
                }
                return;
            }
            if (!UserManager.getInstance().isLoggedIn()) {
                openLoginActivity();
                return;
            }
            if (complaintForm == null) {
                complaintForm = new ComplaintForm();
            }
            complaintForm.setTitle(title);
            complaintForm.setContent(content);
            complaintForm.setContact(name);
            complaintForm.setTel(tel);
            // A real video at index 0 means the video is uploaded first and compressAndPost runs
            // only after its URL is stored; otherwise the image stage starts at once.
            if (!videoList.get(0).isAddButton()) {
                uploadAllVideos();
            } else {
                compressAndPost();
            }
        }
        super.click(view);
    }

    @Override
    protected void initViews(Bundle arg0) {
        // Registration here pairs with the unregistration in onDestroy.
        EventBus.getDefault().register(this);
        TextView rightText = (TextView) findView(R.id.app_title_right_id);
        // The right title view is sized to its content and labelled as the submit button that
        // click handles.
        rightText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightText.setText("提交");
        findViewById(R.id.app_title_root_id).setVisibility(View.VISIBLE);
        picGrid = (GridViewInnerScroll) findView(R.id.broke_news_pic_id);
        videoGrid = (GridViewInnerScroll) findView(R.id.complaints_video_noScrollgridview);
        titleEdit = (EditText) findView(R.id.broke_news_title_id);
        contentEdit = (EditText) findView(R.id.broke_news_content_id);
        nameEdit = (EditText) findView(R.id.broke_news_name_id);
        telEdit = (EditText) findView(R.id.broke_news_tel_id);
        complaintType = getIntent().getIntExtra("type", 0);
        if (complaintType == 1) {
            nameEdit.setHint("投诉人姓名");
            telEdit.setHint("投诉人手机号");
        }
        initAdapters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the system video picker result. A content URI is resolved to a file path and any
        // other URI uses its path directly, then the file must pass the video type check and be at
        // most 100 * 1024 * 1024 = 104,857,600 bytes.
        if (requestCode == 1004) {
            // A cancelled pick returns no data and is ignored.
            if (data == null) {
                return;
            }
            File videoFile = null;
            Uri uri = data.getData();
            if (uri.getScheme().contains("content")) {
                String path = BitmapUtils.getPathFromUri(this, uri);
                if (!StringUtils2.isEmpty(path)) {
                    videoFile = new File(path);
                }
            } else {
                videoFile = new File(uri.getPath());
            }
            if (videoFile == null || !FileTypeChecker.isVideoFile(videoFile.getAbsolutePath())) {
                ToastHelper.getInstance().show("请选择视频文件！");
            } else if (FileUtils2.getFileSize(videoFile.getAbsolutePath()) > 100 * 1024 * 1024) {
                ToastHelper.getInstance().show("请选择小于100兆的文件！");
            } else {
                String filePath = videoFile.getAbsolutePath();
                MediaItem item = new MediaItem();
                item.setAddButton(false);
                item.setVideo(true);
                item.setSource_image(filePath);
                // Clearing first keeps videoList to one item, replacing any earlier choice.
                videoList.clear();
                videoList.add(0, item);
                videoAdapter.addData(videoList);
                if (complaintForm != null) {
                    complaintForm.setVideo_url("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registered in initViews and unregistered in onDestroy, and delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // Position 9014 carries a picList index in getData and removes that entry from both
        // picList and selectedMedia, keeping them aligned; position 9015 puts the video slot back
        // to its add-button item and clears any stored video URL.
        int position = photoItem.position;
        if (position == 9014) {
            int index = (Integer) photoItem.getData();
            picList.remove(index);
            selectedMedia.remove(index);
        } else if (position == 9015) {
            int index = (Integer) photoItem.getData();
            videoList.clear();
            MediaItem addItem = new MediaItem();
            addItem.setAddButton(true);
            addItem.setSource_image("R.drawable.skin_bbs_select_add");
            videoList.add(addItem);
            videoAdapter.addData(videoList);
            if (complaintForm != null) {
                complaintForm.setVideo_url("");
            }
        }
    }

    /**
     * Paths still waiting to upload, consumed from the front as each upload finishes.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Collects the uploaded URLs, comma-separated, for complaintForm's video_url.
     */
    private StringBuffer urlBuffer = new StringBuffer();

    /**
     * Resets the upload state, gathers the paths of all real video items and starts compressing
     * the first; nothing happens when none are found.
     */
    private void uploadAllVideos() {
        videoPaths.clear();
        urlBuffer.delete(0, urlBuffer.length());
        uploadIndex = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (!videoList.get(i).isAddButton()) {
                videoPaths.add(videoList.get(i).getSource_image());
            }
        }
        if (videoPaths.size() > 0) {
            compressVideo(videoPaths.get(uploadIndex));
        }
    }

    /**
     * Chunk-uploads one file and, on success, records its URL. When no paths remain, the joined
     * URLs go into complaintForm and handler message 2 continues with the image stage. With the
     * single video this screen holds, video_url is just that file's URL.
     */
    private void uploadVideoFile(String path) {
        ChunkUploader.builder(this)
                .setLifecycleOwner(this)
                .setFile(path, FileUtils2.getFileName(path))
                .setBusType("mbustype")
                .setCallback(new ChunkUploader.UploadCallback() {

                    @Override
                    public void start() {
                        if (videoList.size() == 1) {
                            showProgressDialog(0, "正在传视频");
                        } else {
                            showProgressDialog(0, String.format("正在传第%d个视频", uploadIndex + 1));
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        // Integer percentage, for example current 3 of total 8 gives 300 / 8 = 37.
                        int progress = current * 100 / total;
                        showProgressDialog(progress, String.format("正在传第%d个视频%d%s", uploadIndex + 1, progress, "%"));
                    }

                    @Override
                    public void onUploaded(UploadResult uploadResult) {
                        // Drops the finished path and deletes the uploaded local file before
                        // checking whether more paths remain.
                        videoPaths.remove(0);
                        uploadIndex++;
                        dismissLoadingDialog();
                        ImageSaver.deleteFile(path);
                        if (videoPaths.size() > 0) {
                            urlBuffer.append(uploadResult.getUrl().get(0));
                            urlBuffer.append(",");
                            // Any further path is uploaded as it is, without going through
                            // compressVideo.
                            uploadVideoFile(videoPaths.get(0));
                        } else {
                            urlBuffer.append(uploadResult.getUrl().get(0));
                            complaintForm.setVideo_url(urlBuffer.toString());
                            // Sent through the handler rather than calling compressAndPost
                            // directly, so the image stage starts from the main looper.
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError() {
                        // An upload failure closes the dialogs and deletes the local file, and
                        // complaintForm is not posted.
                        dismissLoadingDialog();
                        ImageSaver.deleteFile(path);
                    }
                })
                .execute();
    }

    /**
     * Updates the dialog built by hookDialogCancel; while none has been built, the update is
     * dropped.
     */
    private void showProgressDialog(int progress, String resultExtra) {
        if (loadingDialog != null) {
            loadingDialog.setProgress(progress, resultExtra, true);
        }
    }

    public void requestStoragePermission() {
        String[] permissions = com.hjq.permissions.Permission.Group.STORAGE;
        // When XXPermissions.isGranted returns true, the picker opens at once. Otherwise the tips dialog is shown
        // and is dismissed on either outcome, and the picker opens only when every permission is
        // granted.
        if (XXPermissions.isGranted(this, permissions)) {
            openVideoPicker();
        } else {
            showPermissionTips(CollectionUtils.mergeArrays(new String[][]{permissions}));
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> denied, boolean isPermanent) {
                            dismissPermissionDialogs();
                            ToastHelper.getInstance().show("没有存储权限，不能选择视频！");
                        }

                        @Override
                        public void onGranted(List<String> granted, boolean allGranted) {
                            dismissPermissionDialogs();
                            if (allGranted) {
                                openVideoPicker();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        // Each granted permission reported here opens the image picker; denials are only passed on
        // to the base class.
        if (granted) {
            openImagePicker();
        }
        super.onPermissionResult(permission, granted);
    }
}
