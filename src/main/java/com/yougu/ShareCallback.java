package com.yougu;

import android.content.Context;

import com.example.yougusdk.bean.SharedEvent;

/**
 * The host app's share action for the reading SDK: the reading page asks to share, and the host
 * shows its own share dialog from the given screen.
 */
public interface ShareCallback {
    void onShare(SharedEvent event, Context context);
}
