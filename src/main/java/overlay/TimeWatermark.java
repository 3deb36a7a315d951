/*
 * Renders the current time as a text bitmap and feeds it to two outputs: a TextureRenderer and a
 * BitmapFrameSource whose copy is scaled relative to the frame size. The constructor builds the
 * renderer and source pairs, a single-thread executor and a pipeline listener. When the pipeline
 * is ready, the listener queues an event that re-pushes any cached bitmap to the preview renderer
 * and, while a timer exists, draws the time again. setPreviewSize and setFrameSize record
 * dimensions and submit a pending task once all four are nonzero, and release tears everything
 * down and unregisters the listener.
 */
package overlay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import streamer.StreamPipeline;
import text.TextBitmapFactory;

public class TimeWatermark {
    private Bitmap cachedBitmap;
    private Timer timer;
    private int textColor;
    private String timeFormat;
    private float offsetX;
    private float offsetY;
    private int previewWidth = 0;
    private int previewHeight = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private Runnable pendingTask;
    /**
     * Guards cachedBitmap between release and the queued pipeline event.
     */
    private final Object lock = new Object();
    private ExecutorService executor;
    private StreamPipeline pipeline;
    public TextureRenderer previewRenderer;
    public TextureRenderer frameRenderer;
    public BitmapFrameSource previewSource;
    public BitmapFrameSource frameSource;

    public TimeWatermark(StreamPipeline pipeline) {
        previewRenderer = new TextureRenderer(pipeline);
        previewSource = new BitmapFrameSource();
        frameRenderer = new TextureRenderer(pipeline);
        frameSource = new BitmapFrameSource();
        previewRenderer.setEnabled(true);
        frameRenderer.setEnabled(true);
        executor = Executors.newSingleThreadExecutor();
        this.pipeline = pipeline;
        pipeline.addListener(listener);

    }

    private void drawTime(int color, String format, float offsetX, float offsetY) {
        if (TextUtils.isEmpty(format)) {
            // This default applies when format is null or empty.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String strTime = formatter.format(curDate);
        Bitmap bitmap = TextBitmapFactory.fromText(strTime, color, 32.0f);
        // The source gets the bitmap first because pushBitmap with recycle true may recycle it. An
        // unscaled bitmap is copied into the source's buffer before that happens.
        uploadScaled(bitmap, frameSource, offsetX, offsetY);
        pushBitmap(bitmap, frameRenderer, true);
    }

    /**
     * When the renderer is not ready the bitmap is simply dropped, and nothing retries it.
     */
    private void pushBitmap(Bitmap bitmap, TextureRenderer renderer, boolean recycle) {
        if (renderer.isReady()) {
            renderer.updateBitmap(bitmap, recycle);
        } else {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * w and h are fractions of the frame size, so 0.25 at frameWidth 1280 gives width 320. With h
     * 0 and a 300x40 bitmap, height becomes 320*40/300 = 42, and rounding to even keeps 42.
     */
    private void uploadScaled(Bitmap bitmap, BitmapFrameSource source,
                              float w, float h) {
        if (source.isConnected() && bitmap != null) {
            boolean scaled = false;
            // sizes are rounded down to even values
            int width = (int) (w * frameWidth) / 2 * 2;
            int height = (int) (h * frameHeight) / 2 * 2;
            // This is also reached while frameWidth and frameHeight are still 0.
            if (width == 0 && height == 0) {
                return;
            }
            if (width == 0) {
                width = height * bitmap.getWidth() / bitmap.getHeight() / 2 * 2;
            } else if (height == 0) {
                height = width * bitmap.getHeight() / bitmap.getWidth() / 2 * 2;
            }

            // Only a scaled copy is recycled by setBitmap after its pixels are copied, and the
            // caller's original is left alone.
            if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                scaled = true;
            }
            source.setBitmap(bitmap, scaled);
        }
    }

    private boolean isSizeReady() {
        // This is true only when preview and frame dimensions are all nonzero.
        return !(previewWidth == 0 || previewHeight == 0
                || frameWidth == 0 || frameHeight == 0);
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (lock) {
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
        }
        executor.shutdown();
        previewRenderer.release();
        previewSource.releaseBuffers();
        frameRenderer.release();
        frameSource.releaseBuffers();
        pipeline.removeListener(listener);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        // The pending task is submitted at most once and then cleared, so a later size change does
        // not rerun it.
        if (isSizeReady() && pendingTask != null) {
            executor.execute(pendingTask);
            pendingTask = null;
        }
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        if (isSizeReady() && pendingTask != null) {
            executor.execute(pendingTask);
            pendingTask = null;
        }
    }

    private StreamPipeline.PipelineListener listener = new StreamPipeline.PipelineListener() {

        @Override
        public void onReady() {
            pipeline.queueEvent(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (cachedBitmap != null) {
                            // recycle is false because the cached bitmap stays owned here and is
                            // pushed again on each ready event.
                            pushBitmap(cachedBitmap, previewRenderer, false);
                        }
                    }
                    if (timer != null) {
                        drawTime(textColor, timeFormat, offsetX, offsetY);
                    }
                }
            });
        }
    };
}
