package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK entry point (JPush is not served by any registry here). Push is a
 * service that is not rebuilt: nothing registers with a push server, so there is never a
 * registration id and no message ever arrives.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
    }

    /** Not registered with any push server: always empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
