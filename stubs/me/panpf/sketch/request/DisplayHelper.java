// Stand-in for Sketch 2's DisplayHelper (me.panpf.sketch.request.DisplayHelper): shows the uri in
// the view through Glide.
package me.panpf.sketch.request;

import me.panpf.sketch.SketchImageView;

public class DisplayHelper {

    private final String uri;
    private final SketchImageView view;

    public DisplayHelper(String uri, SketchImageView view) {
        this.uri = uri;
        this.view = view;
    }

    public void commit() {
        view.displayImage(uri);
    }
}
