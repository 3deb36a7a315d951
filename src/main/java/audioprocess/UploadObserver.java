/*
 * Handles the server response to an upload started by OpusUploader, reading and changing that
 * uploader's fields. On a successful result it stores the returned data as the work's yunUrl in
 * the ComposeFileModel table and clears the current work. On a failed result or a network error it
 * only logs. In each case the listener is called only when its uuid equals the current work's id,
 * and onComplete clears the uploading flag.
 */
package audioprocess;

import android.content.ContentValues;

import com.selvenor.base.Result;
import com.selvenor.base.StringBuilderHelper;
import com.selvenor.http.NetWorkCodeException;
import com.selvenor.http.rx.RxObservableListener;
import com.selvenor.utils.locallog.LocalLog;
import com.example.yougusdk.bean.ComposeFileModel;

import org.litepal.crud.DataSupport;

public final class UploadObserver extends RxObservableListener {

	public final OpusUploader uploader;

	public UploadObserver(OpusUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onNext(Object o) {
		// The request asked for a String, so the payload is taken as a Result wrapping a String.
		Result<String> result = (Result<String>) o;
		if (result.isSuccess()) {
			ContentValues values = new ContentValues();
			values.put("yunUrl", result.getData());
			// The row is found by the current work's uuId. currentOpus stays set from upload until
			// a success clears it.
			DataSupport.updateAll(ComposeFileModel.class, values, "uuId=?", OpusUploader.getCurrentOpus(uploader).getUuId());
			LocalLog.writeInfo(OpusUploader.getTag(uploader), StringBuilderHelper.newStringBuilder("post opus info ->onPlayerDataSuccess,msg=").append(result.getMessage()).toString(), false);

			if (OpusUploader.getListener(uploader) != null && OpusUploader.getUuid(uploader).equals(OpusUploader.getCurrentOpus(uploader).getUuId())) {
				OpusUploader.getListener(uploader).onUploadSuccess(result.getData());
			}
			// Cleared only after notifying, so the id check above still sees the work.
			OpusUploader.clearCurrentOpus(uploader);
		} else {
			LocalLog.writeInfo(OpusUploader.getTag(uploader), StringBuilderHelper.newStringBuilder("post opus info ->failed,msg=").append(result.getMessage()).toString(), false);
			// On a failed result, currentOpus stays set.
			if (OpusUploader.getListener(uploader) != null && OpusUploader.getUuid(uploader).equals(OpusUploader.getCurrentOpus(uploader).getUuId())) {
				OpusUploader.getListener(uploader).onUploadFailure();
			}
		}
	}

	@Override
	public void onError(NetWorkCodeException.ResponseThrowable responseThrowable) {
		// super runs first, so the base handling happens before the local logging.
		super.onError(responseThrowable);
		if (uploader.currentOpus == null) {
			LocalLog.writeError(uploader.tag, StringBuilderHelper.newStringBuilder("post opus info ->onError,msg=").append(responseThrowable.toString()).append("currentOpusFile==null").toString(), false);
		} else {
			LocalLog.writeError(uploader.tag, StringBuilderHelper.newStringBuilder("post opus info ->onError,msg=").append(responseThrowable.toString()).toString(), false);
		}
		// Unlike onNext, this checks currentOpus for null before comparing ids.
		if (uploader.listener != null && uploader.currentOpus != null && uploader.uuid.equals(uploader.currentOpus.getUuId())) {
			uploader.listener.onUploadFailure();
		}
	}

	@Override
	public void onComplete() {
		super.onComplete();
		// Resets the flag that makes upload ignore new calls.
		uploader.uploading = false;
	}
}
