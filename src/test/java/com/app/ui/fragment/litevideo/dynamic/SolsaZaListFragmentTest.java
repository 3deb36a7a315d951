package com.app.ui.fragment.litevideo.dynamic;

import static org.junit.Assert.assertEquals;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import user.UserManager;

/** Followed users' posts channel (SolsaZaListFragment, channel pushType 65). */
@RunWith(AppTestRunner.class)
public class SolsaZaListFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    private static SolsaZaListFragment showChannel() {
        SolsaZaListFragment fragment = new SolsaZaListFragment();
        fragment.setVisibleToUser(true);
        VideoLiveFragmentHost.show(fragment);
        return fragment;
    }

    @Test
    public void loggedOutUserIsOfferedUsersToFollow() throws Exception {
        server.answer("/api/v8.1/selfies/users/20-1", "[{\"id\":3,\"nick\":\"ann\"},{\"id\":4,\"nick\":\"bo\"}]");
        SolsaZaListFragment fragment = showChannel();
        VideoLiveFragmentHost.waitFor(() -> fragment.getView().findViewById(R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz).getData().size() == 2);
        server.assertNotAsked("GET /api/v8.1/selfies/dynamic/");
    }

    @Test
    public void loggedInUserWithNoFollowedPostsIsOfferedUsersToFollow() throws Exception {
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[]")
                .answer("/api/v8.1/selfies/users/20-1", "[{\"id\":3,\"nick\":\"ann\"}]");
        SolsaZaListFragment fragment = showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.view_holder_gz).getData().size() == 1);
    }

    @Test
    public void newestFollowedPostIsRememberedWithoutTouchingTheSignedInUser() throws Exception {
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"content\":\"hi\",\"user\":{\"id\":3,\"nick\":\"ann\"},\"comments\":[]}]");
        showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> UserManager.getInstance().getLastDynamicId() == 77);
        assertEquals(5, UserManager.getInstance().getUserId());
    }
}
