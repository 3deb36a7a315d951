package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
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

/**
 * Channel news list: MelneFenMainItemFragment (the channel's first page is asked for and its rows
 * shown; a vote row that loads its own options asks for its vote).
 */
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

    @Test
    public void aVoteRowAsksForItsVote() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[{\"id\":7,\"type\":34,\"title\":\"投票\",\"extend\":{\"load\":1}}]");
        MelneFenMainItemFragment fragment = new MelneFenMainItemFragment();
        Bundle args = new Bundle();
        args.putString("_url", "12");
        fragment.setArguments(args);
        Net.host(fragment, new Intent());
        assertEquals("/api/v8.1/activities/votes/7", Net.next(server, "/votes/").getPath());
    }
}
