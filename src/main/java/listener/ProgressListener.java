package listener;

/** Receives the progress of a long task, from 0 to 1 (ProgressEmitterListener hands it to Rx). */
public interface ProgressListener {
    void onProgress(float percent);
}
