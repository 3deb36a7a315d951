package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Tencent LiteAV UGC SDK's video editor (the SDK is not served by any registry
 * here). The short-video engine is a service that is not rebuilt: processing makes no output
 * file and no thumbnails, so the thumbnail listener is never called.
 */
public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String path) {
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
    }

    /** The engine is not available: nothing is processed. */
    public void processVideo() {
    }

    /** Path of the processed video: none is ever made. */
    public String getVideoProcessPath() {
        return null;
    }

    public void cancel() {
    }

    public void release() {
    }
}
