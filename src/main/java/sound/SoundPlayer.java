package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short beep that confirms a scan, unless beeping is off or the ringer is silent.
 */
public class SoundPlayer {

    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_MILLIS = 150;

    private final AudioManager audioManager;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    public SoundPlayer(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public synchronized void playBeep() {
        if (!playBeep) {
            return;
        }
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, BEEP_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        } catch (RuntimeException e) {
            // No tone generator is to be had on this device; the scan goes on silently.
            toneGenerator = null;
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
