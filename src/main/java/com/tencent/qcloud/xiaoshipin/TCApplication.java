/*
 * Keeps the Application in a static field. On onCreate it initialises TCConfigManager and sets the
 * UGC licence from the URL and key string resources. getApplication returns null until onCreate
 * has run.
 */
package com.tencent.qcloud.xiaoshipin;

import android.app.Application;
import android.util.Log;

import com.tencent.qcloud.xiaoshipin.config.TCConfigManager;
import com.tencent.ugc.TXUGCBase;

public class TCApplication {
    private static Application instance;

    public static Application getApplication() {
        return instance;
    }

    public static void onCreate(Application application) {
        instance = application;
        TCConfigManager.init(instance);
        String string = getApplication().getResources().getString(R.string.ugcKey);
        TXUGCBase.getInstance().setLicence(application, getApplication().getResources().getString(R.string.ugcLicenceUrl), string);
    }

    public void initSDK() {
        Log.w("TCLog", "app init sdk");
    }
}
