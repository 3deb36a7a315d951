/*
 * Checks that the package's launcher intent resolves first to WmjxGuideActivity, and that this
 * splash is already finishing once setup completes. Both tests work only from the app's manifest
 * and the activity itself, and no server bodies are served.
 */
package com.app.ui.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Start-up: the launcher splash, behind its signing-certificate check. */
@RunWith(AppTestRunner.class)
public class WmjxGuideActivityTest {
    @Test
    public void launcherIsTheSplash() {
        // setPackage limits the query to this app, so the match comes from its own manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // found.get(0) takes the first resolved activity; an empty result would fail here with an
        // index error rather than an assertion.
        assertEquals(WmjxGuideActivity.class.getName(), found.get(0).activityInfo.name);
    }

    @Test
    public void splashClosesWhenTheSigningCertificateDoesNotMatch() {
        WmjxGuideActivity activity = Robolectric.buildActivity(WmjxGuideActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
