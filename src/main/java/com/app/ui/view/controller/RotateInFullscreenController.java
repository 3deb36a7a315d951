/*
 * Extends the standard video controls so that toggling full screen also sets the hosting
 * activity's requested orientation: sensor landscape when entering full screen and portrait when
 * leaving it. The activity is found by unwrapping the view's context.
 */
package com.app.ui.view.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * The standard controls, turning the screen to landscape for full screen and back to portrait
 * when it ends.
 */
public class RotateInFullscreenController extends StandardVideoController {

    public RotateInFullscreenController(Context context) {
        super(context);
    }

    @Override
    public void onToggleFullScreen() {
        if (player == null) return;
        // The state is read before the super call because that call flips it, so isFullScreen
        // would already report the new state afterwards.
        boolean toFullScreen = !player.isFullScreen();
        super.onToggleFullScreen();
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(toFullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain. It returns null when the chain ends without an Activity,
        // and the orientation is then left unchanged.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
