/*
 * Uploads a file to a server as 512 KiB form-post chunks, one at a time, reporting progress
 * through UploadCallback. Builder.execute() builds an uploader and calls uploadFirstChunk, which
 * hashes the file off the main thread; splitFile then cuts it into cached chunk files with
 * VideoSplitter and sends chunk 0. Each success goes through onChunkDone, which starts the next
 * index; failures go to onChunkError, which schedules a delayed resend through the main-thread
 * Handler or ends the upload with reset. Finishing or resetting clears the fields and deletes the
 * cached chunks.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import app.net.JsonUtils;
import app.util2.AppActivityStack;
import app.util2.NetworkUtils3;
import util.StringUtils2;
import app.util2.ToastHelper;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import model.ApiResult;

import upload.UploadResult;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;

/**
 * 带进度的分片上传
 */
public class ChunkUploader {
    private String filePath;
    private String name;
    private String busType;
    private Context context;
    private String checksum;
    private String guid;

    /**
     * Chunk indices uploadChunk passes over without sending; the Builder supplies a list it
     * created empty.
     */
    private List<Integer> uploadedChunks;
    private VideoSplitter splitter;

    /**
     * Set by VideoSplitter.split; index chunkCount - 1 is the chunk whose success finishes the
     * upload.
     */
    private int chunkCount;
    private List<File> chunkFiles = new ArrayList<File>();

    private UploadCallback callback;
    private String url;
    private LifecycleOwner lifecycleOwner;


