package com.selvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvenor.config.CoffeeConfig;

/**
 * Values that the com.selvenor pages keep between screens (the session id and organisation that
 * WebViewActivity receives and ParamHelper sends), in the shared preferences of
 * CoffeeConfig.CONTEXT.
 */
public class SpUtils {

    private static final String NAME = "selvenor_sp";

    private static SharedPreferences prefs() {
        return CoffeeConfig.CONTEXT.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** The saved text, or "" when none. */
    public static String load(String key) {
        return prefs().getString(key, "");
    }

    /** The saved number, or 0 when none. */
    public static int loadInt(String key) {
        return prefs().getInt(key, 0);
    }
}
