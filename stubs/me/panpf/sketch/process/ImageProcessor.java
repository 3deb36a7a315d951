// Stand-in for Sketch 2's ImageProcessor (me.panpf.sketch.process.ImageProcessor): turns a decoded
// bitmap into the one that is shown.
package me.panpf.sketch.process;

import android.graphics.Bitmap;

public interface ImageProcessor {
    Bitmap process(Bitmap bitmap);
}
