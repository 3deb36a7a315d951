/*
 * Uploads a recorded work's audio file as a multipart POST through one shared instance, sending
 * the work's open id as baseUserId. upload checks the path, duration and file before sending. The
 * response goes to an UploadObserver, which reads the fields here, mostly through the static
 * accessors, stores the result and calls the listener. setUploadInfo supplies the listener and the
 * uuid that the observer compares with the uploaded work's id before it notifies anyone.
 */
package audioprocess;

import android.text.TextUtils;

import com.selvenor.base.StringBuilderHelper;
import com.selvenor.http.ParamHelper;
import com.selvenor.http.RequestBuilder;
import com.selvenor.http.RequestManager;
import com.selvenor.http.rx.RxManager;
import com.selvenor.utils.locallog.LocalLog;
import com.example.yougusdk.bean.ComposeFileModel;

import java.io.File;
import java.util.HashMap;

/**
 * @description 作品录音文件上传
 */

public final class OpusUploader {

	public static OpusUploader instance;
	/**
	 * The work being uploaded. It is kept until a successful response clears it, so failure
	 * callbacks can still compare its id.
	 */
	public ComposeFileModel currentOpus;
	public String tag = OpusUploader.class.getSimpleName();
	public RxManager rxManager;
	public UploadCallback listener;
	/**
	 * While true, upload does nothing. UploadObserver.onComplete sets it back to false.
	 */
	public boolean uploading;
	/**
	 * Id of the work the listener cares about. Results for other works are still logged and stored
	 * but are not reported.
	 */
	public String uuid;

	public static String getTag(OpusUploader uploader) {
		return uploader.tag;
	}

	/**
	 * Created lazily on the first call and reused after that.
	 */
	public static OpusUploader getInstance() {
		if (instance == null) {
			instance = new OpusUploader();
		}
		return instance;
	}

	public static UploadCallback getListener(OpusUploader uploader) {
		return uploader.listener;
	}

	public static ComposeFileModel getCurrentOpus(OpusUploader uploader) {
		return uploader.currentOpus;
	}

	public static void clearCurrentOpus(OpusUploader uploader) {
		uploader.currentOpus = null;
	}

	public static String getUuid(OpusUploader uploader) {
		return uploader.uuid;
	}

	public interface UploadCallback {
		void onUploadSuccess(String url);

		void onUploadFailure();
	}

	public void upload(ComposeFileModel opusFile) {
		if (!uploading) {
			if (opusFile != null) {
				currentOpus = opusFile;
				// An empty path or a non-positive duration is logged and dropped, with currentOpus
				// already replaced by this work.
				if (TextUtils.isEmpty(currentOpus.getOpusFilePath())) {
					LocalLog.writeError(tag, StringBuilderHelper.newStringBuilder("[").append(currentOpus.getOpusFilePath()).append("]作品路径为空").toString(), false);
					return;
				}
				if (currentOpus.getDuration() <= 0) {
					LocalLog.writeError(tag, StringBuilderHelper.newStringBuilder("[").append(currentOpus.getOpusFilePath()).append("]录音时长为0").toString(), false);
					return;
				}
				File file = null;
				if (!TextUtils.isEmpty(currentOpus.getOpusFilePath())) {
					file = new File(currentOpus.getOpusFilePath());
				}
				if (file != null && file.exists()) {
					// Created once and reused, so observers from every upload register with the
					// same manager.
					if (rxManager == null) {
						rxManager = new RxManager();
					}
					if (!uploading) {
						RequestBuilder builder = new RequestBuilder<>(new UploadObserver(this));
						HashMap<String, Object> map = new HashMap<>();
						System.out.println(currentOpus.getOpenId());
						map.put("baseUserId", currentOpus.getOpenId());
						// The response is turned into a String and not cached, and the file goes
						// in as the single multipart part.
						builder.setTransformClass(String.class)
								.setAppendUrl("/v1/opus/uploadOpusFile")
								.setRequestParam(map)
								.setPart(ParamHelper.getOkHttpFile(file))
								.setHttpTypeAndReqType(RequestBuilder.HttpType.ONE_MULTIPART_POST, RequestBuilder.ReqType.NO_CACHE_MODEL);
						rxManager.addObserver(RequestManager.getInstance().httpRequest(builder));
					}
				} else {
					LocalLog.writeError(tag, StringBuilderHelper.newStringBuilder("[").append(currentOpus.getOpusFilePath()).append("]录音文件不存在").toString(), false);
				}
			}
		}
	}

	public void setUploadInfo(String uuid, UploadCallback callback) {
		listener = callback;
		this.uuid = uuid;
	}

}
