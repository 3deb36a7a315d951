package audioprocess;

import java.io.File;

import com.selvenor.base.StringBuilderHelper;
import record.MusicDownloadCallback;
import rk.a_2;
import rk.q_2;

public final class FileDownloader {

	public interface DownloadCallback {
		void onSuccess(a_2 task);

		void onError(a_2 task);

		void onComplete();
	}

	/**
	 * @param url        音频文件的网络地址
	 * @param outputPath 音频文件的本地存储目录
	 */
	public static void download(String url, String outputPath, MusicDownloadCallback callback) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		q_2.d()
				.c(url)
				.x(StringBuilderHelper.newStringBuilder(outputPath).append(File.separator).append(fileName).toString())
				.u(300)
				.e(400)
				.p(new DownloadCallbackAdapter(callback))
				.start();
	}


}
