/*
 * Drives the subject screen under Robolectric against a stubbed server. The test answers the
 * subject's detail and its first page of two videos, then starts the activity with the subject id.
 * It waits until the fragment shows both the header and the two rows, and checks that the list has
 * its room on screen. It then taps a video and the 拍同款 control and checks which activity each one
 * starts. The answers are registered before the activity is built, so they are in place when the
 * screen first asks.
 */
package com.app.ui.activity.litevideo.subject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.litevideo.user.LiteUserVedioPlayActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.subject.LiteUserSubjectFragment;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import post.Post;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** One short-video subject: LiteUserSubjectActivity hosting LiteUserSubjectFragment. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiteUserSubjectActivityTest {
    /**
     * This is the stubbed server each test fills with answer(path, body) before it opens a screen.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    @SuppressWarnings("unchecked")
    public void subjectLoadsItsHeaderThenItsVideosAndOpensTheTappedOne() throws Exception {
        // Both paths carry the subject id 4 from the intent below. The list answer holds exactly
        // two videos, which is what the wait further down counts to.
        server.answer("/api/v8.1/selfies/topics/4", "{\"id\":4,\"title\":\"cats\",\"played\":9}")
                .answer("/api/v8.1/selfies/topics/4/selfies/20-1", "[{\"id\":100,\"title\":\"橘猫\"},{\"id\":101,\"title\":\"白猫\"}]");
        // The subject id travels as the int extra "id". It must match the 4 in both stubbed paths,
        // or neither answer is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserSubjectActivity.class).putExtra("id", 4);
        LiteUserSubjectActivity activity = Robolectric.buildActivity(LiteUserSubjectActivity.class, intent).setup().get();

        LiteUserSubjectFragment fragment = (LiteUserSubjectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ptk_fg_id);
        // The wait checks two conditions because the header and the rows come from two separate
        // answers. Checking only one could let the test go on while the other is still missing.
        VideoLiveFragmentHost.waitFor(() -> fragment.getView().findViewById(R.id.ptk_head_name_id) != null
                && VideoLiveFragmentHost.listOf(fragment, R.id.ptk_recy_id).getData().size() == 2);
        OnScreen.assertHasRoom(activity.findViewById(R.id.ptk_fg_id));
        // The videos' grid takes the page (no other list shares it), its cards with their titles.
        OnScreen.assertHasRoom(activity.findViewById(R.id.ptk_recy_id));
        OnScreen.assertRowShown(activity.findViewById(R.id.ptk_recy_id), "橘猫");

        List<Post> videos = VideoLiveFragmentHost.<Post>listOf(fragment, R.id.ptk_recy_id).getData();
        // The item click is called directly with a null view. Picking index 1 of the two rows
        // should start the player at pos 1 with the whole two-item list in "_data", as the three
        // asserts below check.
        fragment.onItemClick(null, videos.get(1), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteUserVedioPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pos", -1));
        assertEquals(2, ((List<Post>) next.getSerializableExtra("_data")).size());

        // 拍同款 says what it does; a guest's finger on it is asked to sign in first.
        OnScreen.tap(OnScreen.withWord(activity.findViewById(R.id.ptk_fg_id), "拍同款"));
        // The login screen is matched by its class name as a string, as in the other tests of this
        // document.
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
