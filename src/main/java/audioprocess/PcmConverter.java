/*
 * Turns a background-music mp3 into PCM at 44100 Hz stereo and records the outcome in the
 * BackMusicModel table, keyed by musicUrl. convertMusic picks music with no usable PCM yet and
 * starts a DecodeTask. When decoding succeeds, startConvert either accepts the decoded file or, if
 * its rate or channels differ, starts a ConvertTask that resamples into a new file. The shared
 * currentModel tells startConvert which music to handle. Each outcome marks the row isEncode "1",
 * saves or clears pcmFilePath and reports to the listener. Both tasks run on the thread pool and
 * finish on the main thread.
 */
package audioprocess;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.audio.FileUtils2;
import app.audio.TextLayoutUtils;

import com.example.yougusdk.bean.BackMusicModel;
import com.lkdont.sound.Codec;
import com.lkdont.sound.Convertor;
import com.lkdont.sound.Decoder;
import com.lkdont.sound.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.litepal.crud.DataSupport;

/**
 * @description 将mp3文件解码成pcm文件,再将不匹配设备输入输出的pcm文件转码成设备合适的pcm数据
 */

public final class PcmConverter {

	public static PcmConverter instance;
	/**
	 * Set in convertMusic and handed to each task as it starts; a task finishes with its own model,
	 * so a second convertMusic during a run, which replaces or clears this, leaves it alone.
	 */
	public BackMusicModel currentModel = null;
	/**
	 * Gets success with the final PCM path, or failure. It may be null, in which case results are
	 * only written to the table.
	 */
	public ConvertListener listener;

	public interface ConvertListener {
		void onConvertSuccess(String filePath);
		void onConvertFailure();
	}

	public static PcmConverter getInstance() {
		if (instance == null) {
			instance = new PcmConverter();
		}
		return instance;
	}

	@SuppressLint("StaticFieldLeak")
	public final class DecodeTask extends AsyncTask<File, Void, Boolean> {
		/**
		 * Captured when the task is built, right after convertMusic sets currentModel.
		 */
		private final BackMusicModel model = currentModel;

		@Override
		public final Boolean doInBackground(File... files) {
			Decoder decoder = null;
			try {
				decoder = new Decoder();
				if (decoder.initDecoder("mp3") != 0) {
					decoder.close();
					return false;
				}
			} catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
				return false;
			}
			FileInputStream fis = null;
			FileOutputStream fos = null;
			Boolean ret = null;
			try {
				fis = new FileInputStream(files[0]);
				fos = new FileOutputStream(files[1]);
				// Input goes in 2048-byte chunks. The output buffer starts empty and only grows to
				// the largest decoded size seen, so it is reused across chunks.
				byte[] inputByte = new byte[2048];
				byte[] outputByte = new byte[0];
				int inputLen;
				int outputLen;
				inputLen = fis.read(inputByte, 0, inputByte.length);
				while (inputLen > 0) {
					if (decoder.feedData(inputByte, inputLen) < 0) {
						// Returning here still runs the finally block, so the streams and the
						// decoder are closed.
						return false;
					}
					outputLen = decoder.getDecodedSize();
					if (outputLen > 0) {
						if (outputByte.length < outputLen) {
							outputByte = new byte[outputLen];
						}
						outputLen = decoder.receiveDecodedData(outputByte);
						fos.write(outputByte, 0, outputLen);
					}
					inputLen = fis.read(inputByte, 0, inputByte.length);
				}
				// After the end of input, flush is called again and again until it reports nothing
				// left, which drains frames the decoder still holds.
				while (decoder.flush() > 0) {
					outputLen = decoder.getDecodedSize();
					if (outputLen > 0) {
						if (outputByte.length < outputLen) {
							outputByte = new byte[outputLen];
						}
						outputLen = decoder.receiveDecodedData(outputByte);
						fos.write(outputByte, 0, outputLen);
					}
				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				decoder.close();
			}
			return ret;
		}

