package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's app registration info (the Weibo SDK is not served by any
 * registry here). Weibo sign-in is not rebuilt; the app only passes this type along.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
