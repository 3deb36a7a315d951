// Stand-in for Sketch 2's ImageZoomer (me.panpf.sketch.zoom.ImageZoomer): pinch zoom and taps on a
// SketchImageView, handed on to the served PhotoView that the view is built on.
package me.panpf.sketch.zoom;

import android.view.View;

import uk.co.senab.photoview.PhotoView;

public class ImageZoomer {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final PhotoView imageView;

    public ImageZoomer(PhotoView view) {
        imageView = view;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        imageView.setOnViewTapListener(listener == null ? null : listener::onViewTap);
    }

    public void detach() {
        imageView.setOnViewTapListener(null);
    }
}
