package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for the Tencent LiteAV UGC SDK's licence entry point (the SDK is not served by any
 * registry here). The short-video engine is not rebuilt: the licence is taken and never checked
 * against anything, and it unlocks nothing, since the stand-in editor does no work.
 */
public class TXUGCBase {
    private static final TXUGCBase instance = new TXUGCBase();

    public static TXUGCBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String licenceUrl, String key) {
    }
}
