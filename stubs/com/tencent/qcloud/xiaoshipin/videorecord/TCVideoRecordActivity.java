package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the recording screen of Tencent's short-video demo module (the module's source is
 * not in the tree and no registry serves it). Recording needs the UGC engine, which is not
 * rebuilt: the screen closes at once and records nothing.
 */
public class TCVideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
