/*
 * Loads the input picture once, builds the screen in code (a full-size CropView with a two-button
 * bar at the bottom) and lets the user drag the CropOverlay frame drawn over the fitted bitmap.
 * CropView and the overlay share view coordinates: onSizeChanged fits the bitmap into imageRect
 * and sizes the overlay to match, touches move the overlay, and crop maps the frame back through
 * imageRect into bitmap pixels. crop therefore needs onSizeChanged to have run first.
 * saveAndFinish is the only path that returns RESULT_OK.
 */
package com.app.picture_editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.OutputStream;

import app.picture.crop.BitmapLoader;
import app.picture.crop.CropConstants;
import app.picture.crop.CropOverlay;

/**
 * Crops a picture: the image from the "InputUri" extra is shown under a crop frame whose edges
 * and corners can be dragged; "完成" writes the framed part as JPEG to the "OutputUri" extra and
 * returns that uri as "output", "取消" returns nothing.
 */
public class EditorActivity extends AppCompatActivity {
    public static final String EXTRA_INPUT_URI = "com.app.picture_editor.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.app.picture_editor.OutputUri";

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Bitmap bitmap = new BitmapLoader(input, this).load();
        // An unreadable input ends the screen before any view exists, so cropView is never set.
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        cropView = new CropView(this, bitmap);
        root.addView(cropView);

        LinearLayout bar = new LinearLayout(this);
        // 取消 sets no result, so the caller gets Android's default RESULT_CANCELED; zero width with
        // weight 1 splits the bar evenly between the two buttons.
        bar.addView(barButton("取消", v -> finish()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(barButton("完成", v -> saveAndFinish()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // The padding is in pixels, so the bar's height varies with screen density.
        button.setPadding(0, 40, 0, 40);
        button.setOnClickListener(listener);
        return button;
    }

    private void saveAndFinish() {
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        Bitmap cropped = cropView.crop();
        // try-with-resources closes the stream even when compress fails; runtime errors are caught
        // too, so any failure ends as RESULT_CANCELED rather than a crash.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("output", output));
        finish();
    }

    /**
     * The bitmap fitted into the crop area (the top 80% of the view, as CropOverlay bounds it),
     * with the overlay's frame on top.
     */
    private static class CropView extends View {
        private final Bitmap bitmap;
        private final CropOverlay overlay = new CropOverlay();
        private final RectF imageRect = new RectF();
        private CropConstants.CropHandle handle;
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The same fit the overlay applies to its frame, so frame and image start equal.
            float areaHeight = h * 0.8f;
            // Example: a 1080×1920 view gives areaHeight 1536; a 2000×1000 bitmap gets scale
            // min(0.54, 1.536) = 0.54, so iw is 1080, ih is 540 and imageRect is (0, 498, 1080,
            // 1038), centred vertically in the area.
            float scale = Math.min(w / (float) bitmap.getWidth(), areaHeight / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (areaHeight - ih) / 2, (w + iw) / 2, (areaHeight + ih) / 2);
            overlay.setRotate(new RectF(0, 0, iw, ih), 0);
            overlay.setOutsideRect(w, h);
            overlay.setAnimating(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, null, imageRect, null);
            overlay.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handle = overlay.findHandle(event.getX(), event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning false when no handle is under the finger makes Android send no
                    // more events of this gesture to the view.
                    return handle != null;
                case MotionEvent.ACTION_MOVE:
                    if (handle != null) {
                        // Deltas are taken from the previous event, so lastX and lastY must be
                        // updated after every move or the frame would run ahead of the finger.
                        overlay.multiplyMoveOut(handle, event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handle = null;
                    if (overlay.anchor()) {
                        overlay.moveTo(1f);
                    }
                    // Redraws whether or not the overlay anchored, so the frame's resting state is
                    // shown.
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * The part of the bitmap under the frame, in bitmap pixels.
         */
        Bitmap crop() {
            RectF frame = overlay.getTranslatedRect(0, 0);
            // One factor serves both axes because the fit kept the aspect ratio. In the example
            // above, scale is 2000 / 1080 ≈ 1.85, and a frame equal to imageRect (0, 498, 1080,
            // 1038) maps to src (0, 0, 2000, 1000).
            float scale = bitmap.getWidth() / imageRect.width();
            Rect src = new Rect(
                    Math.round((frame.left - imageRect.left) * scale),
                    Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale),
                    Math.round((frame.bottom - imageRect.top) * scale));
            // intersect clips src to the bitmap in place; when the two do not overlap at all it
            // returns false, and the whole bitmap is returned uncropped.
            if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        }
    }
}
