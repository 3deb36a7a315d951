package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.volunteer.Net;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Video-style channel list: MelneFenFmyMainVideoFragment (the channel's first page is asked for and listed in its own layout). */
@RunWith(AppTestRunner.class)
public class MelneFenFmyMainVideoFragmentTest {

    @Test
    public void channelPageIsListed() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"},{\"id\":2,\"type\":2,\"title\":\"二\"}]",
                "/ads/", "[]");
        // With the channel argument MelneFenMainItemFragment.newInstance gives.
        MelneFenFmyMainVideoFragment fragment = new MelneFenFmyMainVideoFragment();
        Bundle args = new Bundle();
        args.putString("_url", "12");
        fragment.setArguments(args);
        Net.host(fragment, new Intent());
        String path = Net.next(server, "/channels/").getPath();
        assertTrue(path, path.startsWith("/api/v8.1/channels/wmjx-12"));
        Net.until(() -> Net.rows(fragment.getView()) == 2);
        assertEquals(2, Net.rows(fragment.getView()));
    }
}
