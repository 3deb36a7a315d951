package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for ShareSDK's platform (ShareSDK is not served by any registry here). Sharing and
 * third-party sign-in are services that are not rebuilt: every share and every authorization
 * reports to the listener that it failed, and no account is ever authorized. For the WeChat
 * platforms the served WeChat SDK tells whether the WeChat app is missing, which is reported as
 * {@link WechatClientNotExistException}.
 */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSso) {
    }

    /** Nothing is ever authorized through the stand-in. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return new PlatformDb(getName());
    }

    /** A value given to {@link ShareSDK#setPlatformDevInfo} for this platform, or null. */
    public String getDevinfo(String key) {
        HashMap<String, Object> info = ShareSDK.getPlatformDevInfo(getName());
        Object value = info == null ? null : info.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** Sign-in (authorization and user info) is unavailable: reports an error. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    /** Sharing is unavailable: reports an error. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, unavailable());
        }
    }

    private Throwable unavailable() {
        // The real SDK has its context from the process's start; the stand-in has one only once a
        // screen called ShareSDK.setActivity, and with none no WeChat app can be reached either.
        Context context = ShareSDK.getContext();
        if (getName().startsWith("Wechat") && (context == null || !isWechatInstalled(context))) {
            return new WechatClientNotExistException();
        }
        return new UnsupportedOperationException(getName() + " is not available in this build");
    }

    private boolean isWechatInstalled(Context context) {
        try {
            return WXAPIFactory.createWXAPI(context, getDevinfo("AppId")).isWXAppInstalled();
        } catch (RuntimeException | LinkageError e) {
            // A WeChat SDK that can't be loaded here (the JVM's verifier refuses its classes)
            // can't reach a WeChat app either.
            return false;
        }
    }

    /** What to share: the values that the app sets and reads back. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private String site;
        private String siteUrl;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
