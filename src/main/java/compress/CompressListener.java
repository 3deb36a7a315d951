package compress;

import java.io.File;

/** Told, on the main thread, when an image compression starts, gives its file, or fails. */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
