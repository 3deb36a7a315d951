/*
 * Callback that hands an ImageTarget sender a bitmap with an angle.
 */
package callback2;

import android.graphics.Bitmap;

import image.ImageTarget;

public interface BitmapCallback {
    void onBitmapReady(ImageTarget sender, Bitmap bitmap, float angle);
}
