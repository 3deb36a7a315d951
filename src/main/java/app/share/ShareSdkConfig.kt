/*
 * Registers developer settings with ShareSDK for five platforms, in this order: QZone, QQ, Wechat,
 * WechatMoments and SinaWeibo. setupShareSdk builds one HashMap per platform and fills every key
 * and value from ApiConfig.decrypt. It then passes each map to ShareSDK.setPlatformDevInfo under
 * that platform class's NAME constant. The class keeps no state, so every call repeats all five
 * registrations.
 */
package app.share

import app.eventbus.ApiConfig
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import java.util.HashMap

/**
 * 初始社会化推广组件sdk的信息
 */
class ShareSdkConfig {
    /**
     * The registrations run one after another, so an exception from any decrypt call ends the
     * method and leaves the later platforms unregistered.
     */
    fun setupShareSdk() {
        // qq空间
        var data = HashMap<String, Any>()
        // Keys and values alike come from decrypt, so the map's contents are only known at run
        // time; QZone gets six puts.
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        ShareSDK.setPlatformDevInfo(QZone.NAME, data);

        // A fresh map for each platform keeps the previous platform's entries out and leaves the
        // map already handed to ShareSDK unchanged.
        data = HashMap()
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        // QQ gets six puts, as QZone does.
        ShareSDK.setPlatformDevInfo(QQ.NAME, data);

        data = HashMap()
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        // Wechat and WechatMoments each get seven puts.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, data);

        data = HashMap()
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME,
                data);

        // SinaWeibo gets eight puts, the most of the five platforms.
        data = HashMap()
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        data[ApiConfig.decrypt("", "")] = ApiConfig.decrypt("", "")
        // The method returns nothing, so callers cannot tell whether any registration took effect.
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, data);
    }
}
