/*
 * Shows a live camera preview on a TextureView and takes JPEG stills through the Camera2 API,
 * reporting events to the activity when it implements CameraCallback. The Builder gathers the
 * activity or context, texture view, camera id, wanted size and display rotation. start() creates
 * one background HandlerThread and then opens the camera, either at once or when the texture
 * becomes available. open() picks the camera and its sizes, sets up a JPEG ImageReader and opens
 * the device. Once the device is open, startPreview() builds a session over the preview surface
 * and the reader surface. capture() sends a still request to the reader. stop() tears down the
 * session, device and reader, and release() also ends the thread; camera callbacks and image
 * delivery run on that thread.
 */
package com.app.ui.view.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.camera.CameraCallback;

/**
 * Shows a Camera2 preview on a TextureView and takes JPEG stills. Events go to the activity when it
 * is a CameraCallback: the camera opened (with the chosen preview size), closed, failed, and each
 * still's JPEG bytes (onFrame).
 */
public class CameraHelper {
    /**
     * Used only to reach the CameraManager; when the builder got no context, the activity is used
     * instead.
     */
    private final Context context;
    private final TextureView textureView;
    /**
     * Used only when the device lists this id; otherwise open() takes the first listed camera.
     */
    private final String requestedId;
    /**
     * Target for both the preview and the JPEG size; closest() uses the larger side as width, so a
     * portrait or landscape Point gives the same result.
     */
    private final Point wantedSize;
    private final CameraCallback callback;
    /**
     * The thread and handler are created once in start() and survive stop()/start(); release()
     * drops them.
     */
    private HandlerThread thread;
    private Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    /**
     * Besides receiving stills, the reader's identity marks the current open attempt: onOpened
     * compares it with the reader captured when openCamera was called.
     */
    private ImageReader imageReader;
    private Size previewSize;
    /**
     * Degrees from the camera characteristics, or 0 when not reported; used only for the JPEG
     * orientation.
     */
    private int sensorOrientation;
    /**
     * A Surface.ROTATION_* value (0 to 3); capture() multiplies it by 90 to get degrees.
     */
    private final int rotation;
    private boolean frontFacing;

    private CameraHelper(Builder builder) {
        context = builder.context != null ? builder.context : builder.activity;
        textureView = builder.textureView;
        requestedId = builder.cameraId;
        wantedSize = builder.previewSize;
        // Events reach only an activity implementing CameraCallback; with a plain context or any
        // other activity, they are dropped.
        callback = builder.activity instanceof CameraCallback ? (CameraCallback) builder.activity : null;
        rotation = builder.rotation;
    }

