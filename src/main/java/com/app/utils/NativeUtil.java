/*
 * Shrinks a Bitmap in one of three ways and passes the result to the native compressBitmap, which
 * receives the pixels, the target size, the quality and the output path as bytes. compressScaled
 * brings the shorter side down to 600, compressToWidth brings the width down to a target, and
 * compressQuarter divides both sides by four. Each one draws the source onto a new ARGB_8888
 * bitmap through a Canvas, saves it via compressAndSave and then recycles that scaled copy. The
 * source bitmap itself is never recycled here.
 */
package com.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.Log;

import app.util2.AppHelper;

public class NativeUtil {
    static {
        System.loadLibrary("jpegbither");
        System.loadLibrary("bitherjni");
    }

    public static void compressScaled(Bitmap scr, int quality, String toFile, boolean recycle) {

        Log.d("native", "compress of native");
        int w = scr.getWidth();
        int h = scr.getHeight();
        double min = w>h?h:w;
        // Divisor that brings the shorter side to 600. For example, 1800x1200 gives min 1200, scal
        // 2.0 and a 900x600 result, so the aspect ratio is kept up to the int truncation.
        double scal = min / 600;
        if (min > 600) {
            int wS = (int) (w / scal);
            int hS = (int) (h / scal);
            // Filtering and anti-aliasing smooth the downscale instead of sampling single pixels.
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            Bitmap scaledBitmap = Bitmap.createBitmap(wS, hS, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setDrawFilter(pfd);
            Rect rect = new Rect(0, 0, wS, hS);
            canvas.drawBitmap(scr, null, rect, paint);
            compressAndSave(scaledBitmap, quality, toFile, recycle);
            scaledBitmap.recycle();
        } else {
            // An image whose shorter side is already 600 or less is saved through
            // AppHelper.saveBitmapJpeg instead, without the quality or recycle arguments and
            // without the native encoder.
            AppHelper.saveBitmapJpeg(scr, toFile);
        }
    }

    public static void compressToWidth(Bitmap scr, int quality, String toFile, boolean recycle, double toWidth) {
        Log.d("native", "compress of native");
        int w = scr.getWidth();
        int h = scr.getHeight();
        // Example: a 1440x960 source with toWidth 720 gives scal 0.5 and a 720x480 copy. A source
        // already 720 or narrower is copied at its own size and never enlarged.
        double scal = toWidth / w;
        if(w <= toWidth){
            scal = 1d;
        }
        int wS = (int) (w * scal);
        int hS = (int) (h * scal);
        Bitmap scaledBitmap = Bitmap.createBitmap(wS, hS, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Rect srcRect = new Rect(0, 0, scr.getWidth(), scr.getHeight());
        Rect rect = new Rect(0, 0, wS, hS);
        canvas.drawBitmap(scr, null, rect, null);
        compressAndSave(scaledBitmap, quality, toFile, recycle);
        scaledBitmap.recycle();
    }

    public static void compressQuarter(Bitmap scr, int quality, String toFile, boolean recycle){
        Log.d("native", "compress of native");
        // Integer division truncates, so 1001x801 becomes 250x200.
        int wS = scr.getWidth()/4;
        int hS = scr.getHeight()/4;
        Bitmap scaledBitmap = Bitmap.createBitmap(wS, hS, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Rect srcRect = new Rect(0, 0, scr.getWidth(), scr.getHeight());
        Rect rect = new Rect(0, 0, scr.getWidth()/4, scr.getHeight()/4);
        canvas.drawBitmap(scr, null, rect, null);
        compressAndSave(scaledBitmap, quality, toFile, recycle);
        scaledBitmap.recycle();
    }

    /**
     * Native encoder; compressAndSave below discards its String result.
     */
    public static native String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize);

    /** Saves the bitmap at its own size with the given quality. */
    public static void compressBitmap(Bitmap scr, int quality, String toFile, boolean recycle) {
        compressAndSave(scr, quality, toFile, recycle);
    }

    private static void compressAndSave(Bitmap scr, int quality, String toFile, boolean recycle) {
        // The recycle flag is forwarded as the native optimize argument, and the path is turned
        // into bytes with the platform default charset.
        NativeUtil.compressBitmap(scr, scr.getWidth(), scr.getHeight(), quality, toFile.getBytes(), recycle);
    }
}
