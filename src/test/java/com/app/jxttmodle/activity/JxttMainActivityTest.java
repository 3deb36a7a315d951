/*
 * Starts JxttMainActivity with Robolectric and checks its start-up requests, its five-page pager,
 * its tab bar and the skin event. Net.answer sets a canned reply for one path and returns the
 * server. Net.next reads the requests the server received, so each test sees which paths the
 * screen asked for.
 */
package com.app.jxttmodle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.util2.PhotoItem;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.tabfragment.jxtt.JxttMainNewsFragment;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.MainTabs;

/** Jxtt flavour main screen: JxttMainActivity (five tabs, news first, each shown by its tab; the skin and, on its failure, the app info are asked for and the skin reaches its bars; the listening time is fetched). */
@RunWith(AppTestRunner.class)
public class JxttMainActivityTest {

    @Test
    public void fiveTabsWithNewsFirstAndTheListeningTimeIsFetched() throws Exception {
        MockWebServer server = Net.answer("/users/ting", "{\"time\":120}");
        // As MainActivity hands over when the app type is TORVITIX.
        JxttMainActivity activity = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        // The recorded path carries the /api/v8.1 prefix in front of the answered path.
        assertTrue(Net.next(server, "/api/v8.1/users/ting") != null);
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // After setup the news fragment is already in the fragment manager, which shows that news
        // is the first page.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof JxttMainNewsFragment));
    }

    @Test
    public void theSkinIsAskedForAndOnItsFailureTheAppInfo() throws Exception {
        MockWebServer server = Net.answer("/version/wmjx", "{\"AppName\":\"wmjx\",\"android\":{\"version\":\"1.0\"}}");
        Robolectric.buildActivity(JxttMainActivity.class).setup();
        // The skin path ends in the installed version name, so the expected path follows the app's
        // version.
        String skin = "/api/v8.1/helps/wmjx/api/skins/" + app.util2.AppUtils.getAppVersionName();
        java.util.List<String> paths = new java.util.ArrayList<>();
        // The requests come in no fixed order, so paths are collected until both the skin and the
        // version request have appeared. The assertion fails if the server runs dry or 40 paths
        // pass without them.
        while (!paths.contains(skin) || !paths.contains("/api/v8.1/version/wmjx")) {
            okhttp3.mockwebserver.RecordedRequest request = Net.next(server);
            assertTrue(paths.toString(), request != null && paths.size() < 40);
            paths.add(request.getPath());
        }
        // An up-to-date app says nothing of its version at start.
        java.util.function.BooleanSupplier applied = () -> com.app.ThisAppApplication.getDatabase()
                .queryAll(app.update.AppUpdateInfo.class).stream().anyMatch(i -> "wmjx".equals(i.getAppName()));
        // The version reply is saved asynchronously, so the test waits on the query for a stored
        // AppUpdateInfo named wmjx before asserting it.
        Net.until(applied);
        assertTrue(applied.getAsBoolean());
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("已是最新版本"));
    }

    @Test
    public void eachTabShowsItsPage() {
        JxttMainActivity activity = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(0);
        // Tabs are tapped from 1 to 4 and then 0, so the last tap comes back to news from another
        // tab instead of tapping the page already shown.
        for (int page : new int[] {1, 2, 3, 4, 0}) {
            MainTabs.tapShows(activity, tabs.getChildAt(page), page);
        }
    }

    @Test
    public void theDefaultSkinReachesTheToolbarAndTheBottomBar() {
        JxttMainActivity activity = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        EventBus.getDefault().post(new PhotoItem().setPosition(9090));
        // Idling the main looper lets the subscriber handle the posted event before the colours
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = activity.findViewById(R.id.alphaIndicator);
        // The bottom bar's first child must have boot_bg as a plain colour, while the toolbar only
        // needs some ColorDrawable background.
        assertEquals(activity.getColor(R.color.boot_bg), ((ColorDrawable) bar.getChildAt(0).getBackground()).getColor());
        assertTrue(activity.findViewById(R.id.toolbar).getBackground() instanceof ColorDrawable);
    }
}
