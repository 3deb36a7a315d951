/*
 * Wraps a completed-capture callback as a Runnable. The factory binds a
 * CameraCapturer.CaptureCallback, a TotalCaptureResult and its CaptureRequest, and run hands all
 * three to CaptureCallback.handleCaptureCompleted, so the handling can be queued and run later.
 */
package com.tencent.liteav.videoproducer.capture.tasks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultTask implements Runnable {
    private final CameraCapturer.CaptureCallback owner;
    private final CaptureRequest request;
    private final TotalCaptureResult result;

    private CaptureResultTask(CameraCapturer.CaptureCallback captureCallback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        this.owner = captureCallback;
        this.result = totalCaptureResult;
        this.request = captureRequest;
    }

    public static Runnable create(CameraCapturer.CaptureCallback captureCallback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        return new CaptureResultTask(captureCallback, totalCaptureResult, captureRequest);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result is passed before the request, the same order the factory and constructor take
        // them in.
        CameraCapturer.CaptureCallback.handleCaptureCompleted(this.owner, this.result, this.request);
    }
}
