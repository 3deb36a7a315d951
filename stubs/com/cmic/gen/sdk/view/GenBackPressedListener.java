package com.cmic.gen.sdk.view;

/**
 * Stand-in for the one-click login page's back-key callback (the SDK is not served here).
 */
public interface GenBackPressedListener {
    void onBackPressed();
}
