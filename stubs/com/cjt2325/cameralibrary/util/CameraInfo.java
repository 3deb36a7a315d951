// Stand-in for JCameraView's device helper (com.cjt2325.cameralibrary.util): describes the
// device the camera runs on. The code names it CameraInfo.
package com.cjt2325.cameralibrary.util;

import android.os.Build;

public class CameraInfo {

    /** Maker and model, for the log. */
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
