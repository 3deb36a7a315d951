/*
 * Tests FreelyUserListFragment built with newInstance(600) for user 7. The first test checks that
 * the fragment requests the user's article page and fills its adapter with both records. The
 * second lays the list out at a fixed screen size and taps the 分享 control on a row. It then
 * expects a CustomSharedDialog under the host activity's fragment manager.
 */
package com.app.ui.fragment.freely;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** User article list tab by "_ident" (FreelyUserListFragment, the "全部" tab FreelyUserMainActivity adds). */
@RunWith(AppTestRunner.class)
public class FreelyUserListFragmentTest {
    /**
     * Two article records with distinct ids and titles; the count check waits for both.
     */
    private static final String TWO = "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]";

    private static Intent user(int id) {
        return new Intent().putExtra("id", id);
    }

    @Test
    public void allTabShowsTheUsersArticles() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/7/articles/20-1", TWO);
        T4Support.serve(bodies);
        // The 600 passed here is the same in both tests; the user whose articles are fetched comes
        // from the "id" extra, not from this argument.
        FreelyUserListFragment fragment = FreelyUserListFragment.newInstance(600);
        VideoLiveFragmentHost.show(fragment, user(7));
        T4Support.request("GET /api/v8.1/users/7/articles/20-1");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 2);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnAPostsShareOpensTheShareSheet() throws Exception {
        // singletonMap serves just this one path; the record carries a user and a share block with
        // title and link besides its title 春耕.
        T4Support.serve(java.util.Collections.singletonMap("/users/7/articles/20-1",
                "[{\"id\":3,\"title\":\"春耕\",\"type\":1,\"view\":12,\"user\":{\"id\":7,\"name\":\"赣州\"},"
                + "\"share\":{\"title\":\"春耕\",\"link\":\"http://127.0.0.1/n/3\"}}]"));
        FreelyUserListFragment fragment = FreelyUserListFragment.newInstance(600);
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment, user(7));
        View row = OnScreen.assertRowShown(OnScreen.list(fragment.getView()), "春耕");
        OnScreen.tap(OnScreen.withWord(row, "分享"));
        // The share sheet is looked up by its "share_dialog" tag in the host activity's fragment
        // manager, not in the list fragment's child manager.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof com.app.ui.shared.CustomSharedDialog);
    }
}
