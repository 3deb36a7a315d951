/*
 * Welcome-screen variant that always opens WmjxMainActivity, skipping the push and activity-count
 * checks, and does nothing once finishedMain is set.
 */
package com.app.ui.activity.guide;

import android.os.Bundle;

import com.app.ui.activity.WmjxMainActivity;

public class WmjxGuideActivity extends WelcomeActivity{

    @Override
    protected void enterMainScreen() {
        if (finishedMain)
            return;
        startActivityByClass(WmjxMainActivity.class);
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }
}
