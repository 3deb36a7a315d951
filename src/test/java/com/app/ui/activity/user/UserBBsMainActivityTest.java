/*
 * Checks that the forum screen asks for its first page of threads during setup, and that the list
 * fragment inside it ends up holding both stubbed threads. The banner path is answered with an
 * empty array, so only the thread list carries data.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 我的论坛 (UserBBsMainActivity): the forum thread list loads and shows. */
@RunWith(AppTestRunner.class)
public class UserBBsMainActivityTest {
    @Test
    public void loadsTheThreadList() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/BBsBanner", "[]");
        bodies.put("/bbs/threads/", "[{\"id\":41,\"title\":\"Road works\"},{\"id\":42,\"title\":\"Lost cat\"}]");
        T4Support.serve(bodies);
        UserBBsMainActivity a = Robolectric.buildActivity(UserBBsMainActivity.class).setup().get();
        // Pins the exact path, paging segment included, that setup sends for the thread list.
        assertEquals("/api/v8.1/bbs/threads/0/20-1", T4Support.request("GET /api/v8.1/bbs/threads/").getPath());
        // The list lives in the fragment placed in the user_wz_main_id container, not in the
        // activity itself.
        Fragment list = a.getSupportFragmentManager().findFragmentById(R.id.user_wz_main_id);
        // The count is read from the fragment's list adapter and polled, since the two threads
        // arrive after setup returns.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(list).getDataCount() == 2);
        OnScreen.assertHasRoom(OnScreen.list(a.findViewById(R.id.user_wz_main_id)));
    }
}
