/*
 * VideoView measured to the stored video width and height when both are positive, and otherwise to
 * a square whose side is the width from the measure spec.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int videoWidth;
    private int videoHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size chosen by super.onMeasure is replaced by setMeasuredDimension below, and the
        // height spec is never read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Example: a 1080 width spec with no video size measures 1080 by 1080.
        if (videoWidth > 0 && videoHeight > 0) {
            width = videoWidth;
            height = videoHeight;
        } else {
            // without a known video size the view is measured square
            height = width;
        }
        setMeasuredDimension(width, height);
    }
}
