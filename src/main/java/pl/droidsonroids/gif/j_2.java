/*
 * Renders one GIF frame into the drawable's buffer and, while the drawable is visible and running,
 * schedules itself again for the next frame. A negative result from renderFrame stops the
 * animation. Each run ends by asking the invalidation handler to redraw.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class j_2 extends SafeRunnable {
    j_2(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void doWork() {
        long renderNextFrame = this.mGifDrawable.mNativeInfoHandle.renderFrame(this.mGifDrawable.mBuffer);
        if (renderNextFrame >= 0) {
            // mNextFrameRenderTime holds the absolute uptime at which the next frame is due.
            this.mGifDrawable.mNextFrameRenderTime = SystemClock.uptimeMillis() + renderNextFrame;
            if (this.mGifDrawable.isVisible() && this.mGifDrawable.mIsRunning && !this.mGifDrawable.mIsRenderingTriggeredOnDraw) {
                this.mGifDrawable.mExecutor.remove(this);
                // The earlier pending copy is removed first so that only one render task stays
                // queued.
                this.mGifDrawable.mRenderTaskSchedule = this.mGifDrawable.mExecutor.schedule(this, renderNextFrame, TimeUnit.MILLISECONDS);
            }
            if (!this.mGifDrawable.mListeners.isEmpty() && this.mGifDrawable.getCurrentFrameIndex() == this.mGifDrawable.mNativeInfoHandle.getNumberOfFrames() - 1) {
                // On the last frame, when listeners exist, a message whose code is the current
                // loop is timed for when the next frame is due.
                this.mGifDrawable.mInvalidationHandler.sendEmptyMessageAtTime(this.mGifDrawable.getCurrentLoop(), this.mGifDrawable.mNextFrameRenderTime);
            }
        } else {
            this.mGifDrawable.mNextFrameRenderTime = Long.MIN_VALUE;
            this.mGifDrawable.mIsRunning = false;
        }
        // Uptime 0 is already past, so the -1 message is delivered at once, and the hasMessages
        // check keeps no more than one of them queued.
        if (this.mGifDrawable.isVisible() && !this.mGifDrawable.mInvalidationHandler.hasMessages(-1)) {
            this.mGifDrawable.mInvalidationHandler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
