package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry point (ShareSDK is not served by any registry here). It hands out
 * the five platforms that the app configures and keeps their developer info; the platforms
 * themselves report every share and sign-in as failed (see {@link Platform}).
 */
public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static Context context;

    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> info) {
        devInfo.put(platformName, info);
    }

    static synchronized HashMap<String, Object> getPlatformDevInfo(String platformName) {
        return devInfo.get(platformName);
    }

    public static void setActivity(Activity activity) {
        context = activity.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    /** The platform of that name, or null for a platform that this build does not have. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
