/*
 * Starts an asynchronous download through the file-download library. The file is saved in the
 * given directory under the last URL segment, and events reach the caller's callback through
 * DownloadCallbackAdapter.
 */
package audioprocess;

import java.io.File;

import com.selvenor.base.StringBuilderHelper;
import record.MusicDownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;

public final class FileDownloader {

	public interface DownloadCallback {
		void onSuccess(BaseDownloadTask task);

		void onError(BaseDownloadTask task);

		void onComplete();
	}

	/**
	 * @param url        音频文件的网络地址
	 * @param outputPath 音频文件的本地存储目录
	 */
	public static void download(String url, String outputPath, MusicDownloadCallback callback) {
		// Everything after the last '/' becomes the name, e.g. a/b/song.mp3 gives song.mp3. With
		// no slash the whole URL is used, and a trailing slash gives an empty name.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		com.liulishuo.filedownloader.FileDownloader.getImpl()
				.create(url)
				.setPath(StringBuilderHelper.newStringBuilder(outputPath).append(File.separator).append(fileName).toString())
				.setCallbackProgressTimes(300)
				.setMinIntervalUpdateSpeed(400)
				.setListener(new DownloadCallbackAdapter(callback))
				.start();
	}


}
