package com.app.ui.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.WmjxAppApplication;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.MainTabs;
import testsupport.TestServer;

/**
 * The start (README, "Start"): the app's Application, the launcher that the manifest names (it
 * closes behind its signing check, as meant), then the main screen as the launcher opens it,
 * against the local test server, with each tab of its bottom bar showing its page.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsAndTheMainScreenShowsEachTabsPage() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(WmjxAppApplication.class, app.getClass());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
        assertTrue(launcher.isFinishing());

        // As WmjxGuideActivity.enterMainScreen opens it once the check passes.
        Intent main = new Intent().setClass(launcher, WmjxMainActivity.class);
        WmjxMainActivity activity = Robolectric.buildActivity(WmjxMainActivity.class, main).setup().get();
        AlphaTabsIndicator bar = activity.findViewById(R.id.alphaIndicator);
        for (int page : new int[] {1, 3, 4, 0}) {
            MainTabs.tapShows(activity, bar.getChildAt(page), page);
        }
    }
}
