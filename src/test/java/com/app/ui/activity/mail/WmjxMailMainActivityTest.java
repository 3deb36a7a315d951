/*
 * Opens the love-mall main screen against a mock server. It checks that the first goods page is
 * requested, that tapping the tabs moves the pager, and that the title-bar button starts the
 * history screen. Each test points the mail URLs at its own server, and tearDown restores them.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager2.widget.ViewPager2;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Love mall (爱心商城): the goods tab loads first, the tabs switch to the donor enterprises; history. */
@RunWith(AppTestRunner.class)
public class WmjxMailMainActivityTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void goodsLoadFirstAndTheTabsSwitchThePages() throws Exception {
        // MailUrls.GOODS is the reply for the goods list; the request for page 1 is taken right
        // after setup.
        MockWebServer server = Net.answer("goods_list", MailUrls.GOODS);
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        WmjxMailMainActivity a = Robolectric.buildActivity(WmjxMailMainActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/Mallapp/goods_list/p/1");
        ViewPager2 pager = a.findViewById(R.id.pager_id);
        OnScreen.assertHasRoom(pager);
        // Each tab stands on screen above the pager: a tap at its place shows its page.
        OnScreen.tap(a.findViewById(R.id.axgr));
        // The axgr tab leads to page 2 and the axqy tab to page 1, so both taps must move the
        // pager away from where it stood.
        Net.until(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());
        OnScreen.tap(a.findViewById(R.id.axqy));
        Net.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void historyButtonOpensTheExchangeRecords() throws Exception {
        // Net.answer is called here with no path or body, since this test only checks which
        // activity is started.
        MailUrls.point(Net.answer());
        WmjxMailMainActivity a = Robolectric.buildActivity(WmjxMailMainActivity.class).setup().get();
        Net.tapLater();
        OnScreen.tap(a.findViewById(R.id.add_app_title_back_root));
        // The next started activity is read only once one has been recorded.
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WmjxMailHistoryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
