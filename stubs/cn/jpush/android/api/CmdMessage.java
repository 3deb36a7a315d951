package cn.jpush.android.api;

/**
 * Stand-in for JPush's command result message (JPush is not served here). No push arrives, so the app only
 * receives it as a type.
 */
public class CmdMessage {
}
