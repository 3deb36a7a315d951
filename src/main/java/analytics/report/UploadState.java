/*
 * Holds one process-wide upload status. The instance is created under a lock on the first
 * getInstance call, and the status starts as UPLOAD_FINISHED.
 */
package analytics.report;

public class UploadState {
    private static UploadState instance = null;

    public static synchronized UploadState getInstance() {
        if (instance == null) {
            instance = new UploadState();
        }
        return instance;
    }

    private Status state = Status.UPLOAD_FINISHED;

    public Status getState() {
        return state;
    }

    public void setState(Status state) {
        this.state = state;
    }

    public enum Status {
        UPLOADING,
        UPLOAD_FINISHED
    }
}
