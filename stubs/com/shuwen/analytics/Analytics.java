package com.shuwen.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Shuwen analytics SDK's entry point (not served by any registry here).
 * Analytics is a service that is not rebuilt: the stand-in records and sends nothing.
 */
public class Analytics {

    public static void init(Context context, AnalyticsConfig config) {
    }

    /** Records nothing. */
    public static void onEvent(String eventKey, Map<String, String> params, boolean immediately) {
    }
}
