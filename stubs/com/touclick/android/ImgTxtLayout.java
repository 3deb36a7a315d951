// Stand-in for the TouClick captcha's ImgTxtLayout (com.touclick.android): shows the captcha image
// and records the points tapped on it (in the image's own pixels, as "x,y"), numbered in order;
// its border turns red on a failed and green on a passed check.
package com.touclick.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ImgTxtLayout extends FrameLayout {

    private final List<String> mListPoints = new ArrayList<>();
    private final List<float[]> marks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private Bitmap image;
    private int borderColor = Color.TRANSPARENT;

    public ImgTxtLayout(Context context) {
        this(context, null);
    }

    public ImgTxtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setImgBg(byte[] src) {
        image = src == null ? null : BitmapFactory.decodeByteArray(src, 0, src.length);
        reset();
    }

    public List<String> getmListPoints() {
        return mListPoints;
    }

    /** Clears the tapped points and the border. */
    public void reset() {
        mListPoints.clear();
        marks.clear();
        borderColor = Color.TRANSPARENT;
        invalidate();
    }

    public void showFailure() {
        borderColor = Color.RED;
        invalidate();
    }

    public void showSuccess() {
        borderColor = Color.GREEN;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && image != null && imageRect.contains(event.getX(), event.getY())) {
            float scale = image.getWidth() / imageRect.width();
            int x = Math.round((event.getX() - imageRect.left) * scale);
            int y = Math.round((event.getY() - imageRect.top) * scale);
            mListPoints.add(x + "," + y);
            marks.add(new float[]{event.getX(), event.getY()});
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2,
                    (getHeight() + height) / 2);
            canvas.drawBitmap(image, null, imageRect, null);
        }
        float radius = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < marks.size(); i++) {
            float[] mark = marks.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF4A90E2);
            canvas.drawCircle(mark[0], mark[1], radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), mark[0], mark[1] - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(borderColor);
        canvas.drawRect(imageRect, paint);
    }
}
