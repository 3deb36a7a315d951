/*
 * Lets the user title a video and pick its cover, circle and topics, then publish a new video, or
 * update or save a draft of an existing post. initViews reads the launch intent: for a new video
 * it takes local video and cover paths, and otherwise it fetches the post from the server and
 * fills the same state. Sending runs through submit, after transcoding first when the type is -1.
 * The cover is compressed and uploaded in chunks. The upload callback then picks a PUT update, a
 * draft POST or a VideoUploader upload from publishType and saveAsDraft. Circle, topic, content
 * and cover changes arrive through activity results and EventBus PhotoItem events, and all of them
 * land in the shared publishData, whose width and height come from intent extras that several
 * methods rewrite.
 */
package com.app.ui.activity.sendvideo;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ClickTracker;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;


import cachedata.CircleItem;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import circle2.Circle;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleSquareListActivity;
import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.activity.freely.FreelyListofTopicsActivity;
import com.app.ui.activity.litevideo.VideoPlayActivity;
import com.app.ui.fragment.dialog.VideoChangeThumbDialog;
import com.app.ui.view.layoutmanager.FlowLayoutManager;
import com.bumptech.glide.Glide;
import com.melnefen.wmjx.R;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;
import com.tencent.qcloud.xiaoshipin.common.utils.TCUtils;
import com.yalantis.ucrop.UCrop;

import compress.CompressListener;
import compress.ImageCompressor;

import app.core.CropUtils;

import app.dialog3.LoadingDialog;

import app.file.VideoPost;
import app.file.VideoUploader;

import app.audio.FileUtils2;

import app.bean.follow.Topic;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

import app.net.JsonUtils;

import app.network.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.post.Post;

import upload.UploadResult;

import rxhttp.wrapper.param.RxHttp;

import topic.TopicTag;

import app.theme.ThemeSkinManager;

import topic.TopicItem;

import app.topical.TopicalEntry;

import transcode.VideoTranscoder;

import app.upload.ChunkUploader;

import app.util2.AppActivityStack;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

