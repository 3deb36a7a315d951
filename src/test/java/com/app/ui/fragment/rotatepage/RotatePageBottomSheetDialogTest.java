/*
 * Robolectric test of the publish sheet, run at a fixed screen size. It serves two menu entries,
 * shows the sheet over a host activity and waits for the ViewPager to get an adapter with two
 * pages. The test checks the first page's title and that the pager has height. It then taps the
 * first entry's picture and its title like a finger and checks that each opens the web screen with
 * the entry's Param as the id extra. Tapping td_icon must close the sheet.
 */
package com.app.ui.fragment.rotatepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.freely.FreelyUserCertMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** The wmjx main screen's publish sheet (RotatePageBottomSheetDialog): its menu pages, and closing it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class RotatePageBottomSheetDialogTest {

    @Test
    public void theSheetShowsTheMenuPagesAndCloses() throws Exception {
        // The first entry has a Type and a Param URL; the second has only a title, yet it still
        // makes a second page.
        MockWebServer server = Net.answer("/fixmenu", "[{\"Title\":\"随手拍\",\"Type\":1,\"Param\":\"http://localhost/ssp\"},{\"Title\":\"问政\"}]");
        FreelyUserCertMainActivity host = Robolectric.buildActivity(FreelyUserCertMainActivity.class).setup().get();
        // As WmjxMainActivity opens it from its centre button.
        RotatePageBottomSheetDialog sheet = new RotatePageBottomSheetDialog(host);
        sheet.show();
        // Showing the sheet must request the menu.
        assertNotNull(Net.next(server, "/fixmenu"));
        ViewPager pages = sheet.findViewById(R.id.special_page_id);
        // The adapter is only set once the menu arrives, so the test polls for it before counting
        // pages.
        Net.until(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        // Page views are laid out after the adapter is set, hence a second wait before reading
        // page 0.
        Net.until(() -> pages.getChildCount() > 0);
        assertEquals("随手拍", ((TextView) pages.getChildAt(0).findViewById(R.id.title_id)).getText().toString());
        // A pager of zero height would hold its pages without showing them.
        assertTrue(pages.getHeight() > 0);
        // A finger on the entry's picture or its title opens its target.
        OnScreen.tap(pages.getChildAt(0).findViewById(R.id.top_img_id));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MelneFenNlWebActivity.class.getName(), opened.getComponent().getClassName());
        // The web screen gets the entry's Param as the string extra id.
        assertEquals("http://localhost/ssp", opened.getStringExtra("id"));
        OnScreen.tap(OnScreen.withWord(pages.getChildAt(0), "随手拍"));
        assertEquals(MelneFenNlWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The close icon is tapped like a finger, so it must be on screen and large enough.
        OnScreen.tap(sheet.findViewById(R.id.td_icon));
        assertFalse(sheet.isShowing());
    }
}
