// Stand-in for the QuickTracking analytics SDK's configuration entry (QtConfigure), under the
// package name the app uses. Analytics services are not rebuilt: settings are kept in memory and
// nothing is sent.
package tracking;

import android.content.Context;

public final class TrackingConfig {
    private static String serverUrl;
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean preInitialized;
    private static boolean initialized;

    private TrackingConfig() {
    }

    public static void setServerUrl(String url, String backupUrl) {
        serverUrl = url;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Before privacy consent: remembers the key, collects nothing. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInitialized = true;
    }

    /** After privacy consent. */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
    }
}
