/*
 * Contract for a text-to-speech engine: initialise with a context, speak, pause or stop, query
 * whether it is speaking, release it and report progress.
 */
package app.tts;

import android.content.Context;
import android.speech.tts.UtteranceProgressListener;

public interface SpeechEngine {
    void init(Context context);
    void speak(String text);
    void stop();
    void pause();
    boolean isSpeaking();
    void release();
    void setProgressListener(UtteranceProgressListener progressListener);
}
