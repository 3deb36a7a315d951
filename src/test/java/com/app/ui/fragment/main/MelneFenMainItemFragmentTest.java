package com.app.ui.fragment.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Channel news list: MelneFenMainItemFragment (the channel's first page is asked for and its rows shown). */
@RunWith(AppTestRunner.class)
public class MelneFenMainItemFragmentTest {

    @Test
    public void channelPageRowsAreShown() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"},{\"id\":2,\"type\":2,\"title\":\"二\"}]",
                "/ads/", "[]");
        MelneFenMainItemFragment fragment = MelneFenMainItemFragment.newInstance("12");
        Net.host(fragment, new Intent());
        String path = Net.next(server, "/channels/").getPath();
        assertTrue(path, path.startsWith("/api/v8.1/channels/wmjx-12"));
        Net.until(() -> Net.rows(fragment.getView()) == 2);
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "二");
    }
}
