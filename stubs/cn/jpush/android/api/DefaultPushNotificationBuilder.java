package cn.jpush.android.api;

/**
 * Stand-in for JPush's default notification style (JPush is not served here). No push arrives,
 * so it builds nothing.
 */
public class DefaultPushNotificationBuilder {
}
