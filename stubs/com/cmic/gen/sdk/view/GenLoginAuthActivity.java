package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the one-click login page (the SDK is not served here). The stand-in never starts
 * it; should it be started, the login is unavailable and the page closes at once.
 */
public class GenLoginAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
