// Stand-in for Sketch 2's DownloadHelper (me.panpf.sketch.request.DownloadHelper): downloads the uri
// into Glide's disk cache off the main thread and reports on the main thread.
package me.panpf.sketch.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;

import me.panpf.sketch.cache.DiskCache;

/**
 * Each commit starts a new thread for a Glide download and returns nothing, so unlike Sketch there
 * is no request object to cancel the download with.
 */
public class DownloadHelper {

    private final Context context;
    private final String uri;
    private final DownloadListener listener;

    public DownloadHelper(Context context, String uri, DownloadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    public void commit() {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                main.post(() -> listener.onError(ErrorCause.URI_INVALID));
            }
            return;
        }
        if (listener != null) {
            main.post(listener::onStarted);
        }
        new Thread(() -> {
            try {
                File file = Glide.with(context).downloadOnly().load(uri).submit().get();
                if (listener != null) {
                    main.post(() -> listener.onCompleted(new DownloadResult(new DiskCache.Entry(file))));
                }
            } catch (InterruptedException e) {
                if (listener != null) {
                    main.post(() -> listener.onCanceled(CancelCause.BE_CANCELLED));
                }
            } catch (Exception e) {
                if (listener != null) {
                    main.post(() -> listener.onError(ErrorCause.DOWNLOAD_EXCEPTION));
                }
            }
        }, "sketch-download").start();
    }
}
