// Stand-in for Sketch 2's DisplayOptions (me.panpf.sketch.request.DisplayOptions): the processor
// that shapes a shown bitmap.
package me.panpf.sketch.request;

import me.panpf.sketch.process.ImageProcessor;

public class DisplayOptions {

    private ImageProcessor processor;
    private boolean decodeGifImage;

    public ImageProcessor getProcessor() {
        return processor;
    }

    public DisplayOptions setProcessor(ImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    /** Whether a GIF plays as an animation rather than showing its first frame. */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    /** Takes over every setting of the given options. */
    public DisplayOptions copy(DisplayOptions options) {
        if (options != null) {
            processor = options.processor;
            decodeGifImage = options.decodeGifImage;
        }
        return this;
    }
}
