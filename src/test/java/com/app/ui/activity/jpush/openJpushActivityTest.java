/*
 * Checks that openJpushActivity, once set up, adopts a later intent as its own, so that getIntent
 * returns the newest one.
 */
package com.app.ui.activity.jpush;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

/** Push: openJpushActivity keeps the newest notification-click intent as its own. */
@RunWith(AppTestRunner.class)
public class openJpushActivityTest {
    @Test
    public void newClickReplacesTheIntent() {
        ActivityController<openJpushActivity> controller = Robolectric.buildActivity(openJpushActivity.class).setup();
        Intent click = new Intent().putExtra("id", "9");
        // newIntent delivers the intent to the running activity. The assertion holds only if the
        // activity replaces its intent with that object, not with a copy.
        controller.newIntent(click);
        assertSame(click, controller.get().getIntent());
    }
}
