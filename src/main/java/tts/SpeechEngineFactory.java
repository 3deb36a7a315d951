/*
 * create returns a SystemSpeechEngine that wraps the platform TextToSpeech. init must be called
 * first, and readiness arrives later through onInit. Until then, speak only stores the latest text
 * as pending. On success onInit speaks that text; on failure it reports "init" to the progress
 * listener and drops it. After release, speak stores pending text again, which is spoken only if
 * init runs again.
 */
package tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

import app.tts.SpeechEngine;

/**
 * Makes the engine that reads news aloud: the system's text-to-speech, in Chinese where the
 * system has it. Text handed in before the engine is ready is spoken once it is.
 */
public final class SpeechEngineFactory {

    private SpeechEngineFactory() {
    }

    public static SpeechEngine create() {
        return new SystemSpeechEngine();
    }

    private static final class SystemSpeechEngine implements SpeechEngine, TextToSpeech.OnInitListener {

        private TextToSpeech tts;
        /**
         * Set only in onInit; stays false before init completes, after a failed init and after
         * release.
         */
        private boolean ready;
        /**
         * Holds a single text: a second speak before readiness replaces the first.
         */
        private String pending;
        private UtteranceProgressListener progressListener;
        /**
         * Pre-incremented, so utterance ids run "tts1", "tts2", ...; the progress listener
         * receives these ids.
         */
        private int utteranceCount;

        @Override
        public void init(Context context) {
            tts = new TextToSpeech(context.getApplicationContext(), this);
        }

        @Override
        public void onInit(int status) {
            // If release ran before this callback, tts is null and the late callback is ignored.
            if (tts == null) {
                return;
            }
            ready = status == TextToSpeech.SUCCESS;
            if (!ready) {
                if (pending != null && progressListener != null) {
                    progressListener.onError("init");
                }
                pending = null;
                return;
            }
            // The result is not checked, so an unsupported locale does not stop the engine from
            // becoming ready.
            tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
            if (progressListener != null) {
                // Attaches a listener set before readiness, since setProgressListener attaches
                // only once ready.
                tts.setOnUtteranceProgressListener(progressListener);
            }
            if (pending != null) {
                String text = pending;
                pending = null;
                speak(text);
            }
        }

        @Override
        public void speak(String text) {
            if (tts == null || !ready) {
                pending = text;
                return;
            }
            // QUEUE_FLUSH drops whatever is playing or queued, so each call replaces the previous
            // speech.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts" + (++utteranceCount));
        }

        @Override
        public void stop() {
            pending = null;
            if (tts != null) {
                tts.stop();
            }
        }

        @Override
        public void pause() {
            // No resume exists: pause is a full stop that also discards pending text.
            stop();
        }

        @Override
        public boolean isSpeaking() {
            // Pending text counts as speaking, so callers see the engine busy while it waits for
            // init; after release tts is null and this returns false.
            return tts != null && (pending != null || (ready && tts.isSpeaking()));
        }

        @Override
        public void release() {
            pending = null;
            ready = false;
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }

        @Override
        public void setProgressListener(UtteranceProgressListener progressListener) {
            this.progressListener = progressListener;
            // Before readiness the listener is only stored; onInit attaches it on success.
            if (tts != null && ready) {
                tts.setOnUtteranceProgressListener(progressListener);
            }
        }
    }
}
