package com.tencent.ugc;

/**
 * Stand-in for the Tencent LiteAV UGC SDK's value types (the SDK is not served here).
 */
public class TXVideoEditConstants {

    /** How many thumbnails to make, and their size in pixels. */
    public static class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    /** What {@link TXVideoInfoReader} found out about a video file: its size, 0 where unknown. */
    public static class TXVideoInfo {
        public int width;
        public int height;
    }
}
