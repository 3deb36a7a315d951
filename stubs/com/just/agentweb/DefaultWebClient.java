// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): how links that another app opens
// (tel:, weixin:, intent: ...) leave the page.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DefaultWebClient {

    /** DERECT opens the other app at once, ASK asks first, DISAGREE never opens it. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISAGREE
    }

    private DefaultWebClient() {
    }

    /** Returns true when the WebView is not to load the url itself. */
    static boolean openOtherPage(Context context, String url, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (Exception e) {
            return interceptUnknownUrl;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return interceptUnknownUrl;
        }
        if (ways == OpenOtherPageWays.DERECT) {
            start(context, intent);
        } else if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("是否允许打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (dialog, which) -> start(context, intent))
                    .show();
        }
        return true;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // the app went away after resolveActivity
        }
    }
}
