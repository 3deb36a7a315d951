package com.cmic.gen.sdk.view;

import org.json.JSONObject;

/**
 * Stand-in for the one-click login page-shown callback (the SDK is not served here). The
 * stand-in never shows the page.
 */
public interface GenLoginPageInListener {
    void onLoginPageInComplete(String code, JSONObject result);
}
