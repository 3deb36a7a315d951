package transcode;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for a video transcoding engine (a codec engine, not rebuilt here): start() hands back
 * the source video untranscoded, copied to the target path, and reports the whole progress at
 * once; width, height and bitrate are taken and not applied.
 */
public final class VideoTranscoder {

    /** Progress from 0 to 1. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private String source;
    private String target;
    private ProgressListener listener;

    private VideoTranscoder() {
    }

    public static VideoTranscoder with(Context context) {
        return new VideoTranscoder();
    }

    /** Nothing runs in the background, so there is nothing to stop. */
    public static void cancel() {
    }

    public VideoTranscoder setProgressListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public VideoTranscoder setSource(String source) {
        this.source = source;
        return this;
    }

    public VideoTranscoder setTarget(String target) {
        this.target = target;
        return this;
    }

    public VideoTranscoder setWidth(int width) {
        return this;
    }

    public VideoTranscoder setHeight(int height) {
        return this;
    }

    public VideoTranscoder setBitrate(int bitrate) {
        return this;
    }

    /** Copies the source to the target; throws when the source can't be read or the target written. */
    public void start() throws IOException {
        File from = new File(source);
        File to = new File(target);
        if (!from.getCanonicalPath().equals(to.getCanonicalPath())) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (listener != null) {
            listener.onProgress(1f);
        }
    }
}
