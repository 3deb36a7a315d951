/*
 * Glide transformation that redraws a bitmap with rounded corners. The source is painted through a
 * clamped BitmapShader onto a same-sized ARGB_8888 bitmap, taken from Glide's pool when one is
 * available, as a round rectangle whose corner radius comes from the static radius field. equals,
 * hashCode and the disk-cache key are the same for every instance, so Glide treats all instances
 * as one transformation when caching.
 */
package app.audio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Shared by all instances and reset by each constructor call, so the last one constructed sets
     * it for all.
     */
    public static float radius = 0f;
    public static final byte[] ID_BYTES = "GlideRoundTransform".getBytes(Charset.forName("UTF-8"));

    public RoundedCornersTransform() {
        // 5 density-independent pixels in screen pixels: at a density of 3.0 this is 15 px. It
        // reads the system display metrics, not an app context.
        radius = Resources.getSystem().getDisplayMetrics().density * 5;
    }

    /**
     * 实现父类的抽象方法
     */
    @Override
    public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = null;
        if (toTransform == null) {
            bitmap = null;
        } else {
            // 第一 从 Pool 池中获取 Bitmap (复用原先的 Bitmap) 没有 Bitmap 就创建一个ARGB-8888 结构的 Bitmap
            bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(),Bitmap.Config.ARGB_8888);
            // 如果在原先的Bitmap池子中取出来的Bitmap 为null
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // 第二 构造一个Bitmap的画布并设置加工的一些参数
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The rectangle below matches the source exactly, so the shader maps each drawn pixel
            // onto the source; pixels outside the rounded shape are not drawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // 第三 把Bitmap变成圆角矩形
            canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        }
        // 第四返回变成圆角矩形之后的Bitmap
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform;
    }

    @Override
    public int hashCode() {
        return 53783651;
    }

    /**
     * Only the fixed ID bytes go into the key, so the radius does not change the cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

}
