// Stand-in for Sketch 2's DownloadListener (me.panpf.sketch.request.DownloadListener).
package me.panpf.sketch.request;

import androidx.annotation.NonNull;

public interface DownloadListener {
    void onStarted();

    void onCompleted(@NonNull DownloadResult result);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
