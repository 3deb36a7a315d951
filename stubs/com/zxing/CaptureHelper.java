// Stand-in for the repackaged zxing scanner's capture helper (com.zxing): it ties a camera
// preview, the ViewfinderView and a torch button to a screen's lifecycle
// and hands each decoded text to a callback. The camera is a device, so this stand-in keeps its
// settings, animates the viewfinder and the torch button, opens no camera and decodes nothing:
// the callback is never called.
package com.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.Collection;
import java.util.Collections;

import callback2.StringFilter;
import camera.FocusMode;

public class CaptureHelper {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final ImageView torchView;
    private StringFilter onCaptureCallback;
    private Collection<String> decodeFormats = Collections.emptySet();
    private FocusMode focusMode = FocusMode.AUTO;
    private boolean vibrate;
    private boolean playBeep;
    private boolean supportTouchZoom;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView,
            ImageView torchView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.torchView = torchView;
    }

    /**
     * The callback gets each decoded text; it returns true when it has dealt with the result.
     */
    public CaptureHelper setOnCaptureCallback(StringFilter callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public CaptureHelper decodeFormats(Collection<String> formats) {
        this.decodeFormats = formats;
        return this;
    }

    public CaptureHelper focusMode(FocusMode mode) {
        this.focusMode = mode;
        return this;
    }

    /** Vibrate once a code is read. */
    public CaptureHelper vibrate() {
        this.vibrate = true;
        return this;
    }

    /** Beep once a code is read. */
    public CaptureHelper playBeep() {
        this.playBeep = true;
        return this;
    }

    /** Pinch on the screen to zoom, through onTouchEvent. */
    public CaptureHelper supportTouchZoom() {
        this.supportTouchZoom = true;
        return this;
    }

    /**
     * Called from the screen's onCreate: the torch button switches the torch on and off, and
     * shows it as selected while on.
     */
    public void onCreate() {
        torchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });
    }

    public void onResume() {
        viewfinderView.startScanning();
    }

    public void onPause() {
        viewfinderView.stopScanning();
        torchView.setSelected(false);
    }

    public void onDestroy() {
        viewfinderView.stopScanning();
        torchView.setOnClickListener(null);
    }

    /**
     * Takes the screen's touches for pinch zoom; without a camera none is used.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
