package com.shuwen.analytics;

/**
 * Stand-in for the Shuwen analytics SDK's reporting mode (the SDK is not served here): reports
 * are batched, never sent in real time.
 */
public class ApiConfig {

    public static boolean isRealtime() {
        return false;
    }
}
