/*
 * Draws a composite image in place of the normal image once three bitmaps are held: a main bitmap
 * and two band bitmaps. All drawing happens in one offscreen layer. The top band bitmap fills a
 * strip of height offset at the top, and the bottom band bitmap fills one at the bottom. Each band
 * gets a white gradient rectangle with DST_ATOP, and the main bitmap is then drawn with DST_ATOP,
 * scaled to the content width and centred vertically. If any of the three bitmaps is missing, the
 * view draws as a plain image view.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class BlurImageView extends AppCompatImageView {
    /**
     * Height in pixels of the top and bottom bands; also the end point of each band's gradient.
     */
    private int offset;
    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;
    private Bitmap topBitmap, bottomBitmap;
    private Shader topGradient, bottomGradient;
    private PorterDuffXfermode bitmapXfermode;
    private PorterDuffXfermode gradientXfermode;
    public BlurImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        matrix = new Matrix();
        paint.setAntiAlias(true);
        bitmapXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        gradientXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && topBitmap != null && bottomBitmap != null){
            // A recycled bitmap can't be drawn, so all three references are dropped and nothing is
            // drawn this frame. Later frames fall through to super.onDraw.
            if (bitmap.isRecycled() || topBitmap.isRecycled() || bottomBitmap.isRecycled()) {
                bitmap = null;
                topBitmap = null;
                bottomBitmap = null;
            }else {
                // The offscreen layer limits the DST_ATOP draws below to this view's own drawing,
                // not to what is already on the canvas; restoreToCount at the end puts the layer
                // back.
                int layerID = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                int topImageWidth = topBitmap.getWidth();
                int topImageHeight = topBitmap.getHeight();

                int paddingWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int paddingHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // Example: content 1000 wide and 1600 high with a 500x600 bitmap gives scale 2 and
                // a scaled height of 1200, so offsetY = (1600 - 1200) / 2 = 200.
                float scale = paddingWidth / (float)bitmapWidth;
                float offsetY = (paddingHeight - bitmapHeight * scale) * 0.5f;
                float dy = offset - offsetY;
                float topScaleY, topScaleX;
                float ty, tx;
                // Compares offset/topImageHeight with paddingWidth/topImageWidth without dividing,
                // and scales by the larger ratio so the band is covered. Example: width 1000 and a
                // 500x100 image with offset 300: 150000 >= 100000, so scale 3, tx = (1000 - 1500)
                // / 2 = -250. With offset 150 it is scale 2 and ty = (150 - 200) / 2 = -25.
                if (offset * topImageWidth >= paddingWidth * topImageHeight) {
                    topScaleY = offset / (float) topImageHeight;
                    topScaleX = topScaleY;
                    tx = (paddingWidth - topImageWidth * topScaleX) * 0.5f;
                    ty = 0;
                }else {
                    topScaleX = paddingWidth / (float) topImageWidth;
                    topScaleY = topScaleX;
                    tx = 0;
                    ty = (offset - topImageHeight * topScaleY) * 0.5f;
                }

                // Built only once, so its end points stay those of the first draw even if offset
                // or the view size changes later.
                if (topGradient == null){
                    topGradient = new LinearGradient(paddingWidth / 2f, offset, paddingWidth / 2f, offsetY, new int[]{0x00FFFFFF, 0xFFFFFFFF}, null, Shader.TileMode.CLAMP);
                }
                paint.setShader(topGradient);

                matrix.setScale(topScaleX, topScaleY);
                matrix.postTranslate(Math.round(tx), Math.round(ty));
                canvas.drawBitmap(topBitmap, matrix, null);

                paint.setXfermode(gradientXfermode);
                // DST_ATOP keeps the top bitmap inside this rectangle only as far as the
                // gradient's alpha reaches, and fills transparent spots with the gradient.
                canvas.drawRect(0, offsetY, paddingWidth, offset, paint);

                float bottom = paddingHeight - offset;
                matrix.setScale(topScaleX, topScaleY);
                // The bottom bitmap reuses the top bitmap's scale and centring, shifted down by
                // paddingHeight - offset.
                matrix.postTranslate(Math.round(tx), Math.round(bottom + ty));
                canvas.drawBitmap(bottomBitmap, matrix, null);
                if (bottomGradient == null){
                    bottomGradient = new LinearGradient(paddingWidth / 2f, bottom + dy, paddingWidth / 2f, bottom, new int[]{0xFFFFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
                }
                paint.setShader(null);
                paint.setShader(bottomGradient);
                canvas.drawRect(0, bottom + dy, paddingWidth, bottom, paint);
                paint.setShader(null);

                // Drawn last with DST_ATOP, the main bitmap shows only where the layer is still
                // transparent, while the faded band images stay on top of it.
                paint.setXfermode(bitmapXfermode);
                matrix.setScale(scale, scale);
                matrix.postTranslate(0, Math.round(offsetY));
                canvas.drawBitmap(bitmap, matrix, paint);

                canvas.restoreToCount(layerID);
            }
        }else {
            super.onDraw(canvas);
        }
    }
}
