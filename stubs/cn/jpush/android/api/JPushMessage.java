package cn.jpush.android.api;

/**
 * Stand-in for JPush's tag/alias operation result (JPush is not served here). No push arrives, so the app only
 * receives it as a type.
 */
public class JPushMessage {
}
