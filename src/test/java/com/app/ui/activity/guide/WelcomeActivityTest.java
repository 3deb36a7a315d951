package com.app.ui.activity.guide;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import testsupport.AppTestRunner;

/** Base-flavour splash: WelcomeActivity, behind its signing-certificate check. */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashClosesWithoutOpeningTheAppWhenTheSigningCertificateDoesNotMatch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Neither the 3 s fallback nor a countdown opens the main screen afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
