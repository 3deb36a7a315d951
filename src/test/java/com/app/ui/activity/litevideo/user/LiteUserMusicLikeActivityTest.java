/*
 * Checks the music page. The server answers the music (used 4, collected 0), its first page of two
 * videos and the collect endpoint. open starts the activity with music id 9, waits for both rows,
 * and resets TapGuard before handing the fragment back. A signed-in user's tap on the collect
 * control sends GET to the collect path and turns the label to 已收藏. A tap with no user set starts
 * the login screen and sends nothing.
 */
package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.TapGuard;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.user.LiteUserMusicLikeFragment;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import user.UserManager;

/** Music page: LiteUserMusicLikeActivity hosting LiteUserMusicLikeFragment (videos using a music, collect). */
@RunWith(AppTestRunner.class)
public class LiteUserMusicLikeActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    private LiteUserMusicLikeFragment open() throws Exception {
        // "used":4 is expected to show as "4 人参与". "collected":0 means the first tap should
        // collect rather than undo a collect.
        server.answer("/api/v8.1/selfies/musics/9", "{\"id\":9,\"title\":\"Rain\",\"url\":\"http://127.0.0.1:1/r.mp3\",\"used\":4,\"collected\":0}")
                .answer("/api/v8.1/selfies/musics/9/selfies/20-1", "[{\"id\":100,\"type\":64},{\"id\":101,\"type\":64}]")
                .answer("/api/v8.1/musics/9/collect", "\"ok\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserMusicLikeActivity.class).putExtra("id", 9);
        LiteUserMusicLikeActivity activity = Robolectric.buildActivity(LiteUserMusicLikeActivity.class, intent).setup().get();
        LiteUserMusicLikeFragment fragment = (LiteUserMusicLikeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ptk_fg_id);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment, R.id.ptk_recy_id).getData().size() == 2);
        // TapGuard is reset only after the list has loaded, just before a test receives the
        // fragment and taps the header.
        TapGuard.reset();
        return fragment;
    }

    @Test
    public void theMusicHeaderAndItsVideosShowAndCollectingAsksTheServer() throws Exception {
        // The user id is set before open, so the screen is already built for a signed-in user when
        // the collect control is tapped.
        UserManager.getInstance().setUserId(5);
        LiteUserMusicLikeFragment fragment = open();
        // The music header is not a separate view but the first child of the list's header layout.
        // Its name and count are read from there.
        View header = VideoLiveFragmentHost.listOf(fragment, R.id.ptk_recy_id).getHeaderLayout().getChildAt(0);
        assertEquals("Rain", ((TextView) header.findViewById(R.id.ptk_head_name_id)).getText().toString());
        assertEquals("4 人参与", ((TextView) header.findViewById(R.id.ptk_head_scs_id)).getText().toString());
        // The list takes the page's room, its header shown at the top.
        RecyclerView list = fragment.getView().findViewById(R.id.ptk_recy_id);
        assertNotNull(VideoLiveFragmentHost.shownRow(list, "Rain"));
        // The list must take more than half of the fragment's height, so the header alone does not
        // fill the page.
        assertTrue(list.getHeight() > fragment.getView().getHeight() / 2);

        header.findViewById(R.id.ptk_like_click_root_id).performClick();
        // The collect action is expected to reach the server as a GET.
        server.await("GET /api/v8.1/musics/9/collect");
        TextView like = header.findViewById(R.id.ptk_like_txt_id);
        // The wait polls because the label changes only after the server's answer arrives.
        VideoLiveFragmentHost.waitFor(() -> "已收藏".contentEquals(like.getText()));
    }

    @Test
    public void collectingWhenLoggedOutOpensTheLoginScreenInstead() throws Exception {
        LiteUserMusicLikeFragment fragment = open();
        View header = VideoLiveFragmentHost.listOf(fragment, R.id.ptk_recy_id).getHeaderLayout().getChildAt(0);
        header.findViewById(R.id.ptk_like_click_root_id).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", next.getComponent().getClassName());
        // With no user signed in, the server must not have been asked for the musics path at all.
        server.assertNotAsked("GET /api/v8.1/musics/");
    }
}
