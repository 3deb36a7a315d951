// Stand-in for Sketch 2's ImageZoomer (me.panpf.sketch.zoom.ImageZoomer): pinch zoom and taps on an
// ImageView, through its image matrix.
package me.panpf.sketch.zoom;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomer {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final ImageView.ScaleType oldScaleType;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private OnViewTapListener onViewTapListener;

    @SuppressLint("ClickableViewAccessibility")
    public ImageZoomer(ImageView view) {
        imageView = view;
        oldScaleType = view.getScaleType();
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float next = Math.max(1f, Math.min(4f, scale * factor));
                        factor = next / scale;
                        scale = next;
                        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                            matrix.set(imageView.getImageMatrix());
                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        GestureDetector tapDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    imageView.setImageMatrix(matrix);
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            return true;
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public void detach() {
        imageView.setOnTouchListener(null);
        imageView.setScaleType(oldScaleType);
    }
}
