package com.tencent.qcloud.xiaoshipin.config;

import android.content.Context;

/**
 * Stand-in for the settings holder of Tencent's short-video demo module (the module's source is
 * not in the tree and no registry serves it). The module is a front end to the UGC engine, which
 * is not rebuilt, so there are no settings to load; it keeps the application context for the
 * module's helpers.
 */
public class TCConfigManager {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The application context given to {@link #init}, or null before it. */
    public static Context getContext() {
        return context;
    }
}