    /**
     * Posts land on the main looper, like the upload results. msg.what holds one less than the
     * chunk to resend, because onChunkDone advances by one; retryCount is raised only after the
     * resend has started.
     */
    private final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onChunkDone(msg.what, null);
            retryCount++;
        }
    };
    int retryCount = 0;

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private ChunkUploader(Builder builder) {
        filePath = Builder.getFilePath(builder);
        name = Builder.getName(builder);
        busType = Builder.getBusType(builder);
        context = Builder.getContext(builder);
        checksum = Builder.getChecksum(builder);
        guid = Builder.getGuid(builder);
        uploadedChunks = Builder.getUploadedChunks(builder);
        splitter = Builder.getSplitter(builder);
        chunkCount = Builder.getChunkCount(builder);
        chunkFiles = Builder.getChunkFiles(builder);
        callback = Builder.getCallback(builder);
        url = Builder.getUrl(builder);
        lifecycleOwner = Builder.getLifecycleOwner(builder);
    }

    /**
     * Runs on the IO thread that computed the checksum, since uploadFirstChunk sets no observeOn,
     * and sends chunk 0 from there.
     */
    private void splitFile(String filePath) {
        try {
            File file = new File(filePath);
            // 1024 * 1024 * 1024 bytes is 1 GiB; a larger file gets a toast and no callback.
            if (file.length() > 1024 * 1024 * 1024) {// 1G
                ToastHelper.getInstance().show("文件太大了");
                return;
            }
            splitter = new VideoSplitter();
            // Example: a 1,200,000-byte file gives 3 chunks, the last one 151,424 bytes.
            long sliceSize = 512 * 1024;
            chunkCount = splitter.split(file, sliceSize);
            chunkFiles = splitter.getChunkFiles();
            uploadChunk(0);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Calls start, then hashes on Schedulers.io(); AutoDispose ties the subscription to
     * lifecycleOwner, so it is disposed when that lifecycle's scope ends.
     */
    private void uploadFirstChunk() {
        if (callback != null) {
            callback.start();
        }
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            checksum = Md5Utils.fileMd5(filePath);
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(
                        aBoolean -> {
                            splitFile(filePath);
                        },
                        throwable -> {
                            ToastHelper.getInstance().show("视频分片失败！");
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                );
    }

    /**
     * Posts one chunk as a multipart form with the guid, checksum, index and total count; results
     * are observed on the main thread and tied to lifecycleOwner through RxLife.
     */
    private void uploadChunk(int chunkIndex) {
        boolean isSkip = false;
        if (uploadedChunks != null && uploadedChunks.size() > 0) {
            for (Integer id : uploadedChunks) {
                if (chunkIndex == id) {
                    isSkip = true;
                }
            }
        }
        // An index listed in uploadedChunks is passed over by recursing to the next index with no
        // request, so a run of listed indices is skipped at once.
        if (isSkip && uploadedChunks != null && uploadedChunks.size() > 0) {
            uploadChunk(chunkIndex + 1);
            return;
        }
        RxHttp.postForm(url)
                .add("guid", guid)
                .add("busType", busType)
                .add("checksum", checksum)
                .add("chunk", String.valueOf(chunkIndex))
                .add("chunks", String.valueOf(chunkCount))
                .add("chunkSize", "1024*512")
                .add("name", name)
                .addFile("file", chunkFiles.get(chunkIndex), name)
                .toObservableResponse(UploadResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(
                        o -> {
                            onChunkUploaded(chunkIndex, o);
                        },
                        throwable -> {
                            onChunkError(chunkIndex, throwable);
                        }
                );
    }

    /**
     * Each successful response goes on to onChunkDone with the server's result, then retryCount is
     * cleared so the next chunk starts with a fresh allowance.
     */
    private void onChunkUploaded(int chunkIndex, UploadResult data) {
        int length = chunkCount;
        if (chunkIndex == (length - 1)) {
            if (data.isMerge()) {
                onChunkDone(chunkIndex, data);
            } else {
                onChunkDone(chunkIndex, data);
            }
        } else {
            onChunkDone(chunkIndex, data);
        }
        retryCount = 0;
    }

    /**
     * A parse failure with error code 200 counts as sent, an HTTP status error ends the upload at
     * once, and every other failure is resent after a delay until retryCount passes 3.
     */
    private void onChunkError(int chunkIndex, Throwable throwable) {
        if (throwable instanceof ParseException) {
            int errorCode = Integer.parseInt(((ParseException) throwable).getErrorCode());
            if (errorCode == 200) {
                // onChunkDone gets null here instead of an UploadResult, which is what onUploaded
                // receives when this was the last chunk.
                onChunkDone(chunkIndex, null);
                return;
            }
        } else if (throwable instanceof HttpStatusCodeException) {
            // The body is parsed as ApiResult only to toast its message; an empty body skips the
            // toast, and reset then reports onError.
            String json = ((HttpStatusCodeException) throwable).getResult();
            if (!StringUtils2.isEmpty(json)) {
                ApiResult apiResult = JsonUtils.fromJson(json, ApiResult.class);
                ToastHelper.getInstance().show(apiResult.getMessage());
            }
            reset();
            return;
        }
        // Since retryCount rises only when a resend starts, failures at counts 0 to 3 are resent
        // and the fifth straight failure of a chunk gives up.
        if (retryCount > 3) {
            if (!NetworkUtils3.isNetworkAvailable(AppActivityStack.getInstance().getTopActivity())) {
                ToastHelper.getInstance().show("上传失败，请检查网络连接");
            } else {
                ToastHelper.getInstance().show("上传失败，请稍后重试");
            }
            reset();
        } else {
            // Example: chunk 5 fails, what 4 is posted for 3 seconds later, and the handler's
            // onChunkDone(4) reports progress 5 and sends chunk 5 again.
            uploadHandler.sendEmptyMessageDelayed(chunkIndex - 1, 3 * 1000);
        }
    }

    /**
     * Takes the index of the chunk that just finished, so chunkIndex + 1 chunks are done; every
     * chunk but the last reports onProgress, and the last calls onUploaded instead.
     */
    private void onChunkDone(int chunkIndex, UploadResult data) {
        int length = chunkCount;
        if (chunkIndex < length - 1) {
            if (callback != null) {
                callback.onProgress(chunkIndex + 1, length);
            }
            uploadChunk(chunkIndex + 1);
        } else {
            if (callback != null) {
                callback.onUploaded(data);
            }
            // Clears the fields and pending retry messages so no delayed resend fires after
            // completion, then deletes the cached chunk files.
            filePath = "";
            name = "";
            busType = "";
            checksum = "";
            chunkCount = 0;
            if (uploadedChunks != null) {
                uploadedChunks.clear();
            }
            if (chunkFiles != null) {
                chunkFiles.clear();
            }
            uploadHandler.removeCallbacksAndMessages(null);
            splitter.clearCache();
        }
    }

    /**
     * Ends a failed upload: reports onError, then clears the same state as a finished upload.
     */
    private void reset() {
        if (callback != null) {
            callback.onError();
        }
        filePath = "";
        name = "";
        busType = "";
        checksum = "";
        chunkCount = 0;
        if (uploadedChunks != null) {
            uploadedChunks.clear();
        }
        if (chunkFiles != null) {
            chunkFiles.clear();
        }
        uploadHandler.removeCallbacksAndMessages(null);
        splitter.clearCache();
    }

    /**
     * Collects settings; the static getters let the private ChunkUploader constructor read its
     * fields, and execute() builds a new uploader and starts it.
     */
    public static class Builder {
        private String filePath;
        private String name;
        private String busType;
        private Context context;
        private String checksum;
        private String guid;
        private String url = "/files/upload_chunks";

        private List<Integer> uploadedChunks;
        private VideoSplitter splitter;
        private List<File> chunkFiles;

        private int chunkCount;
        private LifecycleOwner lifecycleOwner;

        private UploadCallback callback;


        Builder(Context context) {
            this.context = context;
            uploadedChunks = new ArrayList<>();
            chunkFiles = new ArrayList<>();
        }

        /**
         * 视频分片处理类
         */
        static VideoSplitter getSplitter(Builder builder) {
            return builder.splitter;
        }

        /**
         * 视频校验码
         */
        static String getChecksum(Builder builder) {
            return builder.checksum;
        }

        static String getBusType(Builder builder) {
            return builder.busType;
        }

        static String getName(Builder builder) {
            return builder.name;
        }

        /**
         * 视频路径
         */
        static String getFilePath(Builder builder) {
            return builder.filePath;
        }

        /**
         * 视频上传原始标识
         */
        static String getGuid(Builder builder) {
            return builder.guid;
        }

        /**
         * 已上传完成的视频片段ID
         */
        static List getUploadedChunks(Builder builder) {
            return builder.uploadedChunks;
        }

        static int getChunkCount(Builder builder) {
            return builder.chunkCount;
        }

        static List getChunkFiles(Builder builder) {
            return builder.chunkFiles;
        }

        static LifecycleOwner getLifecycleOwner(Builder builder) {
            return builder.lifecycleOwner;
        }

        static Context getContext(Builder builder) {
            return builder.context;
        }

        static UploadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        static String getUrl(Builder builder) {
            return builder.url;
        }

        private ChunkUploader buildUploader() {
            return new ChunkUploader(this);
        }

        public void execute() {
            this.buildUploader().uploadFirstChunk();
        }

        /**
         * Each call makes a fresh random guid, so setting the file again sends it under a new
         * identifier.
         */
        public Builder setFile(String filePath, String name) {
            this.filePath = filePath;
            this.name = name;
            guid = "" + UUID.randomUUID();
            return this;
        }

        public Builder setBusType(String busType) {
            this.busType = busType;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        Builder() {
            uploadedChunks = new ArrayList<>();
            chunkFiles = new ArrayList<>();
        }
    }

    /**
     * start runs on the thread calling execute; onProgress and onUploaded run on the main thread;
     * onError can come from an IO thread when hashing or splitting fails.
     */
    public interface UploadCallback {
        void start();

        /**
         * @param now   当前视频分片
         * @param total 视频要分为的总片数
         */
        void onProgress(int now, int total);

        void onUploaded(UploadResult uploadResult);

        void onError();
    }
}
