// Stand-in for Sketch 2's SketchImageView (me.panpf.sketch.SketchImageView): shows images through
// Glide, applying the options' processor, with optional pinch zoom. The PhotoView it is built on
// gets touches only once zoom or a photo tap is asked for, so a plain image keeps its clicks.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import me.panpf.sketch.process.ImageProcessor;
import me.panpf.sketch.viewfun.FunctionCallbackView;
import me.panpf.sketch.zoom.ImageZoomer;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SketchImageView extends FunctionCallbackView {

    private ImageZoomer zoomer;
    // Set while PhotoView's constructor runs, so these fields have no initialisers.
    private OnTouchListener zoomTouch;
    private boolean zoomTouchOn;

    public SketchImageView(@NonNull Context context) {
        super(context);
    }

    public SketchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void displayImage(String uri) {
        // Only the options' processor is applied here; their decodeGifImage setting is not read,
        // unlike Sketch, which shows a GIF as its first frame unless that setting is on.
        ImageProcessor processor = getOptions().getProcessor();
        if (processor == null) {
            Glide.with(this).load(uri).into(this);
        } else {
            Glide.with(this).load(uri).transform(new ProcessorTransformation(processor)).into(this);
        }
    }

    public void setZoomEnabled(boolean enabled) {
        setZoomTouch(enabled);
        if (enabled && zoomer == null) {
            zoomer = new ImageZoomer(this);
        } else if (!enabled && zoomer != null) {
            zoomer.detach();
            zoomer = null;
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // PhotoViewAttacher installs itself as the touch listener while PhotoView's constructor
        // runs, so a plain PhotoView takes touches from the start; here the attacher is only
        // stored until zoom or a photo tap listener turns it on.
        if (listener instanceof PhotoViewAttacher) {
            zoomTouch = listener;
            if (!zoomTouchOn) {
                return;
            }
        }
        super.setOnTouchListener(listener);
    }

    @Override
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener);
        setZoomTouch(true);
    }

    private void setZoomTouch(boolean on) {
        zoomTouchOn = on;
        super.setOnTouchListener(on ? zoomTouch : null);
    }

    public boolean isZoomEnabled() {
        return zoomer != null;
    }

    @Nullable
    public ImageZoomer getZoomer() {
        return zoomer;
    }

    private static final class ProcessorTransformation extends BitmapTransformation {
        private final ImageProcessor processor;

        ProcessorTransformation(ImageProcessor processor) {
            this.processor = processor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return processor.process(toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(processor.getClass().getName().getBytes(StandardCharsets.UTF_8));
        }
    }
}
