/*
 * Reads a video's duration and grabs one frame at a fraction of that duration, sharing one
 * MediaMetadataRetriever that whichever method runs first creates. getDuration opens the retriever
 * if needed and returns the duration metadata in milliseconds, or 0 if opening or parsing fails.
 * extractFrame scales that duration, fetches the nearest frame and hands it to the callback.
 */
package com.app.ui.activity.sendvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/***
 * 视频帧获取工具类
 *
 */
public class VideoFrameExtractor {

	private MediaMetadataRetriever retriever;
	private Context context;
	private boolean prepared = false;
	private boolean verbose = false;
	private Uri videoUri = null;
	private String lastMessage = "";
	private List<Long> frameTimes = new ArrayList<Long>();

	public interface FrameCallback {
		/**
		 * Receives the extracted bitmap; extractFrame always passes -1 as the index.
		 */
		void onFrame(Bitmap bitmap, int i);
	}

	public VideoFrameExtractor(Context context, Uri videoUri,boolean verbose) {

		this.context = context;
		this.videoUri = videoUri;
		this.verbose = verbose;

	}

	private Bitmap frameAtSecond(int seconds) {
		// The argument is multiplied by 1000 and 1 is added, giving the microseconds
		// getFrameAtTime takes; OPTION_CLOSEST asks for the frame nearest that time, not only a
		// sync frame.
		return retriever.getFrameAtTime(seconds * 1000L + 1L,MediaMetadataRetriever.OPTION_CLOSEST);
	}

	public MediaMetadataRetriever getRetriever() {
		return retriever;
	}

	public void extractFrame(double frameType, FrameCallback callback) {
		long duration = getDuration();
		// frameType is a fraction of the duration: a 10000 ms video with frameType 0.5 gives 5000,
		// which frameAtSecond turns into 5,000,001 microseconds, the 5 s mark.
		long interval = (long) (duration * frameType);

		try {
			if (retriever == null) {
				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(context, videoUri);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		long second = interval;
		Bitmap bitmap = frameAtSecond((int) second);
		if (callback != null) {
			callback.onFrame(bitmap, -1);
		}
	}

	public long getDuration() {
		long startTime = System.currentTimeMillis();
		try {
			if (retriever == null) {
				MediaMetadataRetriever r = new MediaMetadataRetriever();
				r.setDataSource(context, videoUri);
				retriever = r;
			}
			String duration = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Log.e("VideoFrameExtractor","duration " + duration + ", use:" + (System.currentTimeMillis() - startTime)+ "ms");
			// A missing duration key makes parseLong throw, so that case also ends in the catch
			// and returns 0.
			return Long.parseLong(duration);
		} catch (Exception e) {
			return 0;

		}

	}

}