		@Override
		public final void onPostExecute(Boolean aBoolean) {
			if (aBoolean) {
				//解码成功
				currentModel = model;
				// currentModel is set back to this task's own model just before this call, because
				// startConvert reads the music from it and a later convertMusic may have changed
				// it.
				startConvert(PcmConverter.this);
			} else {
				// Even on failure the row is marked isEncode "1" and the listener gets onConvertFailure.
				ContentValues values = new ContentValues();
				values.put("isEncode", "1");
				DataSupport.updateAll(BackMusicModel.class, values, "musicUrl=?", model.getMusicUrl());
				currentModel = null;
				if (listener != null) {
					listener.onConvertFailure();
				}
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	public final class ConvertTask extends AsyncTask<File, Void, Boolean> {
		/**
		 * srcInfo describes the original mp3 as loaded by Info. targetInfo holds the 44100 Hz
		 * stereo settings and, in its url, the output path.
		 */
		public final Info srcInfo;
		public final Info targetInfo;
		private final BackMusicModel model = currentModel;

		public ConvertTask(Info srcInfo, Info targetInfo) {
			this.srcInfo = srcInfo;
			this.targetInfo = targetInfo;
		}

		@Override
		public final Boolean doInBackground(File... files) {
			Convertor convertor = new Convertor();
			FileInputStream fis = null;
			FileOutputStream fos = null;
			Boolean ret = null;

			try {
				fis = new FileInputStream(files[0]);
				fos = new FileOutputStream(files[1]);
				Codec.SampleFormat format = Codec.SampleFormat.AV_SAMPLE_FMT_S16;
				// Both sides use 16-bit samples, so each read is 2048 bytes per channel, e.g. 4096
				// bytes (1024 frames) for stereo.
				byte[] inputByte = new byte[getInSize(format, srcInfo.getChannels())];
				byte[] outputByte = new byte[0];
				int inputLen;
				int outputLen;
				// A channel count of 2 maps to stereo and any other count to mono. A non-zero init
				// result fails the task before anything is read.
				if (convertor.init(srcInfo.getChannels() == 2 ? Codec.ChannelLayout.STEREO : Codec.ChannelLayout.MONO, format, srcInfo.getSampleRate(), targetInfo.getChannels() == 2 ? Codec.ChannelLayout.STEREO : Codec.ChannelLayout.MONO, format, targetInfo.getSampleRate()) != 0) {
					return false;
				}
				inputLen = fis.read(inputByte, 0, inputByte.length);
				while (inputLen > 0) {
					if (convertor.feedData(inputByte, inputLen) < 0) {
						return false;
					}
					outputLen = convertor.getConvertedSize();
					if (outputLen > 0) {
						if (outputByte.length < outputLen) {
							outputByte = new byte[outputLen];
						}
						outputLen = convertor.receiveConvertedData(outputByte);
						fos.write(outputByte, 0, outputLen);
					}
					inputLen = fis.read(inputByte, 0, inputByte.length);
				}
				// As in the loop above, the buffer is regrown before this last receive.
				convertor.flush();
				// Unlike the decoder, the convertor is flushed once and drained once.
				outputLen = convertor.getConvertedSize();
				if (outputLen > 0) {
					if (outputByte.length < outputLen) {
						outputByte = new byte[outputLen];
					}
					outputLen = convertor.receiveConvertedData(outputByte);
					fos.write(outputByte, 0, outputLen);
				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				ret = false;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				convertor.close();
			}
			return ret;
		}

		/**
		 * 根据格式计算每次喂给Convertor的数据长度。基准为 1024*ChannelNum
		 */
		private int getInSize(Codec.SampleFormat format, int channelNum) {
			// Size is 1024 samples times bytes per sample times channels, e.g. S16 mono gives
			// 2048. An unlisted format gives 0, so the first read returns 0 and nothing is fed.
			switch (format) {
				case AV_SAMPLE_FMT_U8:
					return 1024 * channelNum;
				case AV_SAMPLE_FMT_S16:
					return 2048 * channelNum;
				case AV_SAMPLE_FMT_S32:
					return 4096 * channelNum;
				case AV_SAMPLE_FMT_FLT:
					return 4096 * channelNum;
				case AV_SAMPLE_FMT_DBL:
					return 8192 * channelNum;
				default:
					return 0;
			}
		}

		@Override
		public final void onPostExecute(Boolean aBoolean) {
			// The intermediate decoded PCM is deleted on success and failure alike, so only the
			// converted file is kept.
			FileUtils2.deleteFileByPath(model.getPcmFilePath());
			ContentValues values = new ContentValues();
			values.put("isEncode", "1");
			if (aBoolean) {
				values.put("pcmFilePath", targetInfo.getUrl());
			} else {
				// A failed run removes the partial output and clears pcmFilePath, so a later
				// convertMusic for this music decodes it again.
				FileUtils2.deleteFileByPath(targetInfo.getUrl());
				values.put("pcmFilePath", "");
			}
			DataSupport.updateAll(BackMusicModel.class, values, "musicUrl=?", model.getMusicUrl());
			if (listener != null) {
				if (aBoolean) {
					listener.onConvertSuccess(targetInfo.getUrl());
				}else {
					listener.onConvertFailure();
				}
			}
			currentModel = null;
		}
	}


	public void convertMusic(BackMusicModel musicModel) {
		// Needs a model with a local mp3 path. Otherwise nothing happens and currentModel keeps
		// its old value.
		if (musicModel != null && !TextUtils.isEmpty(musicModel.getLocal())) {
			currentModel = musicModel;
			//1.判断是否进行过转码
			BackMusicModel flow = DataSupport.where("musicUrl=?", musicModel.getMusicUrl()).findFirst(BackMusicModel.class);
			// Runs only when a row exists and its PCM path is empty or names a missing file. With
			// no row, nothing is decoded and the listener is not called.
			if (flow != null && (TextUtils.isEmpty(flow.getPcmFilePath()) || !new File(flow.getPcmFilePath()).exists())) {
				File inputFile = new File(currentModel.getLocal());
				// e.g. song.mp3 becomes song.pcm. Every ".mp3" in the name is replaced, and a name
				// without one is used unchanged.
				String outputPcmName = inputFile.getName().replace(".mp3", ".pcm");
				String outputPcmPath = FileUtils2.getBackgroundPcmDir() + File.separator + outputPcmName;
				// Set on the in-memory model only; the table gets the path when the work ends.
				currentModel.setPcmFilePath(outputPcmPath);
				File outputPcm = new File(outputPcmPath);
				// Runs on the shared pool, so calls for different music are not queued behind each
				// other.
				new DecodeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputFile, outputPcm);
			} else {
				//已经进行过转码或无记录
				currentModel = null;
			}
		}
	}

	public static void startConvert(PcmConverter pcmConverter) {
		// Format details are read from the original mp3 file, not from the decoded PCM.
		Info srcInfo = new Info(pcmConverter.currentModel.getLocal());
		// Converts only when load succeeds and the rate is not 44100 or the channel count is not 2.
		if (srcInfo.load() == 0 && (srcInfo.getSampleRate() != 44100 || srcInfo.getChannels() != 2)) {
			// e.g. 48000 Hz stereo or 44100 Hz mono are converted. 44100 Hz stereo, or an mp3
			// whose info fails to load, goes to the else branch.
			Info targetInfo = new Info();
			targetInfo.setSampleRate(44100);
			targetInfo.setChannels(2);
			targetInfo.setBitRate(srcInfo.getBitRate());
			File srcFile = new File(pcmConverter.currentModel.getPcmFilePath());
			// The converted file gets a name from TextLayoutUtils.generateFileName() plus .pcm,
			// separate from the decoded file it reads.
			String pcmName = TextLayoutUtils.generateFileName() + ".pcm";
			String outputPcmPath = FileUtils2.getBackgroundPcmDir() + File.separator + pcmName;
			targetInfo.setUrl(outputPcmPath);
			File targetFile = new File(outputPcmPath);
			pcmConverter.new ConvertTask(srcInfo, targetInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcFile, targetFile);
		} else {
			// The decoded PCM is used as it is and recorded as final.
			ContentValues values = new ContentValues();
			values.put("pcmFilePath", pcmConverter.currentModel.getPcmFilePath());
			values.put("isEncode", "1");
			// String concatenation turns a null musicUrl into the text "null".
			DataSupport.updateAll(BackMusicModel.class, values, "musicUrl=?", "" + pcmConverter.currentModel.getMusicUrl());
			if (pcmConverter.listener != null) {
				pcmConverter.listener.onConvertSuccess(pcmConverter.currentModel.getPcmFilePath());
			}
			pcmConverter.currentModel = null;
		}
	}

	/**
	 * These static accessors let other classes read or clear the shared state.
	 */
	public static BackMusicModel getCurrentModel(PcmConverter pcmConverter) {
		return pcmConverter.currentModel;
	}

	public static void clearCurrentModel(PcmConverter pcmConverter) {
		pcmConverter.currentModel = null;
	}

	public static ConvertListener getListener(PcmConverter pcmConverter) {
		return pcmConverter.listener;
	}

	public void setListener(ConvertListener listener) {
		this.listener = listener;
	}
}
