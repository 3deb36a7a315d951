/*
 * Robolectric test of the jxtt 我的 tab. It serves one ad response for the skinmine and minetop
 * slots and adds the fragment to a host activity. The test checks that the ad request goes under
 * /api/v8.1/ads/, then waits until the theme group is hidden, because the skin slot came back
 * without ads. Finally it clicks the theme entry and checks that the theme gallery activity is
 * started next.
 */
package com.app.ui.fragment.main.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.app.ui.activity.user.ThemeSetAllMainActivity;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;

/** Jxtt "我的" tab (TorvitixMainUserFragment): the skin and top-card ad slots and the theme gallery entry. */
@RunWith(AppTestRunner.class)
public class TorvitixMainUserFragmentTest {
    /**
     * Serves the given ads body for the combined skinmine,minetop path, then adds the fragment to
     * the host's content view; commitNow makes the fragment's view exist when this returns.
     */
    private static TorvitixMainUserFragment show(FragmentActivity host, String ads) throws Exception {
        T4Support.serve(Collections.singletonMap("/skinmine,minetop/", ads));
        TorvitixMainUserFragment fragment = new TorvitixMainUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void asksForTheSkinAdsAndTheThemeEntryOpensTheGallery() throws Exception {
        // The tab lives in JxttMainActivity; any BaseActivity hosts it the same way.
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        // The skinmine slot has no ads and the minetop slot has one banner, so only the skin
        // section has nothing to show.
        TorvitixMainUserFragment fragment = show(host, "[{\"Key\":\"skinmine\",\"Ads\":[]},"
                + "{\"Key\":\"minetop\",\"Ads\":[{\"Title\":\"t\",\"Banner\":\"http://127.0.0.1/b.png\"}]}]");
        String path = T4Support.request("/skinmine,minetop/").getPath();
        // The path is passed as the message so a failed prefix check shows the path actually
        // requested.
        assertTrue(path, path.startsWith("/api/v8.1/ads/"));
        // The skin slot came without ads: its section is hidden.
        View themes = fragment.getView().findViewById(R.id.theme_group);
        // The ad answer arrives asynchronously, so the test polls until the theme group is hidden.
        T4Support.waitFor(() -> themes.getVisibility() == View.GONE);
        assertEquals(View.GONE, themes.getVisibility());
        // The theme entry must open the gallery even while the skin section is hidden.
        fragment.getView().findViewById(R.id.theme_txt).performClick();
        assertEquals(ThemeSetAllMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
