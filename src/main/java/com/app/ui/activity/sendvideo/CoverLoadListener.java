package com.app.ui.activity.sendvideo;

import androidx.annotation.Nullable;

import cc.g_2;

import dc.h_2;

import java.io.File;

import kb.a_2;

import nb.q_2;

import app.util2.ToastHelper;

/**
 * Crops the file that Glide downloaded for a remote cover. On failure a toast is shown and no crop
 * starts.
 */
class CoverLoadListener implements g_2<File> {

    final SendVideoMainActivity activity;

    CoverLoadListener(SendVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean c(File resource, Object model, h_2<File> target,
                             a_2 dataSource, boolean isFirstResource) {
        this.activity.startCrop(resource.getPath());
        return false;
    }


    @Override
    public boolean d(@Nullable q_2 glideException, Object model,
                             h_2<File> target, boolean isFirstResource) {
        ToastHelper.getInstance().show("图片获取失败！");
        return false;
    }
}
