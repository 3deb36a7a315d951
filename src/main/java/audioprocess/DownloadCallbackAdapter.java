/*
 * Forwards the file-download library's events to a download callback. A finished task goes to
 * onSuccess and an error to onError. A pause goes to onComplete, and the other overridden events
 * are left empty.
 */
package audioprocess;

import record.MusicDownloadCallback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public final class DownloadCallbackAdapter extends FileDownloadListener {

	public final FileDownloader.DownloadCallback callback;

	public DownloadCallbackAdapter(MusicDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void completed(BaseDownloadTask task) {
		callback.onSuccess(task);
	}

	@Override
	public final void error(BaseDownloadTask task, Throwable cause) {
		// Only the task is passed on and the cause is dropped, so the callback cannot tell one
		// failure from another.
		callback.onError(task);
	}

	@Override
	public final void paused(BaseDownloadTask task, int cachedKB, int totalKB) {
		// A pause is reported through onComplete, with no task and no cached or total sizes.
		callback.onComplete();
	}

	@Override
	public final void warn(BaseDownloadTask task) {
	}

	@Override
	public final void connected(BaseDownloadTask task, String fileDir, boolean fileExist, int cachedKB, int totalKB) {
	}

	@Override
	public final void retry(BaseDownloadTask task, Throwable cause, int cachedKB, int totalKB) {
	}

	@Override
	public final void pending(BaseDownloadTask task, int fc, int tc) {
	}

	@Override
	public final void progress(BaseDownloadTask task, int cachedKB, int totalKB) {
	}

	@Override
	public final void blockComplete(BaseDownloadTask task) {
	}
}
