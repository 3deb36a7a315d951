package com.app.ui.fragment.litevideo.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        server.answer("/api/v8.1/selfies/dynamic/5/follow", "[{\"id\":77,\"content\":\"hi\",\"title\":\"晨跑\",\"user\":{\"id\":3},\"comments\":[]}]");
        SolsaZaListFragment fragment = showChannel();
        server.await("GET /api/v8.1/selfies/dynamic/5/follow");
        VideoLiveFragmentHost.waitFor(() -> UserManager.getInstance().getLastDynamicId() == 77);
        assertEquals(5, UserManager.getInstance().getUserId());
        // The post's row is laid out in the list with its title.
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> list.getChildCount() > 1);
        TextView title = list.getChildAt(1).findViewById(R.id.lite_dynamic_item_title);
        assertEquals("晨跑", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && list.getChildAt(1).getTop() < list.getHeight());
    }
}
