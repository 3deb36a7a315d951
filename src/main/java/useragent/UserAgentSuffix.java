package useragent;

import app.util2.AppHelper;

/**
 * The app mark appended to the User-Agent of API requests and web views, e.g. " jxnewsapp(wmjx 1.0) ".
 */
public final class UserAgentSuffix {

    private UserAgentSuffix() {
    }

    public static String get() {
        return String.format(" jxnewsapp(%s %s) ", AppHelper.FLAVOR, AppHelper.getVersionName());
    }
}