public class SendVideoMainActivity extends BaseActivity<String> implements
        TextWatcher
{
    private EditText titleEdit;

    private ImageView coverImage;
    /**
     * Set by any title edit or by an editor event; back() asks before discarding only when
     * publishType is 1 and this is true.
     */
    private boolean contentEdited;
    /**
     * Current cover: a local file path for new videos, crops and extracted frames, or the server's
     * face_2 with the host prepended in edit mode; it can briefly hold the raw fid_ marker from
     * the intent until the frame is saved.
     */
    private String coverPath;
    /**
     * Path handed to the uploader; it equals videoPath until transcodeVideo switches it to the
     * transcoded file.
     */
    private String uploadVideoPath;
    private String videoPath;
    /**
     * Output path given to the cropper; onCropResult reads the path actually used back from UCrop.
     */
    private String croppedCoverPath;
    /**
     * Post fetched in edit mode; postDraft and updateVideo return at once while it is null.
     */
    private Post videoInfo;
    private ByRecyclerView topicView;
    private boolean isEditMode;
    /**
     * From the "type" extra, default 0; the values 1, 2, 4 and -1 select branches in submit and in
     * the cover upload callback.
     */
    private int publishType;
    /**
     * URL returned by the cover upload; once set, buildPublishData uses its full form instead of
     * the local coverPath.
     */
    private String remoteCoverUrl;
    private boolean saveAsDraft;
    /**
     * Shared payload for circle, topics, content, size and paths; it is created lazily in several
     * places, so most readers check it for null first.
     */
    private VideoPost publishData;
    /**
     * True once a cover has been supplied, chosen or cropped; together with isEditMode it decides
     * whether submit compresses and uploads a cover.
     */
    private boolean hasCover;
    /**
     * Transcoding progress dialog; dismissLoadingDialog sets it back to null.
     */
    private LoadingDialog loadingDialog;

    /**
     * Both launchers are field initialisers because the Activity Result API requires registration
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCropResult(result)
    );

    private ActivityResultLauncher<Intent> topicLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onTopicPicked(result)
    );

    /**
     * Topics from a fetched post are added without the duplicate-id check.
     */
    private void addTopicFromInfo(Topic info) {
        TopicTag tag = new TopicTag("#", info.getTitle());
        tag.setId(info.getId());
        addTopic(tag, true);
    }

    /**
     * Receives the JSON of the post being edited on the main thread, because of RxLife.toMain, and
     * copies its title, video, cover, circle, content and topics into the view and publishData.
     */
    private void fillVideoInfo(String payload) throws Throwable {
        videoInfo = JsonUtils.fromJson(payload, Post.class);
        if (videoInfo != null) {
            titleEdit.setText(videoInfo.getTitle());
            videoPath = videoInfo.getVideo();

            coverPath = AppHelper.prependHostIfRelative(videoInfo
                    .getFace_2());
            // Size defaults to 750 x 400 and is replaced by the cover URL's w and h values, so
            // "c.jpg?w=1280&h=720" gives 1280 x 720; a parse failure keeps whatever was assigned
            // before it, so a bad h leaves the parsed width with height 400.
            int it=750, ie=400;
            if (!StringUtils2.isEmpty(coverPath)) {
                String width = AppHelper.getQueryParam("w", coverPath);
                String height = AppHelper.getQueryParam("h", coverPath);
                try {
                    it=Integer.valueOf(width);
                    ie=Integer.valueOf(height);

                } catch (Exception e) {
                }

            }

            if (publishData == null)
                publishData = new VideoPost();

            publishData.setId(videoInfo.getId());
            publishData.setWidth(it);
            publishData.setHeight(ie);
            publishData.setCircle(videoInfo.getCircle());
            publishData.setContent(videoInfo.getContent());

            // Built separately because addTopicFromInfo also appends to publishData's topics;
            // setTopic below replaces that list with this one, so each topic is held once.
            List<TopicItem> toipcs = new ArrayList<TopicItem>();

            if (videoInfo.getTopicials() != null) {
                for (int i = 0; i < videoInfo.getTopicials().size(); i++) {
                    TopicItem topic = new TopicItem();
                    topic.setId(videoInfo.getTopicials().get(i)
                            .getId());
                    topic.setTitle(videoInfo.getTopicials().get(i)
                            .getTitle());
                    toipcs.add(topic);
                }
                videoInfo.getTopicials().forEach(info -> addTopicFromInfo(info));
                publishData.setTopic(toipcs);
            }

            // publishData is non-null at this point, which updateCircle relies on.
            updateCircle(videoInfo.getCircle());

            // Stored as extras because postDraft, updateVideo and buildPublishData read width and
            // height from the intent, not from fields.
            getIntent().putExtra("path",videoPath);
            getIntent().putExtra("width",it);
            getIntent().putExtra("height",ie);

            Glide.with(SendVideoMainActivity.this)
                    .load(AppHelper.prependBaseUrl(coverPath))
                    .into(coverImage);
            // The watcher is attached only after setText, so filling in the title does not mark
            // the content as edited.
            titleEdit.addTextChangedListener(this);
        }
    }

    private void onVideoInfoError(Throwable e) throws Throwable {
        showError(e);
    }

    /**
     * Called with the frame at time 0. It stores the displayed size in the intent, swapping the
     * sides when rotation is 90, so a stored 1920 x 1080 becomes 1080 x 1920. It then writes the
     * frame to a fixed cache file and completes the emitter so cdj reloads the cover.
     */
    private void saveThumbnail(VideoFrameExtractor extractor, ObservableEmitter s, Bitmap bitmap, int i) {
        int videoWidth = Integer.parseInt(extractor.getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(extractor.getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = Integer.parseInt(extractor.getRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        if (rotation == 90) {
            getIntent().putExtra("width",videoHeight);
            getIntent().putExtra("height",videoWidth);
        }else {
            getIntent().putExtra("width",videoWidth);
            getIntent().putExtra("height",videoHeight);
        }
        coverPath = getCacheDir().getPath() + File.separator + "fid_video" + ".jpeg";
        AppHelper.saveBitmapJpeg(bitmap, coverPath);
        s.onComplete();
    }

    /**
     * Builds a MediaStore content URI from the numeric id; setup errors go to tryOnError, which
     * drops them if the stream has already ended.
     */
    private void extractThumbnail(String videoId, ObservableEmitter s) throws Throwable { try {
        Uri videoUri = Uri.withAppendedPath(
                Uri.parse("content://media/external/video/media"),
                "" + videoId);
        VideoFrameExtractor extractor = new VideoFrameExtractor(SendVideoMainActivity.this,
                videoUri, true);
        extractor.extractFrame(0.0d, (bitmap, i) -> saveThumbnail(extractor, s, bitmap, i));
    } catch (Exception e) {
        s.tryOnError(e);
    } } Observer<String> cdj = new Observer<String>() {

        // Runs on the main thread after saveThumbnail has written the frame, so the cover view
        // switches to the extracted image.
        @Override
        public void onComplete() {
            loadCoverImage();
        }

        @Override
        public void onError(@NonNull Throwable arg0) {
        }

        @Override
        public void onNext(@NonNull String arg0) {
        }

        @Override
        public void onSubscribe(@NonNull Disposable arg0) {
        }
    };

    /**
     * Type-2 rows are topics shown in the circle list, so their ids are also taken out of
     * publishData's topics; the list view is hidden after any removal.
     */
    private void onCircleChildClick(ByRecyclerView parent, View view, int position) {
        if (circleAdapter.getItemData(position).getType() == 2) {
            List<TopicItem> tops = publishData.getTopic();
            for (TopicItem item : tops) {
                if (item.getId() == circleAdapter.getItemData(position).getId()) {
                    tops.remove(item);
                }
            }
        }
        circleAdapter.removeData(position);
        parent.setVisibility(View.GONE);
    }

    /**
     * Removes the tag and every publish topic with the same id; i-- rechecks the index that the
     * next element moved into, so two adjacent matches are both removed.
     */
    private void onTopicChildClick(View view, int position) {
        int delId = topicAdapter.getItemData(position).getId();
        topicAdapter.removeData(position);
        if (topicAdapter.getItemCount() <= 0)
            topicView.setVisibility(View.GONE);

        if (publishData.getTopic()!=null) {
        for (int i = 0; i < publishData.getTopic().size(); i++) {
            if (publishData.getTopic().get(i).getId() == delId) {
                publishData.getTopic()
                        .remove(publishData.getTopic().get(i));
                i--;
            }
        }
    }
    }

    /**
     * The picker returns a serialized TopicalEntry under "_data"; createTopic decides whether it
     * must first be created on the server.
     */
    private void onTopicPicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            TopicalEntry topic = (TopicalEntry) result
                    .getData().getSerializableExtra("_data");
            if (topic != null) {
                TopicTag tag = new TopicTag("#", topic.getTitle());
                tag.setId(topic.getId());
                createTopic(tag);
                scrollToLatest();
            }
        }
    }

    /**
     * UCrop puts its output URI in the result intent; a cancelled crop leaves the old cover and
     * hasCover unchanged.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Uri resultUri = UCrop.getOutput(result.getData());
            if (resultUri != null) {
                coverPath = resultUri.getPath();
                loadCoverImage();
                hasCover = true;
            }
        }
    }

    private void addTopicFromResult(TopicItem item) {
        TopicTag tag = new TopicTag("#", item.getTitle());
        tag.setId(item.getId());
        addTopic(tag, true);
    }

    /**
     * After a saved draft it posts PhotoItem position 9066 on EventBus for any subscriber, then
     * closes the screen.
     */
    private void onDraftSaved(String payload) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("草稿保存成功");
        EventBus.getDefault().post(
                new PhotoItem().setPosition(9066));
        finish();
    }

    private void onPublishError(Throwable error) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("上传失败，请重试！");
    }

    private static void scrollToBottom(NestedScrollView view) {
        view.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Builds the same body as updateVideo but POSTs it to the drafts endpoint; with no new cover
     * URL the post's existing face_2 is sent again.
     */
    private void postDraft(String coverUrl) {
        if (videoInfo == null)
            return;
        bean.Post body = new bean.Post();
        body.setContent(publishData.getContent());
        if (publishData.getCircle() != null)
            body.setCircle_id(publishData.getCircle()
                    .getId());
        body.setId(videoInfo.getId());
        body.setTitle(titleEdit.getText().toString().trim());
        body.setTopic(publishData.getTopic());
        body.setType(3);
        if (coverUrl == null) {
            body.setFace_2(videoInfo.getFace_2());
        } else {
            int width = getIntent().getIntExtra("width",0);
            int height = getIntent().getIntExtra("height",0);
            // Size is appended as w and h unless "&h=" is already present: "c.jpg" at 1280 x 720
            // becomes "c.jpg?w=1280&h=720", and "c.jpg?x=1" becomes "c.jpg?x=1&w=1280&h=720".
            if (!coverUrl.contains("&h=")) {
            if (coverUrl.contains("?")) {
                    body.setFace_2(coverUrl +"&w=" + width + "&h=" + height);
            } else {
                    body.setFace_2(coverUrl + "?w=" + width + "&h=" + height);
            }
            } else {
                body.setFace_2(coverUrl);
            }
        }
        body.setFace_3(videoInfo.getVideo());
        body.setVideo(videoInfo.getVideo());

        RxHttp.postJson(ApiUrls.topicsManagePath + "/news/drafts")
                .addAll(JsonUtils.toJson(body))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(SendVideoMainActivity.this))
                .subscribe(json -> SendVideoMainActivity.this
                        .onDraftSaved(json), err -> onPublishError(err));
    }

    /**
     * post() queues the scroll behind the current message, so rows added just before are laid out
     * when it runs.
     */
    private void scrollToLatest() {
        final NestedScrollView scrollview = (NestedScrollView) (findViewById(R.id.scrollRoot));
        scrollview.post(() -> scrollToBottom(scrollview));
    }

    /**
     * Type 2 with a cover or in edit mode goes through submitDirect, and without either it sends
     * the old cover straight to the draft or update call. Type 4 always compresses and uploads the
     * current cover. Other types need a cover or edit mode: 1 and -1 use submitDirect, and the
     * rest publish at once.
     */
    private void submit() {
        showProgressDialog();
        if (publishType == 2)
            if (hasCover || isEditMode) {
                submitDirect();
            } else {
                if (saveAsDraft)
                    postDraft(null);
                else
                    updateVideo(null);
            }
        else if (publishType==4){
            compressCover();

        }else if (hasCover || isEditMode) {
            if (publishType == 1||publishType==-1) {
                submitDirect();
            } else {
                publishVideo();
            }
        }
    }

    /**
     * The dialog may already be dismissed and null when a late progress value arrives.
     */
    private void setProgress(int progress, String message) {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.showProgress(progress, message, true);
        }
    }

    /**
     * Uploads coverPath in chunks; an upload error only closes the progress dialog, and a result
     * without URLs returns without any message.
     */
    private void uploadCoverImage() {
        ChunkUploader.builder(SendVideoMainActivity.this)
                .setLifecycleOwner(SendVideoMainActivity.this)
                .setFile(this.coverPath,
                        FileUtils2.getFileName(this.coverPath))
                .setBusType("mbustype").setCallback(new ChunkUploader.UploadCallback() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        if (result == null || result.getUrl() == null)
                            return;

                        if (result.getUrl().isEmpty())
                            return;

                        // Only the first returned URL is used.
                        remoteCoverUrl = result.getUrl().get(0);

                        // Type 2 updates or drafts the existing post, 1 updates it, -1 hands the
                        // full payload to VideoUploader, and any other type goes through
                        // publishVideo, which checks the network first.
                        if (publishType == 2) {
                            if (saveAsDraft)
                                postDraft(result.getUrl().get(0));
                            else
                                updateVideo(result.getUrl().get(0));
                        } else if (publishType == 1) {
                            updateVideo(result.getUrl().get(0));
                        }else if (publishType==-1){
                            buildPublishData("");
                            VideoUploader.getInstance().upload(publishData);
                        }else {
                            publishVideo();
                        }
                    }
                }).execute();
    }

    /**
     * Without a cover the post is updated with its old face_2, which does nothing when no post was
     * fetched; with one, the cover is compressed and uploaded first.
     */
    private void submitDirect() {
        showProgressDialog();
        if (!hasCover) {
            updateVideo(null);
            return;
        }
        compressCover();
    }

    /**
     * PUTs the edited post to the news endpoint, using publishData, the trimmed title and
     * videoInfo, so the post must have been fetched by fillVideoInfo.
     */
    private void updateVideo(String coverUrl) {
        if (videoInfo == null)
            return;
        bean.Post body = new bean.Post();
        body.setContent(publishData.getContent());
        if (publishData.getCircle() != null)
            body.setCircle_id(publishData.getCircle()
                    .getId());
        body.setId(videoInfo.getId());
        body.setTitle(titleEdit.getText().toString().trim());
        body.setTopic(publishData.getTopic());
        body.setType(3);
        if (coverUrl == null) {
            body.setFace_2(videoInfo.getFace_2());
        } else {
            int width = getIntent().getIntExtra("width",0);
            int height = getIntent().getIntExtra("height",0);
            if (!coverUrl.contains("&h=")) {
            if (coverUrl.contains("?")) {
                    body.setFace_2(coverUrl +"&w=" + width + "&h=" + height);
            } else {
                    body.setFace_2(coverUrl + "?w=" + width + "&h=" + height);
            }
            } else {
                body.setFace_2(coverUrl);
            }
        }

        body.setFace_3(videoInfo.getVideo());
        body.setVideo(videoInfo.getVideo());


             RxHttp.putJson(ApiUrls.topicsManagePath + "/news")
                .addAll(JsonUtils.toJson(body))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(SendVideoMainActivity.this))
                .subscribe(json -> SendVideoMainActivity.this
                        .onUpdateSuccess(json), err -> onUpdateError(err));
    }

    /**
     * offline skips the duplicate-id check and is used for topics restored from the intent, the
     * fetched post or AppHelper.userCache. A duplicate from the picker shows a toast and changes
     * nothing. Otherwise the tag goes into the adapter and a matching TopicItem into publishData.
     */
    private void addTopic(TopicTag tag, boolean offline) {
        if (publishData==null)
            publishData = new VideoPost();

        if (publishData.getTopic() == null)
            publishData.setTopic(new ArrayList<TopicItem>());
        if (!offline) {
            for (int i = 0; i < topicAdapter.getItemCount(); i++) {
                if (topicAdapter.getData().get(i).getId() == tag
                        .getId()) {
                    ToastHelper.getInstance()
                            .show("已经选了此话题了!");
                    return;
                }
            }
            topicAdapter.addData(tag);
        } else {
            topicAdapter.addData(tag);
        }

        TopicItem to = new TopicItem();
        to.setId(tag.getId());
        to.setTitle(tag.getTitle());
        publishData.getTopic().add(to);
        topicView.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog reports 1 to open ChangeThumbActivity and any other value to crop the current
     * cover again; see onThumbnailSelected.
     */
    private void showChangeThumbDialog() {
        VideoChangeThumbDialog videoChangeThumbDialog = VideoChangeThumbDialog.Factory.createInstance();
        videoChangeThumbDialog.setCallback(s -> onThumbnailSelected(s));
        videoChangeThumbDialog.show(
                getSupportFragmentManager(), "change");
    }

    private void back() {
        if (publishType == 1 && contentEdited) {
            showDiscardDialog();
        } else
            finish();
    }

    /**
     * On success coverPath is replaced by the compressed file before the upload starts, so
     * buildPublishData sees the compressed path if no URL comes back.
     */
    private void compressCover() {
        ImageCompressor.with(SendVideoMainActivity.this)
                .load(coverPath)
                .ignoreBy(200).setListener(new CompressListener() {

                    @Override
                    public void onSuccess(File file) {
                        coverPath = file.getPath();
                        uploadCoverImage();
                    }

                    @Override
                    public void onStart() {
                        // 开始压缩
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败
                        ToastHelper.getInstance().show("图片压缩失败！");
                    }
                }).launch();

    }

    /**
     * Transcodes on an io thread and reports on the main thread, and the stream is disposed with
     * the activity's lifecycle. Completion, with or without compression, closes the dialog and
     * calls submit, so uploadVideoPath is final by then.
     */
    private void saveVideo() {
        initLoadingDialog();

        Observable.<Float>create(s -> transcodeVideo(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Float>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Float progress) {
                        // Progress arrives as a fraction, so 0.42 is shown as 42.
                        setProgress((int) (progress * 100), "正在压缩视频");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastHelper.getInstance()
                                .show("取消压缩或压缩失败！");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        submit();
                    }

                });
    }

    private void initLoadingDialog() {
        if (loadingDialog != null) {
            return;
        }
        // Built as not cancelable; the reflection below reads the inner mDialog and makes it
        // cancelable with a listener that stops transcoding. If the field is missing or
        // inaccessible, the error is only printed and the dialog stays as built.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(
                SendVideoMainActivity.this).setCancelable(false).setStyle(1)
                .build();
        // 使用反射修复OnCancelListener
        Class<?> clazz = loadingDialog.getClass();
        Field dialogField;
        try {
            dialogField = clazz.getDeclaredField("mDialog");
            dialogField.setAccessible(true);
            BaseDialog baseDialog = (BaseDialog) dialogField
                    .get(loadingDialog);
            if (baseDialog != null) {
                baseDialog.setCancelable(true);
                baseDialog.setOnCancelListener(di -> onLoadingCancelled(di));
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
     * A tag with id 0 is first POSTed to the topicals endpoint, and the item the server returns,
     * with its id, is then added; a tag with a known id goes through addTopic's duplicate check.
     */
    private void createTopic(TopicTag tag) {
        if (tag.getId() == 0) {
              RxHttp.postJson(ApiUrls.topicalsPath)
                    .addAll(JsonUtils.toJson(tag))
                    .toObservableResponse(TopicItem.class)
                    .to(RxLife.toMain(SendVideoMainActivity.this))
                    .subscribe(created -> onTopicCreated(created),
                            err -> showError(err));
        } else
            addTopic(tag, false);
    }

    /**
     * Clearing the field makes initLoadingDialog build a fresh dialog next time; the transcoder is
     * cancelled on every call, including after a completed run.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // 取消压缩
        VideoTranscoder.cancel();
    }

    /**
     * A timestamp signature gives Glide a new cache key on each call, because the same path, such
     * as the fixed fid_video.jpeg, can hold a new image.
     */
    private void loadCoverImage() {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.signature(new ObjectKey(String.valueOf(System
                .currentTimeMillis())));
        Glide.with(SendVideoMainActivity.this)
                .load(Uri.fromFile(new File(coverPath)))
                .apply(options).into(coverImage);
    }

    /**
     * The negative button discards the changes and finishes; the positive one only closes the
     * dialog.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                SendVideoMainActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否放弃修改");
        builder.setNegativeButton("放弃", this::onDiscardConfirmed);
        builder.setPositiveButton("取消", SendVideoMainActivity::onDiscardCancelled);
        builder.create().show();
    }

    /**
     * Without a network a toast is shown and nothing is uploaded; the payload is built with an
     * empty signature.
     */
    private void publishVideo() {

        if (!TCUtils.isNetworkAvailable(SendVideoMainActivity.this)) {
            ToastHelper.getInstance()
                    .show(getResources()
                            .getString(
                                    R.string.tc_video_publisher_activity_no_network_connection));
            return;
        }
        buildPublishData("");
        VideoUploader.getInstance().upload(publishData);
    }

    /**
     * Uses the "id" extra, 0 if absent; on success fillVideoInfo fills the screen.
     */
    private void fetchVideoInfo() {
        RxHttp.get(ApiUrls.topicsManagePath + "/news/"
                        + getIntent().getIntExtra("id", 0))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(SendVideoMainActivity.this))
                .subscribe(json -> SendVideoMainActivity.this
                        .fillVideoInfo(json), err -> onVideoInfoError(err));
    }

    /**
     * cdj reloads the cover when extraction completes and ignores errors.
     */
    private void generateThumbnail(String videoId) {
        Observable
                .<String>create(s -> extractThumbnail(videoId, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose
                        .<String>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(cdj);
    }

    /**
     * A timestamped file name keeps each crop output apart from earlier ones.
     */
    void startCrop(String source) {
        croppedCoverPath = getCacheDir().toString()
                + File.separator + System.currentTimeMillis() + "video_cover1.jpg";
        CropUtils.startCrop(this,cropLauncher,600,320,source,croppedCoverPath);
    }

    /**
     * Size and duration come from intent extras, which fillVideoInfo or saveThumbnail may have
     * rewritten. Alongside them go the title, the draft flag and the current uploadVideoPath.
     */
    private void buildPublishData(String signature) {
        if (publishData == null)
            publishData = new VideoPost();
        long time = getIntent().getLongExtra("time", 0L);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        publishData.setCosSignature(signature);
        if (!StringUtils2.isEmpty(remoteCoverUrl)) {
            publishData.setCover(AppHelper.getFullUrl(remoteCoverUrl));
        } else {
            publishData.setCover(coverPath);
        }
        publishData.setVideoPath(uploadVideoPath);
        publishData.setHeight(height);
        publishData.setWidth(width);
        publishData.setTime(time);
        publishData.setSaveDrat(saveAsDraft);
        publishData.setTitle(titleEdit.getText().toString().trim());
    }

    private void onUpdateError(Throwable e) throws Throwable {
        dismissProgressDialog();
        showError(e);
        ToastHelper.getInstance().show("修改失败，请重试！");
    }

    /**
     * Posts PhotoItem position 9067 on EventBus before closing the screen.
     */
    private void onUpdateSuccess(String payload) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("修改成功！");
        EventBus.getDefault().post(
                new PhotoItem().setPosition(9067));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_video_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.open_video_id:
                Intent intent = new Intent();
                intent.setClass(SendVideoMainActivity.this,
                        VideoPlayActivity.class);
                if (isEditMode || publishType == 2)
                    intent.putExtra("video_type", true);
                intent.putExtra("video_url", videoPath);
                // The cover image is the shared element of the transition, under the name
                // "sharedelement".
                startActivity(
                        intent,
                        ActivityOptions
                                .makeSceneTransitionAnimation(
                                        SendVideoMainActivity.this,
                                        Pair.create(coverImage, "sharedelement"))
                                .toBundle());

                break;
            case R.id.app_title_back_root:
                back();
                break;

            case R.id.change_face_id:
                showChangeThumbDialog();
                break;

            case R.id.addCrice:
                Intent circleIntent = new Intent();
                circleIntent.putExtra("type", 1);
                startActivityWithIntent(circleIntent, CircleSquareListActivity.class);
                break;
            case R.id.addTopic:
                openTopicList();
                break;

            case R.id.click_root_id:
                Intent it = new Intent();
                // Topics, circle and content are passed only when publishData exists; isvideo is
                // always set.
                if (publishData != null) {
                    it.putExtra("topics_data",
                            (Serializable) publishData.getTopic());
                    it.putExtra("circle_data", publishData.getCircle());
                    it.putExtra("content", publishData.getContent());
                }
                it.putExtra("isvideo", true);
                startActivityWithIntent(it, NewEditorMainActivity.class);
                break;
            case R.id.save_drafts_id:
                // The original video and cover paths are kept in the Y_ fields; the video path
                // copied here is set again by buildPublishData after any transcoding.
                if (publishData != null) {
                    publishData.setY_videoPath(videoPath);
                    publishData.setY_cover(coverPath);
                    publishData.setVideoPath(uploadVideoPath);
                }
                saveAsDraft = true;
                // 过了视频压缩才有videoPath和uploadVideoPath,压缩过程恐怕需要一段时间，需等待压缩结束
                if (publishType== -1) {
                    saveVideo();
                }else submit();

                break;
            case R.id.send_id:
                if (publishData != null) {
                    publishData.setY_videoPath(videoPath);
                    publishData.setY_cover(coverPath);
                    publishData.setVideoPath(uploadVideoPath);
                }
                saveAsDraft = false;
                // 过了视频压缩才有videoPath和uploadVideoPath,压缩过程恐怕需要一段时间，需等待压缩结束
                if (publishType== -1) {
                    saveVideo();
                }else submit();
                break;

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        AppActivityStack.getInstance().pushActivity(
                SendVideoMainActivity.this);

        coverImage = findViewById(R.id.fm_img_id);
        titleEdit = findViewById(R.id.title_id);
        // Edit mode comes from the "change" extra; type 1 hides the draft button.
        isEditMode = getIntent().getBooleanExtra("change", false);
        publishType = getIntent().getIntExtra("type", 0);
        if (publishType == 1) {
            findViewById(R.id.save_drafts_id).setVisibility(View.GONE);
        }
        // Must run before any addTopic or updateCircle call below, since it sets up both adapters
        // and topicView.
        initCircleList();

        // New videos read local paths from the intent; edit mode and type 2 load the post from the
        // server instead.
        if (!isEditMode && publishType != 2) {
            publishData = new VideoPost();
            videoPath = getIntent().getStringExtra("path");
            coverPath = getIntent().getStringExtra("coverpath");
            uploadVideoPath = videoPath;
            if (!StringUtils2.isEmpty(coverPath)) {
                // A cover like "fid_42" names a MediaStore video with id 42, whose first frame is
                // extracted in the background; any other non-empty path counts as an existing
                // cover.
                if (coverPath.startsWith("fid_")){
                    hasCover = true;
                    // 前缀是 "fid_"
                    String[] parts = coverPath.split("_");
                    String videoId = parts[1];

                    // 生成缩略图
                    generateThumbnail(videoId);
                }else {

                        hasCover = true;


                }

            }
            if (!StringUtils2.isEmpty(getIntent().getStringExtra("title")))
                titleEdit.setText(getIntent().getStringExtra("title"));
            // The "topic" extra must be a List of TopicItem; each entry is added without the
            // duplicate check.
            if (getIntent().getSerializableExtra("topic") != null) {
                ((List<TopicItem>) getIntent().getSerializableExtra("topic"))
                        .forEach(item -> addTopicFromResult(item));
            }

            // For a fid_ cover this first load uses the marker path, and cdj reloads once the
            // frame is saved.
            loadCoverImage();
        } else {
            fetchVideoInfo();
        }
        // A circle held in AppHelper.dataStore is applied in every mode; in edit mode the later
        // fillVideoInfo result can replace it.
        if (AppHelper.dataStore != null) {
            if (publishData == null)
                publishData = new VideoPost();
            publishData.setCircle(AppHelper.dataStore);
        }
        if (publishData != null)
            updateCircle(publishData.getCircle());

        // A topic held in AppHelper.userCache is added without the duplicate check.
        if (AppHelper.userCache != null) {
            TopicTag tag = new TopicTag("#", AppHelper.userCache.getTitle());
            tag.setId(AppHelper.userCache.getId());

            addTopic(tag, true);
        }

        // Keeps the view's first existing filter, so the title field must already have at least
        // one.
        titleEdit.setFilters(new InputFilter[]{
                titleEdit.getFilters()[0],
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        //取消换行
                        if(source.toString().contains("\n")) {
                            ToastHelper.getInstance().show("标题不支持换行");
                        }
                        // Room left is 50 minus the text that survives the edit: typing one
                        // character into a 48-character title gives 2, and at 50 it gives 0 and
                        // warns. The text is not cut here; the source is returned whole apart from
                        // newlines.
                        int dindex = 50 - (dest.length() - (dend - dstart));
                        if (dindex <= 0) {
                            ToastHelper.getInstance().show("标题长度不超过"+ 50+"字");
                        }

                        return source.toString().replace("\n", "");
                    }
                } });


        // Under the original skin, both icons are tinted white.
        if (ThemeSkinManager.getInstance().isOriginalSkin()){
            DrawableCompat.setTint(((ImageView)findViewById(R.id.icon1)).getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.color_white));
            DrawableCompat.setTint(((ImageView)findViewById(R.id.icon2)).getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        }

    }

    @Override
    public void finish() {
        // Every exit goes through finish, so the progress dialog is closed first.
        dismissProgressDialog();
        super.finish();
    }

    /**
     * 话题列表
     *
     * */
    private final BaseRecyclerAdapter<TopicTag> topicAdapter = new BaseRecyclerAdapter<TopicTag>(
            R.layout.video_circle_send_add_item_layout) {
        // Topic rows hide the circle icon, show the title as "#title#" and route the delete button
        // to onTopicChildClick.
        @Override
        protected void bindView(BaseByViewHolder<TopicTag> holder, TopicTag tag, int position) {
            holder.setVisible(R.id.circle_send_root_id, true);
            holder.setVisible(R.id.circle_send_icon, false);
            holder.setTextColor(R.id.circle_send_title,
                    ContextCompat.getColor(SendVideoMainActivity.this, R.color.freely_list_topic_click_txt_color));


            holder.setText(R.id.circle_send_title,
                    String.format("#%s#", tag.getTitle()));
            holder.addOnClickListener(R.id.circle_send_del);

        }
    };

    /**
     * Sets topicView, which addTopic uses, so this must run before any topic is added.
     */
    private void initTopicList() {

        topicView = (ByRecyclerView) findView(R.id.topic);
        topicView.setLayoutManager(new FlowLayoutManager());
        topicView.setAdapter(topicAdapter);
        topicView.setOnItemChildClickListener((view, position) ->
                onTopicChildClick(view, position));

    }

    /**
     * 圈子列表
     *
     */
    private final BaseRecyclerAdapter<CircleItem> circleAdapter = new BaseRecyclerAdapter<CircleItem>(
            R.layout.video_circle_send_add_item_layout) {
        @Override
        protected void bindView(BaseByViewHolder<CircleItem> holder, CircleItem item, int position) {
            // Circle rows show the icon; their delete button is routed to onCircleChildClick.
            holder.setVisible(R.id.circle_send_root_id, true);
            holder.setVisible(R.id.circle_send_icon, true);
            holder.setText(R.id.circle_send_title,
                    String.format("圈子：%s", item.getName()));
            holder.addOnClickListener(R.id.circle_send_del);
        }
    };

    private void initCircleList() {

        initTopicList();
        ByRecyclerView circleView = (ByRecyclerView) findView(R.id.circle_send_root);
        circleView.setLayoutManager(new LinearLayoutManager(this));
        circleView.setAdapter(circleAdapter);
        circleView.setOnItemChildClickListener((view, position) ->
                onCircleChildClick(circleView, view, position));
    }

    /**
     * Keeps at most one type-1 circle row: the first one found is updated in place, otherwise a
     * new row is appended and the list is shown. publishData must already exist.
     */
    protected void updateCircle(Circle circle) {
        if (circle == null)
            return;
        publishData.setCircle(circle);
        List<CircleItem> circels = circleAdapter.getData();
        for (int i = 0; i < circels.size(); i++) {
            if (circels.get(i).getType() == 1) {
                circels.get(i).setId(circle.getId());
                circels.get(i).setName(circle.getTitle());
                circels.get(i).setType(1);
                circleAdapter.notifyItemChanged(i);
                return;
            }
        }
        CircleItem item = new CircleItem();
        item.setName(circle.getTitle());
        item.setId(circle.getId());
        item.setType(1);
        circleAdapter.addData(item);
        findViewById(R.id.circle_send_root).setVisibility(View.VISIBLE);
    }

    /*
     * 打开话题列表
     * */
    protected void openTopicList() {
        // The result comes back through topicLauncher to onTopicPicked.
        Intent it = new Intent();
        it.putExtra("type", 1);
        it.setClass(this, FreelyListofTopicsActivity.class);
        topicLauncher.launch(it);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Closes the dialog and the screen, then records the click with ClickTracker.
     */
    @QtDataInstrumented
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private static void onDiscardCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @Override
    protected void onDestroy() {
        // Balances the push onto AppActivityStack in initViews.
        AppActivityStack.getInstance().removeActivity(
                SendVideoMainActivity.this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles three PhotoItem positions, and ignores all others. 9075 carries a VideoPost whose
     * content, circle and topics replace publishData's and mark the screen edited. 9083 carries a
     * new local cover path. 9068 carries a Circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        if (event.position == 9075) {
            VideoPost item = (VideoPost) event.getData();
            if (publishData == null)
                publishData = new VideoPost();
            publishData.setContent(item.getContent());
            publishData.setCircle(item.getCircle());
            publishData.setTopic(item.getTopic());
            contentEdited = true;
        } else if (event.position == 9083) {
            coverPath = (String) event.getData();
            loadCoverImage();
            hasCover = true;
        }else if (event.position == 9068 && event.getData() != null) {
            updateCircle((Circle)event.getData());
            scrollToLatest();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any title change counts as an edit for back().
        contentEdited = true;
    }


    /**
     * Forwards one transcoder progress fraction to the observer in saveVideo.
     */
    private static void emitProgress(ObservableEmitter s, float progress) {
        s.onNext(progress);
    }

    /**
     * For any result other than 1, http and https covers are downloaded to a file by Glide and
     * cropped through CoverLoadListener, and any other path is cropped directly.
     */
    private void onThumbnailSelected(int result) {
        if (result == 1) {
            Intent intent = new Intent();
            if (isEditMode || publishType == 2)
                intent.putExtra("ishttp_video", true);
            intent.putExtra("path", videoPath);
            intent.setClass(SendVideoMainActivity.this,
                    ChangeThumbActivity.class);
            startActivity(intent);
        } else {
            if (coverPath.startsWith("http://")
                    || coverPath.startsWith("https://"))
                Glide.with(SendVideoMainActivity.this)
                        .downloadOnly()
                        .load(AppHelper.prependHostIfRelative(coverPath))
                        .addListener(new CoverLoadListener(this)).submit();
            else {
                startCrop(coverPath);
            }
        }
    }


    /**
     * Compresses only when the bitrate is above 2,500,000 or the upright width is above 720: the
     * stored height is checked when rotated 90, the stored width otherwise. The target is 720
     * high, with the width scaled by 720 / stored height; when the unrotated factor is capped at 1,
     * the stored size is kept. An unrotated 1920 x 1080 video at 8 Mbps
     * gives a factor of 0.667 and is encoded at 1280 x 720 and 2,500,000. A missing metadata value
     * makes parseInt throw, and create() passes that on as onError.
     */
    private void transcodeVideo(ObservableEmitter s) throws Throwable {
        // The try/finally releases the retriever even when a value is missing and parseInt throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int videoWidth, videoHeight, bitrate, rotation;
        try {
        retriever.setDataSource(videoPath);

        // 获取视频宽度
        videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

        // 获取视频高度
        videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        // 获取视频码率
        bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        // 获取视频旋转角度
        rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            retriever.release();
        }
        int rotationAngle = rotation;
        boolean needRotate = (rotationAngle == 90);
        // Fixed name in the external cache plus the source's extension, so each run overwrites the
        // previous output.
        String targetPath =  getExternalCacheDir().getAbsolutePath() + File.separator + "tall_video" +"."+ FileUtils2.getExtension(videoPath);
        // 判断是否需要压缩
        boolean needCompress = (bitrate > 2500000 || (needRotate && videoHeight > 720) || (!needRotate && videoWidth > 720));
        if (!needCompress) {
            s.onComplete();
            return;
        }


        // 设置压缩后的目标宽度
        int targetWidth;
        int targetHeight = 720;
        double scaleFactor;

        if(needRotate) {
            scaleFactor= 720.0/videoHeight;        // 缩放因子
        }else {
            scaleFactor = 720.0 / videoHeight;
            if(scaleFactor>=1){scaleFactor=1;targetHeight=videoHeight;} // 防止缩放因子超过 1
        }
        // Width is truncated; for a rotated video stored as 1920 x 1080, the factor 720/1080 gives
        // a target of 1280 x 720.
        targetWidth = (int)(videoWidth * scaleFactor);


        // 调用压缩方法
        VideoTranscoder.with(SendVideoMainActivity.this)
                .setProgressListener(progress -> emitProgress(s, progress)).setSource(videoPath).setTarget(targetPath).setWidth(targetWidth) // 使用 VideoTranscoder 中的方法来设置目标宽高
                .setHeight(targetHeight) // 设置目标高度
                .setBitrate(bitrate > 2500000 ? 2500000 : bitrate) // 设置码率
                .start(); // 执行转码操作

        // uploadVideoPath switches to the transcoded file only on this path; without compression
        // it stays the original path set in initViews().
        uploadVideoPath = targetPath;
        // Completion is sent as soon as start() returns, after which saveVideo calls submit.
        s.onComplete();
    }

    /**
     * Cancelling the dialog closes it and stops the transcoder.
     */
    private void onLoadingCancelled(DialogInterface arg0) {
        dismissLoadingDialog();
    }

    /**
     * A created topic still goes through the duplicate check, like one picked from the list.
     */
    private void onTopicCreated(TopicItem item) throws Throwable {
        TopicTag tag = new TopicTag("#", item.getTitle());
        tag.setId(item.getId());
        addTopic(tag, false);
    }
}
