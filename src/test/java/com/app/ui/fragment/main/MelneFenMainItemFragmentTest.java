package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.volunteer.Net;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Channel list (MelneFenMainItemFragment): a vote row that loads its own options asks for its vote. */
@RunWith(AppTestRunner.class)
public class MelneFenMainItemFragmentTest {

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
