/*
 * Sizes a transparent SurfaceView to the video's aspect ratio, reading the video width and height
 * from the shared VideoPlayerManager instance each time it is measured. Until both sizes are
 * non-zero it takes the plain default size from the measure specs. Once they are known, it fits
 * that ratio inside whatever the parent allows.
 */
package com.app.ui.activity.vedio;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeSurfaceView extends SurfaceView {
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Places the surface above the window and marks it as a media overlay; with the
        // transparent pixel format set below, pixels that are never drawn stay see-through.
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        // 让surfaceview为透明的
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * 负责控制视频窗口大小，按视频的宽高比计算控件的宽和高
     *
     * @param widthMeasureSpec  父控件给出的宽度测量规格
     * @param heightMeasureSpec 父控件给出的高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These fields change in VideoPlayerManager.onVideoSizeChanged, so a new video size takes
        // effect only the next time this view is measured.
        int videoWidth = VideoPlayerManager.getInstance().videoWidth;
        int videoHeight = VideoPlayerManager.getInstance().videoHeight;

        // getDefaultSize()方法就是根据指定的参数设置对应的尺寸，参数1：要设置的尺寸，参数2：测量规格
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the given size for
        // UNSPECIFIED, so with an unknown (zero) video size the view fills the spec or measures
        // zero.
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {  // 已知视频尺寸

            // 获得widthMeasureSpec模式
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            // 获得widthMeasureSpec尺寸
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

            // 获得heightMeasureSpec模式
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            // 获得heightMeasureSpec尺寸
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // 宽和高都是精确值
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // With both sides fixed, the code starts from the full box and shrinks one side.
                // Cross-multiplying compares the ratios without division; e.g. video 1920x1080 in
                // 1000x1000 gives 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 = 562
                // after integer division.
                width = widthSpecSize;
                height = heightSpecSize;

                // 按视频宽高比调整尺寸
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            }
            // 只有宽度是精确值
            else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // 使用控件的宽度，并设置其高度与视频比例相匹配
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;

                // An AT_MOST cap clips only the height and leaves the width as it is, so the ratio
                // is no longer kept; e.g. width 800 with video 1920x1080 gives height 450, which a
                // 400 limit clips to 400.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // video部分对画面来说过于大，高度不能超过heightSpecSize
                    height = heightSpecSize;
                }
            }
            // 只有高度是精确值
            else if (heightSpecMode == MeasureSpec.EXACTLY) {

                height = heightSpecSize;
                width = height * videoWidth / videoHeight;

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // video部分对画面来说过于大，宽度不能超过widthSpecSize
                    width = widthSpecSize;
                }
            } else {
                // 宽和高都不是精确值，使用视频尺寸，超出上限时按比例缩小
                width = videoWidth;
                // Height is capped first, then width, and each cap recomputes the other side; e.g.
                // 1920x1080 within AT_MOST 1000x1000 becomes 1777x1000, then 1000x562.
                height = videoHeight;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // video部分对画面来说过于大，必须另设heightSpecSize
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // video部分对画面来说过于大，必须另设widthSpecSize
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        // Every branch reaches this call with the size it chose, as onMeasure requires.
        setMeasuredDimension(width, height);
    }

}
