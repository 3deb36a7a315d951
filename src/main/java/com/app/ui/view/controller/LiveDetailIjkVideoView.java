/*
 * Video view that stops orientation tracking after entering full screen and reports whether the
 * current URL is empty.
 */
package com.app.ui.view.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;

import com.selvenor.utils.StringUtils;

public class LiveDetailIjkVideoView extends IjkVideoView {

    public LiveDetailIjkVideoView(@NonNull Context context) {
        super(context);
        // Only the one-argument constructor turns off audio focus; views inflated from XML use the
        // other constructors and keep the superclass setting.
        enableAudioFocus = false;
    }

    public LiveDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startFullScreen() {
        super.startFullScreen();
        // Runs after super.startFullScreen() every time startFullScreen() is called.
        orientationEventListener.disable();
    }

    /**
     * 检测当前url是否为空
     */
    public boolean isCurrentUrlEmpty() {
        return StringUtils.isEmpty(currentUrl);
    }
}
