package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's stored authorization of one platform (ShareSDK is not served here).
 * Nobody is ever signed in through the stand-in, so it holds the platform name and no token.
 */
public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    /** Signed out: no token. */
    public String getToken() {
        return null;
    }

    /** Signed out: no user id. */
    public String getUserId() {
        return null;
    }

    /** Signed out: no expiry. */
    public long getExpiresTime() {
        return 0;
    }
}
