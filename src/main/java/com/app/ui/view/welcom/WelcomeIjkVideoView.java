/*
 * Extends IjkVideoView only to make the player container transparent once the base view has built
 * its views in initView. The three constructors just forward to the matching base constructors.
 */
package com.app.ui.view.welcom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class WelcomeIjkVideoView extends IjkVideoView {
    public WelcomeIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public WelcomeIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView() so that any background the base gives playerContainer there
        // is replaced.
        playerContainer.setBackgroundColor(Color.TRANSPARENT);
    }
}
