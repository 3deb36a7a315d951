package com.app.ui.fragment.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import testsupport.AppTestRunner;

/** Donor persons (个人) of the love mall: listed on their tab, a tap opens the donor by person id. */
@RunWith(AppTestRunner.class)
public class LovePersionFragmentTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void personsAreListedAndOpenTheDonor() throws Exception {
        MockWebServer server = Net.answer("person_list", "{\"status\":1,\"data\":[{\"id\":\"3\",\"realname\":\"Wu\","
                + "\"zname\":\"Z\",\"exchanged_num\":1,\"goods_num\":2},{\"id\":\"4\",\"realname\":\"Li\",\"zname\":\"Z\",\"exchanged_num\":0,\"goods_num\":1}]}");
        MailUrls.point(server);
        WmjxMailMainActivity a = Robolectric.buildActivity(WmjxMailMainActivity.class).setup().get();
        a.findViewById(R.id.axgr).performClick();
        Net.next(server, "person_list");
        Net.until(() -> Net.rows(MailLoveGoodsFragmentTest.find(a, LovePersionFragment.class).getView()) == 2);
        RecyclerView list = MailLoveGoodsFragmentTest.find(a, LovePersionFragment.class).getView().findViewById(R.id.recycle_id);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each donor's row is laid out in the list with its name.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "个人：Li") != null);
        // Pulling the list refreshes it: it is the refresh layout's content (an empty one would show its warning).
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());
        MailUrls.tapRow(list, 1);
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoveGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("person_id"));
        assertEquals("Li", next.getStringExtra("name"));
    }
}
