/*
 * Converts an Android Bitmap into a direct, native-order pixel buffer and pushes it downstream as
 * an image frame. setBitmap keeps its int array and ByteBuffer while they are big enough, and it
 * announces a new format only when the width or height changes. When the bitmap is cleared, a
 * connected consumer gets one null frame. releaseBuffers disconnects and drops all three cached
 * objects, and both public methods are synchronized on the instance so a release never interleaves
 * with a fill.
 */
package overlay;

import android.graphics.Bitmap;

import com.ksyun.media.streamer.framework.ImgBufFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import media.FrameInfo;
import media.FrameOutput;

public class BitmapFrameSource extends FrameOutput<ImgBufFrame> {
    private ImgBufFrame frame;
    private ByteBuffer buffer;
    private int[] pixels;

    public synchronized void releaseBuffers() {
        disconnect(true);
        pixels = null;
        buffer = null;
        frame = null;
    }

    public synchronized void setBitmap(Bitmap bitmap, boolean recycle) {
        // The null frame goes out only once, because later calls see frame == null and return
        // early.
        if (bitmap == null || bitmap.isRecycled()) {
            if (frame == null) {
                return;
            }
            frame = null;
            if (isConnected()) {
                onFrameAvailable(null);
            }
            return;
        }

        boolean newInfo = false;
        FrameInfo info;
        // A 200x40 bitmap after another 200x40 one reuses the existing info, while a 200x48 one
        // builds a new FrameInfo and triggers onFormatChanged.
        if (frame == null || frame.e.width != bitmap.getWidth()
                || frame.e.height != bitmap.getHeight()) {
            newInfo = true;
            info = new FrameInfo(4, bitmap.getWidth(),
                    bitmap.getHeight(), 0);
        } else {
            info = frame.e;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // This is the byte count at four bytes per ARGB int, for example 200*40*4 = 32000.
        int len = (w * h * 4);
        if (pixels == null) {
            pixels = new int[w * h];
        }
        if (pixels.length < w * h) {
            pixels = null;
            pixels = new int[w * h];
        }
        // Pixels are copied out before the optional recycle, so the caller may hand over
        // ownership.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (recycle) {
            bitmap.recycle();
        }

        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(len);
            buffer.order(ByteOrder.nativeOrder());
        }
        if (buffer.capacity() < len) {
            buffer = null;
            buffer = ByteBuffer.allocateDirect(len);
            buffer.order(ByteOrder.nativeOrder());
        }
        ((Buffer) buffer).clear();
        buffer.asIntBuffer().put(pixels, 0, w * h);

        // len depends only on w and h, so an unchanged size never reallocates the buffer, and the
        // existing frame still wraps the buffer that was just filled.
        if (newInfo) {
            onFormatChanged(info);
            frame = new ImgBufFrame(info, buffer, 0);
        }
        if (isConnected()) {
            onFrameAvailable(frame);
        }
    }
}
