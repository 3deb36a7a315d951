package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Video-style channel list: MelneFenFmyMainVideoFragment (the channel's first page is asked for and listed in its own layout). */
@RunWith(AppTestRunner.class)
public class MelneFenFmyMainVideoFragmentTest {

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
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
        // With no floating ad, the list reaches the screen's bottom: no "×" or blank ad box under it.
        View list = fragment.getView().findViewById(R.id.view_holder);
        OnScreen.assertRowShown((ViewGroup) list, "二");
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.xf_close_id)));
        assertEquals(fragment.getView().getHeight(), list.getHeight());
    }
}
