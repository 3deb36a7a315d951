// Stand-in for the live-streaming SDK's streamer (KSYun streamer, package renamed pusher): a
// camera pusher is a device and a server, not rebuilt. It keeps the settings, logs what it is
// asked to do and reports start and stop to the listeners; no picture is captured or sent.
package pusher;

import android.content.Context;
import android.view.TextureView;

import pushlog.StreamLog;

public class StreamPusher {

    /** Info code when pushing has started. */
    public static final int INFO_STARTED = 0;
    /** Info code when pushing has stopped. */
    public static final int INFO_STOPPED = 2;

    public interface InfoListener {
        void onInfo(int what, int arg1, int arg2);
    }

    public interface ErrorListener {
        void onError(int what, int arg1, int arg2);
    }

    private final Context context;
    private TextureView previewView;
    private InfoListener infoListener;
    private ErrorListener errorListener;
    private StreamLog.LogListener logListener;
    private String url;
    private boolean streaming;
    private boolean previewing;
    private boolean inBackground;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;
    private float previewFps;
    private float targetFps;
    private int videoBitrate;
    private int audioSampleRate;
    private int audioBitrate;
    private int encodeMode;
    private int rotation;
    private int cameraId;

    public StreamPusher(Context context) {
        this.context = context;
    }

    public void setPreviewView(TextureView view) {
        previewView = view;
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    /** Kilobits per second: the starting rate and its bounds. */
    public void setVideoBitrate(int initial, int max, int min) {
        videoBitrate = initial;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioBitrate(int kbps) {
        audioBitrate = kbps;
    }

    public void setEncodeMode(int mode) {
        encodeMode = mode;
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setLogListener(StreamLog.LogListener listener) {
        logListener = listener;
    }

    public void startPreview() {
        previewing = true;
        log("preview started, camera " + cameraId);
    }

    public void stopPreview() {
        previewing = false;
        log("preview stopped");
    }

    public void onPause() {
        log("paused");
    }

    public void onResume() {
        log("resumed");
    }

    public void setInBackground(boolean background) {
        inBackground = background;
    }

    /**
     * Any url is accepted here, even null or empty: it reports started at once and returns true,
     * and the error listener is never called. The SDK's streamer connects first and reports a
     * failed connection through the error listener.
     */
    public boolean startStream(String url) {
        this.url = url;
        streaming = true;
        log("push to " + url + " at " + targetWidth + "x" + targetHeight + ", " + videoBitrate + " kbps");
        if (infoListener != null) infoListener.onInfo(INFO_STARTED, 0, 0);
        return true;
    }

    public boolean stopStream() {
        if (!streaming) return false;
        streaming = false;
        log("push to " + url + " stopped");
        if (infoListener != null) infoListener.onInfo(INFO_STOPPED, 0, 0);
        return true;
    }

    public void release() {
        stopStream();
        previewing = false;
        previewView = null;
    }

    private void log(String line) {
        if (logListener != null) logListener.onLog(new StringBuilder(line));
    }
}
