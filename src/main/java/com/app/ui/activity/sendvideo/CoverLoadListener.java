/*
 * Glide listener for a cover that is downloaded to a file. On success it passes the file's path to
 * SendVideoMainActivity.startCrop; on failure it shows a toast saying the image could not be
 * fetched.
 */
package com.app.ui.activity.sendvideo;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.io.File;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import app.util2.ToastHelper;

class CoverLoadListener implements RequestListener<File> {

    final SendVideoMainActivity activity;

    CoverLoadListener(SendVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target,
                             DataSource dataSource, boolean isFirstResource) {
        this.activity.startCrop(resource.getPath());
        // Returning false in both callbacks lets Glide go on notifying its target as usual, so
        // this listener only adds side effects.
        return false;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model,
                             Target<File> target, boolean isFirstResource) {
        ToastHelper.getInstance().show("图片获取失败！");
        return false;
    }
}
