package com.selvenor.config;

import android.content.Context;

/**
 * Settings of the com.selvenor modules, set once by AppInitializer: the application context, the
 * host that RequestManager sends to, and the wrapper class (Result) that every body is read into.
 */
public class CoffeeConfig {
    public static Context CONTEXT;
    public static String BaseUrl;
    public static Class MClASS;
}
