/*
 * Estimates an audio file's length in seconds from its size and the bitrate reported by
 * MediaMetadataRetriever.
 */
package app.audio;

import android.media.MediaMetadataRetriever;

import com.selvenor.utils.locallog.LocalLog;

import java.io.File;

/**
 * 本地音频（影视）工具类
 */

public final class MediaFileUtils {

    /**
     * 获取音频时长
     * 返回秒数
     */
    public static float getAudioDuration(File file) {
        float duration = 0f;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getAbsolutePath());
            String bitRate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            float total_time = file.length() * 8L;
            // Example: a 1,000,000-byte file at 128000 bit/s gives 8,000,000 / 128000 = 62.5 s. A
            // missing bitrate makes parseFloat throw, which is logged and leaves the result at 0.
            duration = total_time / Float.parseFloat(bitRate);

        } catch (Exception e) {
            LocalLog.writeError("MediaFileUtils", "无法获取音频时长，e=" + e.toString());
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        return duration;
    }

}
