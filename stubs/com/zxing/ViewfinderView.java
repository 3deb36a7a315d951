// Part of the stand-in for the repackaged zxing scanner (com.zxing): the scan window drawn over
// the camera preview, a clear square in the middle of a dimmed screen with corner marks and a
// laser line that sweeps it while scanning.
package com.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private static final long FRAME_DELAY_MS = 20L;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean scanning;
    private int laserOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.GREEN);
        laserPaint.setColor(Color.GREEN);
    }

    /**
     * The scan window: a centred square of five eighths of the shorter side.
     */
    public Rect getFrameRect() {
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    public void startScanning() {
        scanning = true;
        invalidate();
    }

    public void stopScanning() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getFrameRect();
        if (rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, maskPaint);
        canvas.drawRect(0, rect.bottom, width, height, maskPaint);

        int corner = rect.width() / 8;
        int thick = Math.max(4, rect.width() / 60);
        canvas.drawRect(rect.left, rect.top, rect.left + corner, rect.top + thick, framePaint);
        canvas.drawRect(rect.left, rect.top, rect.left + thick, rect.top + corner, framePaint);
        canvas.drawRect(rect.right - corner, rect.top, rect.right, rect.top + thick, framePaint);
        canvas.drawRect(rect.right - thick, rect.top, rect.right, rect.top + corner, framePaint);
        canvas.drawRect(rect.left, rect.bottom - thick, rect.left + corner, rect.bottom, framePaint);
        canvas.drawRect(rect.left, rect.bottom - corner, rect.left + thick, rect.bottom, framePaint);
        canvas.drawRect(rect.right - corner, rect.bottom - thick, rect.right, rect.bottom, framePaint);
        canvas.drawRect(rect.right - thick, rect.bottom - corner, rect.right, rect.bottom, framePaint);

        if (scanning) {
            laserOffset = (laserOffset + thick) % rect.height();
            int y = rect.top + laserOffset;
            canvas.drawRect(rect.left + thick, y, rect.right - thick, y + thick / 2 + 1, laserPaint);
            postInvalidateDelayed(FRAME_DELAY_MS, rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
