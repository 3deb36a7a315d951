package com.app.utils;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native JPEG compressor libraries jpegbither and bitherjni, which NativeUtil
 * loads and which no registry serves: a Robolectric shadow of NativeUtil (robolectric.properties
 * applies it). Its static initializer loads nothing, and compressBitmap writes the bitmap as JPEG at
 * the given quality, through Bitmap.compress, to the file whose path the bytes hold. NativeUtil's own
 * Java (scaling, sizes, paths) runs as it is.
 */
@Implements(NativeUtil.class)
public class ShadowNativeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Returns null once the file is written, else the reason it could not be. */
    @Implementation
    protected static String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(new String(fileNameBytes))) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
