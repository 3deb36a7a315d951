package com.tencent.qcloud.xiaoshipin.common.utils;

import android.graphics.Bitmap;

import com.tencent.qcloud.xiaoshipin.config.TCConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the file helper of Tencent's short-video demo module (the module's source is not
 * in the tree and no registry serves it): it saves the chosen cover frame.
 */
public class FileUtils {

    /** Saves the cover as a JPEG in the app's cache folder; a null cover saves nothing. */
    public static File saveConv(Bitmap cover) {
        if (cover == null || TCConfigManager.getContext() == null) {
            return null;
        }
        File file = new File(TCConfigManager.getContext().getCacheDir(), "tc_video_cover.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