    /**
     * Opens the camera, at once or when the texture becomes available.
     */
    public synchronized void start() {
        // Returns at once when a device is already held.
        if (device != null) return;
        // The thread is made only on the first start() or after release(), so repeated start/stop
        // cycles reuse one looper.
        if (thread == null) {
            thread = new HandlerThread("camera");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // With the texture ready, the camera is opened now; otherwise the listener opens it once
        // the surface exists.
        if (textureView.isAvailable()) {
            open();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    open();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Losing the surface closes the camera, because the preview has nowhere left
                    // to draw.
                    stop();
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void open() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) throw new IllegalStateException("no camera");
            // Falls back to the first id when the requested one is not present; an empty list was
            // already turned into an error above.
            String id = Arrays.asList(ids).contains(requestedId) ? requestedId : ids[0];
            CameraCharacteristics c = manager.getCameraCharacteristics(id);
            Integer orientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            Integer facing = c.get(CameraCharacteristics.LENS_FACING);
            StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The preview and JPEG sizes are picked separately from their own lists, each against
            // the same wanted size, so they can differ.
            previewSize = closest(map.getOutputSizes(SurfaceTexture.class));
            Size jpegSize = closest(map.getOutputSizes(ImageFormat.JPEG));
            // Closing an earlier reader also stales a pending onOpened from an earlier open, since
            // that callback no longer matches the current reader.
            if (imageReader != null) imageReader.close();
            // Holds at most two images; each one is closed in the listener as soon as its bytes
            // are copied.
            imageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);
            // Runs on the camera thread. A JPEG image has a single plane, so plane 0's remaining
            // bytes are the whole file; the image is closed before the callback so its slot is
            // freed.
            imageReader.setOnImageAvailableListener(reader -> {
                Image image = reader.acquireNextImage();
                if (image == null) return;
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                image.close();
                if (callback != null) callback.onFrame(bytes);
            }, handler);
            // A camera that does not report its facing is treated as back-facing.
            final boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            frontFacing = front;
            // Snapshot checked in onOpened to tell whether this open attempt is still the current
            // one.
            final ImageReader openReader = imageReader;
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // Locking on the helper lines this check up with stop(), which nulls the
                    // reader under the same lock.
                    synchronized (CameraHelper.this) {
                        // A different or null reader means stop() or a later open() ran in the
                        // meantime, so this device is closed and not kept.
                        if (imageReader != openReader) {
                            camera.close();
                            return;
                        }
                        device = camera;
                    }
                    // Runs on the camera thread, outside the lock, before the preview session is
                    // requested.
                    if (callback != null) callback.onCameraOpened(camera, camera.getId(), previewSize, sensorOrientation, front);
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    // Clearing the device lets a later start() open the camera again.
                    device = null;
                    if (callback != null) callback.onCameraClosed();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    device = null;
                    if (callback != null) callback.onCameraError(new IllegalStateException("camera error " + error));
                }
            }, handler);
        } catch (Exception e) {
            if (callback != null) callback.onCameraError(e);
        }
    }

    /** The offered size nearest in ratio, then in area, to the wanted preview size. */
    private Size closest(Size[] sizes) {
        // Score = 10 × |aspect difference| + |area ratio − 1|, lowest wins; ties keep the earlier
        // size. For wanted 1920×1080 (ratio 1.778), 1280×720 scores 0 + |0.444 − 1| = 0.556, while
        // 1440×1080 scores 4.44 + 0.25 = 4.69, so 1280×720 is chosen. An empty array throws here.
        Size best = sizes[0];
        int ww = Math.max(wantedSize.x, wantedSize.y);
        // At least 1 so that a zero-sized wanted point cannot divide by zero.
        int wh = Math.max(1, Math.min(wantedSize.x, wantedSize.y));
        double ratio = (double) ww / wh;
        double bestScore = Double.MAX_VALUE;
        for (Size s : sizes) {
            double score = Math.abs((double) s.getWidth() / s.getHeight() - ratio) * 10
                    + Math.abs((double) s.getWidth() * s.getHeight() / ((double) ww * wh) - 1);
            if (score < bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture's buffers must match the chosen preview size, or the preview is scaled
            // from the default buffer size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            final CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            // The reader surface is part of the session so capture() can target it later without
            // reconfiguring; the repeating preview request targets only the preview surface.
            device.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession s) {
                    // capture() returns early until this is set.
                    session = s;
                    try {
                        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // Repeats the preview request on the camera thread with continuous-picture
                        // autofocus.
                        s.setRepeatingRequest(request.build(), null, handler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        if (callback != null) callback.onCameraError(e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession s) {
                    if (callback != null) callback.onCameraError(new IllegalStateException("preview failed"));
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            if (callback != null) callback.onCameraError(e);
        }
    }

    /**
     * Takes a still; its JPEG bytes arrive through onFrame.
     */
    public void capture() {
        // Does nothing until the device is open and the preview session is configured.
        if (device == null || session == null) return;
        try {
            CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            request.addTarget(imageReader.getSurface());
            // Back camera: sensor − rotation·90; front camera: sensor + rotation·90; +360 and %360
            // keep it in 0..359. Sensor 90 and ROTATION_90 give (90 − 90 + 360) % 360 = 0 at the
            // back; sensor 270 and ROTATION_90 give (270 + 90 + 360) % 360 = 0 at the front.
            request.set(CaptureRequest.JPEG_ORIENTATION, (sensorOrientation + (frontFacing ? 1 : -1) * rotation * 90 + 360) % 360);
            session.capture(request.build(), null, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            if (callback != null) callback.onCameraError(e);
        }
    }

    /**
     * Closes the session, then the device, then the reader. onCameraClosed fires only when a
     * device was held, and the null reader makes a pending onOpened close its camera.
     */
    public synchronized void stop() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
            if (callback != null) callback.onCameraClosed();
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * quitSafely lets already queued camera messages run before the looper ends; a later start()
     * creates a new thread.
     */
    public synchronized void release() {
        stop();
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public static final class Builder {
        private Activity activity;
        private Context context;
        /**
         * Defaults: camera "0", wanted size 1920×1080, rotation 0.
         */
        private String cameraId = "0";
        private TextureView textureView;
        private Point previewSize = new Point(1920, 1080);
        private int rotation;

        /** The activity; when it is a CameraCallback it gets the camera's events. */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTextureView(TextureView textureView) {
            this.textureView = textureView;
            return this;
        }

        public Builder setPreviewSize(Point previewSize) {
            this.previewSize = previewSize;
            return this;
        }

        /** The display's rotation (Surface.ROTATION_*). */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
