/*
 * Draws the source bitmap through a BitmapShader into a new ARGB_8888 bitmap of the same size,
 * filling only a rounded rectangle, so the corners outside it stay transparent. When the stroke
 * width is above 0, an outline is drawn over the edge with the same corner radius.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.panpf.sketch.process.ImageProcessor;

/**
 * Shows a picture with rounded corners of the given radius, optionally edged with a stroke of a
 * colour and width (setStroke).
 */
public class RoundCornerProcessor implements ImageProcessor {

    private final float cornerRadius;
    /**
     * Both start at 0, so no stroke is drawn until setStroke is called with a positive width.
     */
    private int strokeColor;
    private float strokeWidth;

    public RoundCornerProcessor(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public RoundCornerProcessor setStroke(int color, float width) {
        this.strokeColor = color;
        this.strokeWidth = width;
        return this;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            // A null input passes through as null, with no bitmap created.
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(strokeColor);
            stroke.setStrokeWidth(strokeWidth);
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // it all inside the bitmap; e.g. width 4 insets it by 2 on every side.
            float half = strokeWidth / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, stroke);
        }
        return out;
    }
}
