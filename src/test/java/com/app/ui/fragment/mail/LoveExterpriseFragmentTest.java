/*
 * Checks the enterprise tab of the mall. Net.answer starts a MockWebServer that answers
 * merchants_list, MailUrls.point directs the mall's requests to it, and tearDown restores the URLs
 * afterwards. Clicking the tab sends a list request whose body is checked. The one row is then
 * waited for and tapped, which must start LoveGroupActivity with the enterprise's id, name and
 * goods count.
 */
package com.app.ui.fragment.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.mail.LoveGroupActivity;
import com.app.ui.activity.mail.MailUrls;
import com.app.ui.activity.mail.WmjxMailMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Donor enterprises of the love mall: listed on their tab, a tap opens the donor with its counts. */
@RunWith(AppTestRunner.class)
public class LoveExterpriseFragmentTest {
    @After
    public void tearDown() {
        // Undoes MailUrls.point after each test, so no later test sends its requests to this
        // test's server.
        MailUrls.restore();
    }

    @Test
    public void enterprisesAreListedAndOpenTheDonor() throws Exception {
        MockWebServer server = Net.answer("merchants_list", "{\"status\":1,\"data\":[{\"id\":\"9\",\"m_name\":\"Shop\","
                + "\"contacts_name\":\"Li\",\"exchanged_num\":2,\"goods_num\":4}]}");
        MailUrls.point(server);
        WmjxMailMainActivity a = Robolectric.buildActivity(WmjxMailMainActivity.class).setup().get();
        // The click opens the enterprise tab. The next merchants_list request is the one its list
        // sends.
        a.findViewById(R.id.axqy).performClick();
        RecordedRequest r = Net.next(server, "merchants_list");
        String body = r.getBody().readUtf8();
        // The body must carry area_id 61 and page 1. It is also the failure message, so a mismatch
        // prints what was actually sent.
        assertTrue(body, body.contains("\"area_id\":61") && body.contains("\"p\":1"));
        // find returns null until the fragment is added. The row count only matters once its view
        // exists.
        Net.until(() -> Net.rows(MailLoveGoodsFragmentTest.find(a, LoveExterpriseFragment.class).getView()) == 1);
        RecyclerView list = MailLoveGoodsFragmentTest.find(a, LoveExterpriseFragment.class).getView().findViewById(R.id.recycle_id);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "商家名称：Shop") != null);
        // Tapping row 0, the single enterprise, leads to the started-activity checks below.
        MailUrls.tapRow(list, 0);
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoveGroupActivity.class.getName(), next.getComponent().getClassName());
        // The id stays the string from the JSON, while goods_num arrives as an int, 4.
        assertEquals("9", next.getStringExtra("merchants_id"));
        assertEquals("Shop", next.getStringExtra("name"));
        assertEquals(4, next.getIntExtra("goods_num", 0));
    }
}
