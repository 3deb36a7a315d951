package com.cmic.gen.sdk.auth;

import android.content.Context;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONObject;

/**
 * Stand-in for the China Mobile one-click login helper (the SDK is not served by any registry
 * here). Carrier sign-in is a service that is not rebuilt: the stand-in knows no carrier and no
 * network type, never opens a login page and never issues a token, so the app falls back to its
 * own login screen.
 */
public class GenAuthnHelper {
    private static GenAuthnHelper instance;

    private GenAuthnHelper() {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The login page is never shown, so its look is not kept. */
    public void setAuthThemeConfig(GenAuthThemeConfig config) {
    }

    /** The login page is never shown, so the listener is never called. */
    public void setPageInListener(GenLoginPageInListener listener) {
    }

    /**
     * The carrier's answer about the current network: the stand-in reaches no carrier, so the
     * result holds neither "operatortype" nor "networkType".
     */
    public JSONObject getNetworkType(Context context) {
        return new JSONObject();
    }
}
