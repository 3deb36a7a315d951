/*
 * Checks that FreelyUserDynamicListFragment fetches the dynamic feed of the user given in the
 * host's "id" extra. It then waits until the single served entry is in its list adapter.
 */
package com.app.ui.fragment.freely;

import android.content.Intent;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;

/** Paged "dynamic" feed of a user (FreelyUserDynamicListFragment). */
@RunWith(AppTestRunner.class)
public class FreelyUserDynamicListFragmentTest {
    private static Intent user(int id) {
        return new Intent().putExtra("id", id);
    }

    @Test
    public void dynamicListShowsTheUsersFeed() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // One feed entry whose source is a nested object with its own id, type and title; the
        // adapter count must reach exactly 1.
        bodies.put("/users/7/dynamic/20-1", "[{\"id\":1,\"content\":\"hi\",\"source\":{\"id\":3,\"type\":1,\"title\":\"t\"}}]");
        T4Support.serve(bodies);
        FreelyUserDynamicListFragment fragment = new FreelyUserDynamicListFragment();
        VideoLiveFragmentHost.show(fragment, user(7));
        T4Support.request("GET /api/v8.1/users/7/dynamic/20-1");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 1);
    }
}
