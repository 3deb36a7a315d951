package com.tencent.qcloud.xiaoshipin.videochoose;

/**
 * Stand-in for the video list entry of Tencent's short-video demo module (the module's source is
 * not in the tree and no registry serves it): one video found in the media store.
 */
public class TCVideoFileInfo {
    public int fileId;
    public String filePath;
    public String fileName;
    /** Length in milliseconds. */
    public long duration;
}
