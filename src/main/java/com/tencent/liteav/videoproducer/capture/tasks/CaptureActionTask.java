/*
 * Wraps a call to CameraCapturer.handleCaptureAction as a Runnable, binding the capturer and an
 * int value at creation so the call can be queued and run later.
 */
package com.tencent.liteav.videoproducer.capture.tasks;

final class CaptureActionTask implements Runnable {
    private final CameraCapturer owner;
    private final int value;

    private CaptureActionTask(CameraCapturer cameraCapturer, int i) {
        this.owner = cameraCapturer;
        this.value = i;
    }

    public static Runnable create(CameraCapturer cameraCapturer, int i) {
        return new CaptureActionTask(cameraCapturer, i);
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraCapturer.handleCaptureAction(this.owner, this.value);
    }
}
