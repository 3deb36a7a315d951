// Stand-in for the camera-scan library's BaseCameraScan (com.king.camera.scan). The camera is a
// device: startCamera opens nothing and no frame reaches the analyzer, so the callback is never
// called and the preview stays empty. Only the flashlight view follows the torch switch.
package com.king.camera.scan;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

public class BaseCameraScan<T> extends CameraScan<T> {

    private OnScanResultCallback<T> callback;
    private Analyzer<T> analyzer;
    private View flashlightView;

    public BaseCameraScan(Activity activity, PreviewView previewView) {
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        return this;
    }

    @Override
    public CameraScan<T> bindFlashlightView(@Nullable View flashlightView) {
        this.flashlightView = flashlightView;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        return this;
    }

    @Override
    public void startCamera() {
    }

    @Override
    public void enableTorch(boolean torch) {
        if (flashlightView != null) {
            flashlightView.setSelected(torch);
        }
    }

    @Override
    public void release() {
        callback = null;
        analyzer = null;
        flashlightView = null;
    }
}
