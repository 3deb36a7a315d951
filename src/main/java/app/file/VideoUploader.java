/*
 * Chains two chunked uploads and one JSON post through nested callbacks: the cover is uploaded
 * first and its returned address replaces the post's cover, then the video is uploaded the same
 * way, and only then does submit build the request body from the updated post. Each step writes
 * its result back into the VideoPost it was given. Every failure path ends in fail, which stops
 * the chain without retrying.
 */
package app.file;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.ui.activity.AppBaseActivity;
import com.app.ui.activity.sendvideo.SendVideoMainActivity;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import app.audio.FileUtils2;
import app.net.JsonUtils;
import app.network.ApiUrls;
import app.upload.ChunkUploader;
import app.util2.AppActivityStack;
import app.util2.PhotoItem;
import app.util2.ToastHelper;
import rxhttp.wrapper.param.RxHttp;
import upload.UploadResult;
import util.StringUtils2;

/**
 * Publishes a short video from the compose screen: uploads the local cover and video in chunks,
 * then posts the video post (type 3), or saves it as a draft. On success the compose screen is
 * closed and 9067 (published) or 9066 (draft saved) is posted on the event bus; on failure its
 * progress dialog is closed so that the user can send again.
 */
public class VideoUploader {

    /**
     * Created eagerly and holds no per-upload state; each upload's progress lives only in its
     * callbacks and in the post passed in.
     */
    private static final VideoUploader instance = new VideoUploader();

    private VideoUploader() {
    }

    public static VideoUploader getInstance() {
        return instance;
    }

    /**
     * A null post or empty video path fails at once, while an empty cover is allowed because
     * uploadFile hands it on unchanged. A post sent again after a failure skips any file already
     * replaced by an http address.
     */
    public void upload(VideoPost post) {
        if (post == null || StringUtils2.isEmpty(post.getVideoPath())) {
            fail();
            return;
        }
        // The cover goes first, so the video upload starts only after the cover's address is in
        // the post.
        uploadFile(post.getCover(), cover -> {
            post.setCover(cover);
            uploadFile(post.getVideoPath(), video -> {
                post.setVideoPath(video);
                submit(post);
            });
        });
    }

    private interface Next {
        void run(String url);
    }

    /** A path that is already a URL (or empty) is handed on as it is. */
    private void uploadFile(String path, Next next) {
        if (StringUtils2.isEmpty(path) || path.startsWith("http")) {
            next.run(path);
            return;
        }
        // The upload is tied to the process lifecycle rather than to the activity that starts it.
        ChunkUploader.builder(AppActivityStack.getInstance().getTopActivity())
                .setLifecycleOwner(ProcessLifecycleOwner.get())
                .setFile(path, FileUtils2.getFileName(path))
                .setBusType("mbustype")
                .setCallback(new ChunkUploader.UploadCallback() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void onProgress(int now, int total) {
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        // Only the first returned address is used; a null result or an empty
                        // address list counts as a failure.
                        if (result == null || result.getUrl() == null || result.getUrl().isEmpty()) {
                            fail();
                        } else {
                            next.run(result.getUrl().get(0));
                        }
                    }

                    @Override
                    public void onError() {
                        fail();
                    }
                }).execute();
    }

    private void submit(VideoPost post) {
        bean.Post body = new bean.Post();
        body.setId(post.getId());
        body.setTitle(post.getTitle());
        body.setContent(post.getContent());
        // Without a circle no circle id is set on the body.
        if (post.getCircle() != null)
            body.setCircle_id(post.getCircle().getId());
        body.setTopic(post.getTopic());
        body.setType(3);
        String cover = post.getCover();
        // The cover gets its size appended unless it already carries "&h=", e.g. c.jpg at 720x1280
        // becomes c.jpg?w=720&h=1280, and c.jpg?a=1 becomes c.jpg?a=1&w=720&h=1280.
        if (!StringUtils2.isEmpty(cover) && !cover.contains("&h=")) {
            cover = cover + (cover.contains("?") ? "&" : "?") + "w=" + post.getWidth() + "&h=" + post.getHeight();
        }
        body.setFace_2(cover);
        body.setFace_3(post.getVideoPath());
        body.setVideo(post.getVideoPath());
        boolean draft = post.isSaveDrat();
        // The draft flag picks the endpoint, and the same flag later picks the toast and event
        // code.
        RxHttp.postJson(ApiUrls.topicsManagePath + (draft ? "/news/drafts" : "/news"))
                .addAll(JsonUtils.toJson(body))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(ProcessLifecycleOwner.get()))
                .subscribe(json -> done(draft), err -> fail());
    }

    private void done(boolean draft) {
        ToastHelper.getInstance().show(draft ? "草稿保存成功" : "发布成功，等待审核！");
        EventBus.getDefault().post(new PhotoItem().setPosition(draft ? 9066 : 9067));
        AppActivityStack.getInstance().finishActivitiesOfClass(SendVideoMainActivity.class);
    }

    /**
     * The progress dialog is closed only when the top activity is an AppBaseActivity; otherwise
     * the user sees just the toast.
     */
    private void fail() {
        ToastHelper.getInstance().show("上传失败，请重试！");
        Activity top = AppActivityStack.getInstance().getTopActivity();
        if (top instanceof AppBaseActivity) {
            ((AppBaseActivity) top).dismissProgressDialog();
        }
    }
}
