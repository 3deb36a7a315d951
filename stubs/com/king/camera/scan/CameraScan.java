// Stand-in for the camera-scan library's CameraScan (com.king.camera.scan): a scanner bound to a
// camera preview that hands each decoded frame to a callback. The camera is a device, so the
// stand-in (BaseCameraScan) keeps its settings and delivers no frame.
package com.king.camera.scan;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CameraScan<T> {

    public interface OnScanResultCallback<T> {

        void onScanResultCallback(@NonNull ScanResult<T> result);

        void onScanResultFailure();
    }

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setVibrate(boolean vibrate);

    public abstract CameraScan<T> bindFlashlightView(@Nullable View flashlightView);

    public abstract CameraScan<T> setAnalyzer(Analyzer<T> analyzer);

    public abstract CameraScan<T> setNeedTouchZoom(boolean needTouchZoom);

    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    public abstract void startCamera();

    public abstract void enableTorch(boolean torch);

    public abstract void release();
}
