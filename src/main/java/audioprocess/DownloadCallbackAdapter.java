package audioprocess;

import record.MusicDownloadCallback;

import rk.a_2;
import rk.i_2;

/**
 * Only three of the overrides forward to the callback. The other six are empty, so progress and
 * other events stop here.
 */
public final class DownloadCallbackAdapter extends i_2 {

	public final FileDownloader.DownloadCallback callback;

	public DownloadCallbackAdapter(MusicDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void b(a_2 task) {
		callback.onSuccess(task);
	}

	@Override
	public final void d(a_2 task, Throwable cause) {
		// The cause is dropped; onError receives only the task.
		callback.onError(task);
	}

	@Override
	public final void h(a_2 task, int cachedKB, int totalKB) {
		callback.onComplete();
	}

	@Override
	public final void a(a_2 task) {
	}

	@Override
	public final void c(a_2 task, String fileDir, boolean fileExist, int cachedKB, int totalKB) {
	}

	@Override
	public final void i(a_2 task, Throwable cause, int cachedKB, int totalKB) {
	}

	@Override
	public final void f(a_2 task, int fc, int tc) {
	}

	@Override
	public final void g(a_2 task, int cachedKB, int totalKB) {
	}

	@Override
	public final void k(a_2 task) {
	}
}
