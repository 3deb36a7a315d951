package com.shuwen.analytics;

/**
 * Stand-in for the Shuwen analytics SDK's server addresses (the SDK is not served here). The
 * analytics server is not rebuilt, so both point at this machine; the app appends its query
 * parameters to them.
 */
public class Config2 {
    public static final String KEY_FETCH_URL = "http://localhost/analytics/key?";
    public static final String SUBMIT_URL = "http://localhost/analytics/submit?";
}
