// Stand-in for Sketch 2 (me.panpf.sketch.Sketch): image display and download requests, handed on
// to Glide, which does the fetching, caching and decoding.
package me.panpf.sketch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import me.panpf.sketch.request.DisplayHelper;
import me.panpf.sketch.request.DownloadHelper;
import me.panpf.sketch.request.DownloadListener;

public class Sketch {

    private final Context context;
    private final Configuration configuration;

    private Sketch(Context context) {
        this.context = context.getApplicationContext();
        this.configuration = new Configuration(this.context);
    }

    public static Sketch with(@NonNull Context context) {
        return new Sketch(context);
    }

    /** Stops the request running for the view, if any. */
    public static boolean cancel(@NonNull SketchImageView view) {
        Glide.with(view).clear(view);
        return true;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public DisplayHelper display(String uri, @NonNull SketchImageView view) {
        return new DisplayHelper(uri, view);
    }

    public DownloadHelper download(String uri, DownloadListener listener) {
        return new DownloadHelper(context, uri, listener);
    }
}
