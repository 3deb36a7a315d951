// Stand-in for JCameraView (com.cjt2325.cameralibrary.JCameraView): a camera preview (the
// platform's android.hardware.Camera on a TextureView) with a shutter button between a left and a
// right button. The shutter takes a photo; the stand-in records no video, so setSaveVideoPath,
// setFeatures and setMediaQuality are only kept.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView preview;
    private final TextView tip;
    private final ImageView rightButton;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Only onError is called here, when the camera fails to open; with no recording,
     * onAudioPermissionError never is.
     */
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int unit = Math.round(getResources().getDisplayMetrics().density);
        preview = new TextureView(context);
        preview.setSurfaceTextureListener(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ((LayoutParams) tip.getLayoutParams()).bottomMargin = 130 * unit;

        ImageView shutter = new ImageView(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        ring.setStroke(6 * unit, Color.LTGRAY);
        shutter.setBackground(ring);
        shutter.setOnClickListener(v -> takePicture());
        addView(shutter, button(72 * unit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 40 * unit));

        ImageView leftButton = new ImageView(context);
        leftButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        leftButton.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(leftButton, button(48 * unit, Gravity.BOTTOM | Gravity.START, 52 * unit));
        ((LayoutParams) leftButton.getLayoutParams()).leftMargin = 48 * unit;

        rightButton = new ImageView(context);
        rightButton.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        });
        addView(rightButton, button(48 * unit, Gravity.BOTTOM | Gravity.END, 52 * unit));
        ((LayoutParams) rightButton.getLayoutParams()).rightMargin = 48 * unit;
    }

    private static LayoutParams button(int size, int gravity, int bottomMargin) {
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.bottomMargin = bottomMargin;
        return params;
    }

    /**
     * Dropped: the library saves recorded videos under this path, but no video is ever recorded
     * here.
     */
    public void setSaveVideoPath(String path) {
    }

    /**
     * Ignored, unlike the library, where it chooses between photo only, video only or both; the
     * shutter here always takes a photo.
     */
    public void setFeatures(int features) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /**
     * Ignored: in the library this bit rate applies to video recording, which this stub does not
     * have.
     */
    public void setMediaQuality(int bitRate) {
    }


    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void setIconRight(int drawableRes) {
        rightButton.setImageResource(drawableRes);
    }

    /** Turns to the other camera; true when the front camera is now in use. */
    public boolean switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        closeCamera();
        openCamera();
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        closeCamera();
    }

    private void openCamera() {
        if (camera != null || !preview.isAvailable()) {
            return;
        }
        try {
            camera = Camera.open(Math.min(cameraId, Math.max(0, Camera.getNumberOfCameras() - 1)));
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(preview.getSurfaceTexture());
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, taken) -> {
            if (jCameraListener != null) {
                jCameraListener.onCapture(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
