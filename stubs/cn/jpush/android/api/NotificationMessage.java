package cn.jpush.android.api;

/**
 * Stand-in for JPush's notification message (JPush is not served here): the field that the app's
 * receiver reads.
 */
public class NotificationMessage {
    /** JSON object text with the extras sent along with the notification. */
    public String notificationExtras;
}
