package com.app.ui.activity.vedio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Plays a video that a web page asks for in the app's full-screen player.
 */
public final class WebViewVideoPlayer {

    private WebViewVideoPlayer() {
    }

    public static void start(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, FullScreenActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
