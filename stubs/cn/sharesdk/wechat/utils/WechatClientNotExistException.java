package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's error that the WeChat app is not installed (ShareSDK is not served
 * here).
 */
public class WechatClientNotExistException extends Exception {
}
