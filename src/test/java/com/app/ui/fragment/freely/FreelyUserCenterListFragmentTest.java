/*
 * Checks that FreelyUserCenterListFragment requests the article page of the user given in the
 * host's "id" extra. It then waits for both returned articles to reach its list adapter.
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

/** Article list for a user id (FreelyUserCenterListFragment). */
@RunWith(AppTestRunner.class)
public class FreelyUserCenterListFragmentTest {
    /**
     * Two minimal article records; the wait below passes only once the adapter holds exactly this
     * many.
     */
    private static final String TWO = "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]";

    private static Intent user(int id) {
        return new Intent().putExtra("id", id);
    }

    @Test
    public void centerListShowsTheUsersArticles() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/7/articles/20-1", TWO);
        T4Support.serve(bodies);
        FreelyUserCenterListFragment fragment = new FreelyUserCenterListFragment();
        VideoLiveFragmentHost.show(fragment, user(7));
        // The expected request names the full path, including the /api/v8.1 prefix that the body
        // key above leaves out.
        T4Support.request("GET /api/v8.1/users/7/articles/20-1");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 2);
    }
}
