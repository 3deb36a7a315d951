// Stand-in for Sketch 2's FunctionCallbackView (me.panpf.sketch.viewfun.FunctionCallbackView): an
// ImageView that holds display options. It is a served PhotoView (which does the zooming), so one
// view serves a layout that one screen reads as a SketchImageView and another as a PhotoView.
package me.panpf.sketch.viewfun;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.panpf.sketch.request.DisplayOptions;
import uk.co.senab.photoview.PhotoView;

public class FunctionCallbackView extends PhotoView {

    private DisplayOptions options = new DisplayOptions();

    public FunctionCallbackView(@NonNull Context context) {
        super(context);
    }

    public FunctionCallbackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionCallbackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(@Nullable DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
    }
}
