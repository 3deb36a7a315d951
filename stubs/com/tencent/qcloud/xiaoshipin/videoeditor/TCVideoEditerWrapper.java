package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shared editor holder of Tencent's short-video demo module (the module's source
 * is not in the tree and no registry serves it): it keeps the editor and video info that the
 * screens hand each other, and the thumbnails made so far (none, with the stand-in editor).
 */
public class TCVideoEditerWrapper {
    private static final TCVideoEditerWrapper instance = new TCVideoEditerWrapper();

    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private final List<Bitmap> thumbnails = new ArrayList<>();

    public static TCVideoEditerWrapper getInstance() {
        return instance;
    }

    public synchronized TXVideoEditer getEditer() {
        return editer;
    }

    public synchronized void setEditer(TXVideoEditer editer) {
        this.editer = editer;
    }

    public synchronized TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return videoInfo;
    }

    public synchronized void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        this.videoInfo = info;
    }

    public synchronized List<Bitmap> getAllThumbnails() {
        return new ArrayList<>(thumbnails);
    }

    public synchronized void clear() {
        editer = null;
        videoInfo = null;
        thumbnails.clear();
    }
}
