// Stand-in for JCameraView's JCameraListener (com.cjt2325.cameralibrary.listener): the taken photo,
// or a recorded video with its first frame.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void onCapture(Bitmap bitmap);

    void onRecord(String url, Bitmap firstFrame);
}
