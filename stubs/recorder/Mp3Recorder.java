package recorder;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the microphone-to-MP3 recorder (AudioRecord plus a native LAME encoder, neither of
 * which exists here). It records nothing: startRecording reports at once, through notifyHandler,
 * the recorder's no-microphone signal (message 22), which its callers handle by ending the take.
 * Only the members the reading screen uses are here.
 */
public class Mp3Recorder {

    /** The message sent to notifyHandler when the microphone can't be opened. */
    public static final int MSG_NO_MICROPHONE = 22;

    public File outputFile;
    public int channels = 1;
    public int sampleRate = 44100;
    /** In kbit/s. */
    public int bitRate = 32;

    public boolean mixBgm;
    /** The PCM file of the background music that would be mixed in. */
    public String bgmPath;
    public float micVolume = 1.0f;
    public float bgmVolume = 1.0f;
    public boolean paused;
    public boolean isRecording;

    /** Run when a started take stops. */
    public Runnable listener;
    /** Receives MSG_NO_MICROPHONE. */
    public Handler notifyHandler;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The once-a-second tick of a running take; with nothing recorded it has nothing to do. */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording && !paused) {
                mainHandler.postDelayed(this, 1000L);
            }
        }
    };

    private boolean started;

    public Mp3Recorder(File outputFile) {
        this.outputFile = outputFile;
    }

    public void configure(File outputFile, int channels, int sampleRate, int bitRate) {
        this.outputFile = outputFile;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    /** No microphone here: the take is started and at once reported as having none. */
    public void startRecording() {
        started = true;
        if (notifyHandler != null) {
            notifyHandler.sendEmptyMessage(MSG_NO_MICROPHONE);
        }
    }

    public void stopRecording() {
        mainHandler.removeCallbacks(tickRunnable);
        isRecording = false;
        if (started) {
            started = false;
            if (listener != null) {
                listener.run();
            }
        }
    }
}
